/*
 * Loads the properties from the classpath once, on the object's first use, and throws if the
 * resource is absent. setting never returns null, and getAll reads one value per enum constant.
 */
package unnamed

import com.solneto.xbqsdk.net.constants.SysConfigEnum
import java.util.Properties

/**
 * The settings that ship with the app (settings.properties); the sys configs are those named by
 * SysConfigEnum.
 */
object SysConfigHelper {
    private val settings = Properties().apply {
        SysConfigHelper::class.java.getResourceAsStream("/settings.properties")!!.use { load(it) }
    }

    fun setting(name: String): String = settings.getProperty(name, "")

    fun getConfig(config: SysConfigEnum): String = setting(config.name)

    fun getAll(): Map<String, String> = SysConfigEnum.values().associate { it.name to getConfig(it) }
}
