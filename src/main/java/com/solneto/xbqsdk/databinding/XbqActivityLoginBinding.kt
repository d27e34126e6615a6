/*
 * Wraps the login screen's layout, whose only bound view is its root. inflate builds it unattached
 * and adds it to parent only when attachToParent is set.
 */
package com.solneto.xbqsdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.solneto.xbqsdk.R

/** The view binding of layout/xbq_activity_login.xml, with the API that view binding generates. */
class XbqActivityLoginBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The layout's root is the ViewPager itself; any other root type makes this cast throw.
     */
    @JvmField val viewPager: ViewPager = rootView as ViewPager

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): XbqActivityLoginBinding {
            val root = inflater.inflate(R.layout.xbq_activity_login, parent, false)
            if (attachToParent) parent!!.addView(root)
            return XbqActivityLoginBinding(root)
        }
    }
}
