/*
 * Binds the sign-in page's name field, password field and button, each looked up once when the
 * binding is made; XbqLoginFragment reads the fields on every click.
 */
package com.solneto.xbqsdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.solneto.xbqsdk.R

/** The view binding of layout/xbq_fragment_login.xml, with the API that view binding generates. */
class XbqFragmentLoginBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val etUserName: EditText = rootView.findViewById(R.id.etUserName)
    @JvmField val etPassword: EditText = rootView.findViewById(R.id.etPassword)
    @JvmField val btnLogin: Button = rootView.findViewById(R.id.btnLogin)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): XbqFragmentLoginBinding {
            val root = inflater.inflate(R.layout.xbq_fragment_login, parent, false)
            // With attachToParent set, parent must be non-null or !! throws; inflate itself never
            // attaches the root.
            if (attachToParent) parent!!.addView(root)
            return XbqFragmentLoginBinding(root)
        }
    }
}
