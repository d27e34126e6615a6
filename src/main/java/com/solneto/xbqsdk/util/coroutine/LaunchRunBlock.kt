package com.solneto.xbqsdk.util.coroutine

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun launchRunBlock(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    // Exceptions from block are logged and swallowed, not rethrown; Errors still propagate.
    try {
        block(scope)
    } catch (e: Exception) {
        Log.e("lhp", "couroutine launch: " + e.message)
    }
}

/**
 * Launches block in the owner's lifecycle scope; its exceptions are logged and swallowed.
 */
fun LifecycleOwner.launch(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { launchRunBlock(this, block) }
