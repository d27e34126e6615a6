/*
 * Adds no separators, and a null part is written as the text null.
 */
package unnamed

object UrlUtil {
    /** Joins the parts of a URL in order. */
    fun join(vararg parts: String?): String = parts.joinToString("")
}
