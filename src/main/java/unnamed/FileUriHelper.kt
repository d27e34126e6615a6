/*
 * Turns a file into a file-scheme Uri without checking that it exists.
 */
package unnamed

import android.net.Uri
import java.io.File

object FileUriHelper {
    fun file2Uri(file: File): Uri = Uri.fromFile(file)
}
