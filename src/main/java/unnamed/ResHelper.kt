/*
 * Looks a string resource up by name at run time, in the app's own package.
 */
package unnamed

import com.blankj.utilcode.util.Utils

object ResHelper {
    /** The id of the app's string called name, 0 when there is none. */
    fun getStringId(name: String): Int = Utils.getApp().let { it.resources.getIdentifier(name, "string", it.packageName) }
}
