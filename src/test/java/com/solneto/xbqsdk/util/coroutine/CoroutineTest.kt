/*
 * Checks the coroutine helpers. await must run its block on another thread and hand the caller
 * either the block's value or its exception. launch on an activity must log a failure under the
 * lhp tag without stopping later launches or closing the screen.
 */
package com.solneto.xbqsdk.util.coroutine

import com.solneto.xbqsdk.core.ui.dev.XbqLogActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CoroutineTest {
    @Test
    fun awaitRunsOffTheCallersThreadAndHandsBackValueOrException() = runBlocking {
        val caller = Thread.currentThread()
        assertNotSame(caller, await { Thread.currentThread() })
        // The IOException reaches the caller with its message intact.
        val failure = runCatching { await { throw IOException("gone") } }.exceptionOrNull()
        assertEquals("gone", failure?.message)
    }

    @Test
    fun launchLogsAnExceptionAndTheScreenLivesOn() {
        val activity = Robolectric.buildActivity(XbqLogActivity::class.java).setup().get()
        var ranAfter = false
        activity.launch { throw IllegalStateException("boom") }
        activity.launch { ranAfter = true }
        // Idling runs both blocks queued on the main looper; the second one running after the
        // first threw shows that the failure did not cancel it.
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowLog.getLogsForTag("lhp").any { it.msg.endsWith("boom") })
        assertTrue(ranAfter)
        assertFalse(activity.isFinishing)
    }
}
