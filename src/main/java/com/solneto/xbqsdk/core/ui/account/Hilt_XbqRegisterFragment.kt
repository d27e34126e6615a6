/*
 * Supplies XbqRegisterFragment's userRepository on every attach, which comes before its view is
 * created; because of the cast, only XbqRegisterFragment may extend this class.
 */
package com.solneto.xbqsdk.core.ui.account

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.solneto.xbqsdk.component.activity.VBFragment
import unnamed.AccountRepository

/**
 * Written by hand in place of the base that Hilt generates for XbqRegisterFragment (Hilt's
 * processor does not run in this build): sets its @Inject fields when it is attached.
 */
abstract class Hilt_XbqRegisterFragment<VB : ViewBinding> : VBFragment<VB>() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as XbqRegisterFragment).userRepository = AccountRepository()
    }
}
