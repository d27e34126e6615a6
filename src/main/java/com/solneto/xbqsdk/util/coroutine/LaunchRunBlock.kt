package com.solneto.xbqsdk.util.coroutine

import android.util.Log
import kotlinx.coroutines.CoroutineScope

suspend fun launchRunBlock(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    // Exceptions from block are logged and swallowed, not rethrown; Errors still propagate.
    try {
        block(scope)
    } catch (e: Exception) {
        Log.e("lhp", "couroutine launch: " + e.message)
    }
}
