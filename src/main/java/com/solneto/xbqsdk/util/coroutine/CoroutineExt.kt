/*
 * Moves a suspending block onto the IO dispatcher and hands its result back to the caller.
 */
package com.solneto.xbqsdk.util.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> await(block : suspend CoroutineScope.()->T):T = withContext(Dispatchers.IO) {
    block()
}
