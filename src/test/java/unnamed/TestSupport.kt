package unnamed

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.util.UUID

/** Runs the main looper until condition holds, while the app's IO work goes on. */
fun idleUntil(condition: () -> Boolean) {
    // Waits at most 20 seconds, then fails with "timed out"; a condition that is already true
    // returns without sleeping.
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // Sleeping lets worker threads progress, and idling then runs anything they posted to the
        // main thread.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Registers a new user on the stand-in server (started once) and signs in unless told not to. */
fun newUser(signIn: Boolean = true): String = runBlocking {
    StandInServer.start()
    // A random name keeps registration clear of the server's duplicate-name rejection.
    val name = "u" + UUID.randomUUID()
    AccountRepository().register(name, "pw")
    if (signIn) AccountRepository().login(name, "pw")
    name
}
