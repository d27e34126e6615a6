/*
 * Signs a user in from the two fields. A click trims both, calls AccountRepository.login in a
 * coroutine, then either closes the host activity with RESULT_OK or toasts the server's message
 * and stays.
 */
package com.solneto.xbqsdk.core.ui.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.solneto.xbqsdk.component.activity.VBFragment
import com.solneto.xbqsdk.databinding.XbqFragmentLoginBinding
import com.solneto.xbqsdk.util.coroutine.launch
import unnamed.AccountRepository
import unnamed.onClick

/**
 * The sign-in page, page 0 of XbqLoginActivity.
 */
class XbqLoginFragment : VBFragment<XbqFragmentLoginBinding>() {
    private val userRepository = AccountRepository()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.onClick {
            // Both fields are trimmed, so surrounding spaces are never sent; a field left empty is
            // sent as it is.
            val username = binding.etUserName.text.toString().trim()
            val password = binding.etPassword.text.toString().trim()
            launch {
                val resp = userRepository.login(username, password)
                if (resp.success()) {
                    // This runs after the suspend call returns; requireActivity throws if the
                    // fragment has been detached by then.
                    requireActivity().run {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    ToastUtils.showShort(resp.message)
                }
            }
        }
    }
}
