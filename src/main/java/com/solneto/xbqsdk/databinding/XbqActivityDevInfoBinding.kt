/*
 * Looks up the dev-info screen's views once, when the binding is built, so each field is fixed for
 * the life of that layout. inflate builds the layout unattached.
 */
package com.solneto.xbqsdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.solneto.xbqsdk.R

/** The view binding of layout/xbq_activity_dev_info.xml, with the API that view binding generates. */
class XbqActivityDevInfoBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * If the layout lacks an id, findViewById gives null and the non-null field throws at
     * construction.
     */
    @JvmField val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val tvInfo: TextView = rootView.findViewById(R.id.tvInfo)
    @JvmField val switchLog: Switch = rootView.findViewById(R.id.switchLog)
    @JvmField val switchLogFile: Switch = rootView.findViewById(R.id.switchLogFile)
    @JvmField val btnViewLog: Button = rootView.findViewById(R.id.btnViewLog)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): XbqActivityDevInfoBinding {
            val root = inflater.inflate(R.layout.xbq_activity_dev_info, parent, false)
            // parent must be non-null when attachToParent is set, or !! throws. The root is added
            // after inflating, keeping the layout params that inflate derived from parent.
            if (attachToParent) parent!!.addView(root)
            return XbqActivityDevInfoBinding(root)
        }
    }
}
