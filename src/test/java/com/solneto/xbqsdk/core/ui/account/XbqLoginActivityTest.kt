/*
 * Drives XbqLoginActivity under Robolectric through both pages. It covers when the register button
 * is enabled, registering a new name, a taken name, signing in after a wrong password, and the
 * privacy link. The helpers wait with idleUntil for fragments, toasts or finishing, because the
 * pages act asynchronously.
 */
package com.solneto.xbqsdk.core.ui.account

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SysConfigHelper
import unnamed.idleUntil
import unnamed.newUser

@RunWith(RobolectricTestRunner::class)
class XbqLoginActivityTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts with a fresh activity on
     * the register page.
     */
    private val activity = Robolectric.buildActivity(XbqLoginActivity::class.java).setup().get()

    private inline fun <reified T : Any> page(): T {
        // Waits until the pager has added both pages; single() then demands exactly one fragment
        // of the requested type.
        idleUntil { activity.supportFragmentManager.fragments.size == 2 }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Fills the register form and returns its button, so a test can check isEnabled or click it.
     * confirm defaults to the password and the agreement to ticked.
     */
    private fun register(name: String, password: String, confirm: String = password, agree: Boolean = true) =
        page<XbqRegisterFragment>().binding.run {
            etUserName.setText(name)
            etPassword.setText(password)
            etPasswordConfirm.setText(confirm)
            cbAgreePrivacy.isChecked = agree
            btnRegister
        }

    private fun assertStaysWithToast(toast: String) {
        idleUntil { ShadowToast.getLatestToast() != null }
        // Reads the toast's text from its message view, then checks that the activity has not
        // started finishing.
        assertEquals(toast, ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)
        assertFalse(activity.isFinishing)
    }

    private fun assertClosesWithResultOk() {
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun registerIsEnabledOnlyForANameMatchingPasswordsAndTheAgreement() {
        assertTrue(register("tom", "pw").isEnabled)
        // Each case changes one input from the enabled case above: a name of only a space, a
        // password of only a space, a different confirm, then no agreement.
        assertFalse(register(" ", "pw").isEnabled)
        assertFalse(register("tom", " ").isEnabled)
        assertFalse(register("tom", "pw", "pw2").isEnabled)
        assertFalse(register("tom", "pw", agree = false).isEnabled)
    }

    @Test
    fun registeringANewNameSignsInAndClosesWithResultOk() {
        // newUser registers the name it returns, so adding new to it gives a name that is not yet
        // taken.
        register(newUser(signIn = false) + "new", "pw").performClick()
        assertClosesWithResultOk()
    }

    @Test
    fun aTakenNameToastsTheServersMessageAndStays() {
        register(newUser(signIn = false), "pw").performClick()
        assertStaysWithToast("用户名已被注册")
    }

    @Test
    fun theSignInPageToastsAWrongPasswordThenSignsIn() {
        val name = newUser(signIn = false)
        // btnToLogin must move the pager to page 0, the sign-in page.
        page<XbqRegisterFragment>().binding.btnToLogin.performClick()
        assertEquals(0, activity.binding.viewPager.currentItem)
        val signIn = page<XbqLoginFragment>().binding
        signIn.etUserName.setText(name)
        signIn.etPassword.setText("wrong")
        signIn.btnLogin.performClick()
        assertStaysWithToast("用户名或密码错误")
        signIn.etPassword.setText("pw")
        signIn.btnLogin.performClick()
        assertClosesWithResultOk()
    }

    @Test
    fun thePrivacyTextOpensTheAgreement() {
        val privacy = page<XbqRegisterFragment>().binding.tvReadPrivacy
        (privacy.text as Spanned).getSpans(0, privacy.text.length, ClickableSpan::class.java).single().onClick(privacy)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to SysConfigHelper.setting("privacy_url"), intent.action to intent.dataString)
    }
}
