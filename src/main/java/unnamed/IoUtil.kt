/*
 * Lets cleanup code close streams, null ones included; only IOException is swallowed.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

object IoUtil {
    /** Closes closeable, ignoring a failure to close. */
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
