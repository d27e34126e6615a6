/*
 * Short form of setOnClickListener taking a lambda; a later call replaces the earlier listener.
 */
package unnamed

import android.view.View

fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)
