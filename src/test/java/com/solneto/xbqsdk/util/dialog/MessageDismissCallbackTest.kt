/*
 * Shows a MessageDialog twice, once with a MessageDismissCallback that counts its runs and once
 * with a null action. It checks that dismissal runs the action exactly once and that a null action
 * is accepted without effect.
 */
package com.solneto.xbqsdk.util.dialog

import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.MessageDialog
import com.solneto.xbqsdk.core.ui.dev.XbqLogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MessageDismissCallbackTest {
    @Test
    fun runsItsActionOnceWhenDialogXDismissesTheDialog() {
        val activity = Robolectric.buildActivity(XbqLogActivity::class.java).setup().get()
        // DialogX must be initialised before any dialog is shown.
        DialogX.init(activity)
        var runs = 0
        for (callback in listOf(MessageDismissCallback { runs++ }, MessageDismissCallback(null))) {
            val dialog = MessageDialog.build().setMessage("m").setDialogLifecycleCallback(callback)
            dialog.show(activity)
            ShadowLooper.idleMainLooper()
            dialog.dismiss()
            // Advancing the clock two seconds lets DialogX's delayed dismissal work, and with it
            // the callback, finish before isShow is checked.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            assertFalse(dialog.isShow)
        }
        assertEquals(1, runs)
    }
}
