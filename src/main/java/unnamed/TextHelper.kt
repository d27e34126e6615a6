/*
 * Decodes bytes as UTF-8, replacing malformed sequences instead of throwing.
 */
package unnamed

object TextHelper {
    /** The UTF-8 text of bytes. */
    fun toText(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}
