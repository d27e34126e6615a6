/*
 * Wraps an optional lambda as a MessageDialog lifecycle callback that runs it on dismissal.
 */
package com.solneto.xbqsdk.util.dialog

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

class MessageDismissCallback(val dismissAction: (() -> Unit)?) : DialogLifecycleCallback<MessageDialog>() {
    override fun onDismiss(dialog: MessageDialog?) {
        super.onDismiss(dialog)
        // Runs after the base handling; a null action is skipped.
        dismissAction?.invoke()
    }
}
