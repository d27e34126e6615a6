/*
 * Binds the register page's views, each found once at construction. The tests drive them: the
 * register button is enabled only for a non-blank name, matching passwords and a ticked agreement,
 * btnToLogin moves the pager to sign-in, and tvReadPrivacy carries the clickable privacy link.
 */
package com.solneto.xbqsdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solneto.xbqsdk.R

/** The view binding of layout/xbq_fragment_register.xml, with the API that view binding generates. */
class XbqFragmentRegisterBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val etUserName: EditText = rootView.findViewById(R.id.etUserName)
    @JvmField val etPassword: EditText = rootView.findViewById(R.id.etPassword)
    @JvmField val etPasswordConfirm: EditText = rootView.findViewById(R.id.etPasswordConfirm)
    @JvmField val cbAgreePrivacy: CheckBox = rootView.findViewById(R.id.cbAgreePrivacy)
    @JvmField val tvReadPrivacy: TextView = rootView.findViewById(R.id.tvReadPrivacy)
    @JvmField val btnRegister: Button = rootView.findViewById(R.id.btnRegister)
    @JvmField val btnToLogin: Button = rootView.findViewById(R.id.btnToLogin)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): XbqFragmentRegisterBinding {
            val root = inflater.inflate(R.layout.xbq_fragment_register, parent, false)
            // parent must be non-null when attachToParent is set, or !! throws. Otherwise the
            // caller gets an unattached root.
            if (attachToParent) parent!!.addView(root)
            return XbqFragmentRegisterBinding(root)
        }
    }
}
