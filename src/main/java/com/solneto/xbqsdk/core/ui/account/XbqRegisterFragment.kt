/*
 * Registration page shown inside the login activity's pager: it enables the register button only
 * while the form is valid, registers the user, then tries to log in with the same credentials. The
 * watchers on the three text fields and the listener on the agreement checkbox all call
 * updateRegisterButtonState, so the button's state follows every edit. When registration fails,
 * the server message is shown as a toast. When it succeeds, the follow-up login either closes the
 * host activity with RESULT_OK or, if that login fails, moves the pager to page 0 for a manual
 * login.
 */
package com.solneto.xbqsdk.core.ui.account

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.solneto.xbqsdk.databinding.XbqFragmentRegisterBinding
import com.solneto.xbqsdk.util.coroutine.launch
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AccountRepository
import unnamed.PrivacyLinkHelper
import unnamed.onClick

@AndroidEntryPoint
class XbqRegisterFragment : Hilt_XbqRegisterFragment<XbqFragmentRegisterBinding>() {


    /**
     * Hilt fills this field through the generated base class, so it is ready by the time the click
     * handler calls register and login.
     */
    @Inject
    lateinit var userRepository: AccountRepository

    /** 更新注册按钮状态 (启用/禁用) */
    fun updateRegisterButtonState() {
        // All inputs are trimmed, so a name made only of spaces counts as blank, and "abc "
        // matches "abc" in the confirm check.
        val userName = binding.etUserName.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        val passwordConfirm = binding.etPasswordConfirm.text.toString().trim()
        // All four conditions must hold: name "a", password "x1", confirm "x1" with the box
        // unchecked gives false, so the button stays disabled.
        val valid =
            !userName.isBlank() && !password.isBlank() && password == passwordConfirm && binding.cbAgreePrivacy.isChecked
        binding.btnRegister.isEnabled = valid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 隐私协议链接
        PrivacyLinkHelper(binding.tvReadPrivacy).setup()

        // 侧滑切换到登录
        binding.btnToLogin.setOnClickListener {
            // The safe cast means that in any host other than XbqLoginActivity the click does
            // nothing; otherwise the pager scrolls smoothly to index 0.
            val loginActivity = requireActivity() as? XbqLoginActivity
            loginActivity?.let {
                it.binding.viewPager.setCurrentItem(0, true)
            }
        }

        // 注册
        binding.btnRegister.onClick {
            // The fields are read and trimmed the same way as in the validity check, so the
            // strings sent match the ones that enabled the button.
            val username = binding.etUserName.text.toString().trim()
            val password = binding.etPassword.text.toString().trim()
            launch {
                // Register and login run one after the other in the same coroutine, and login
                // starts only after register reports success.
                val resp = userRepository.register(username, password)
                if (!resp.success()) {
                    ToastUtils.showShort(resp.message)
                } else {
                    // 注册成功后登录
                    val userResp = userRepository.login(username, password)
                    if (userResp.success()) {
                        // Sets RESULT_OK for whoever started the host activity for a result, then
                        // closes the activity.
                        requireActivity().run {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } else {
                        // The account already exists at this point, so the fallback does not retry
                        // and only moves to the login page.
                        ToastUtils.showShort("注册成功，请登录。")
                        val loginActivity = requireActivity() as? XbqLoginActivity
                        loginActivity?.let {
                            it.binding.viewPager.setCurrentItem(0, true)
                        }

                    }
                }
            }
        }

        // 监听输入框文本变化
        binding.etUserName.addTextChangedListener(object : TextWatcher {
            // Each field re-checks all four conditions, not just its own, because editing one
            // password can break the confirm match.
            override fun afterTextChanged(s: Editable?) = updateRegisterButtonState()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = updateRegisterButtonState()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etPasswordConfirm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = updateRegisterButtonState()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // 监听协议复选框
        binding.cbAgreePrivacy.setOnCheckedChangeListener { _, _ -> updateRegisterButtonState() }
    }
}
