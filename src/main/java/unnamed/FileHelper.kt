/*
 * Reads a whole file into memory, and throws if it cannot be read.
 */
package unnamed

import java.io.File

object FileHelper {
    fun readFile(path: String): ByteArray = File(path).readBytes()
}
