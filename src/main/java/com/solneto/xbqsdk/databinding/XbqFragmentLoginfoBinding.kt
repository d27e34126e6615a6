/*
 * Binds the log page's single text view, found once at construction. inflate returns the root
 * unattached unless attachToParent asks for it to be added to parent.
 */
package com.solneto.xbqsdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solneto.xbqsdk.R

/** The view binding of layout/xbq_fragment_loginfo.xml, with the API that view binding generates. */
class XbqFragmentLoginfoBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * If the layout has no tvLog, construction throws, because the field is non-null.
     */
    @JvmField val tvLog: TextView = rootView.findViewById(R.id.tvLog)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): XbqFragmentLoginfoBinding {
            val root = inflater.inflate(R.layout.xbq_fragment_loginfo, parent, false)
            if (attachToParent) parent!!.addView(root)
            return XbqFragmentLoginfoBinding(root)
        }
    }
}
