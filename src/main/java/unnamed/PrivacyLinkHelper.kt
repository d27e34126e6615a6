/*
 * setup wraps the view's current text in one span covering all of it, so a tap anywhere on the
 * text fires an ACTION_VIEW intent for the URL.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Makes textView's text a link to the privacy agreement (the privacy_url setting).
 */
class PrivacyLinkHelper(private val textView: TextView) {
    fun setup() {
        val text = SpannableString(textView.text)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL is read on each tap, not at setup.
                widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SysConfigHelper.setting("privacy_url"))))
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        // Without LinkMovementMethod the TextView would not deliver taps to the span.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
