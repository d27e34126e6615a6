/* Stand-in (stubs/) for com.blankj.utilcode, which no registry serves: the members this app calls, under their obfuscated names. */
package com.blankj.utilcode.util

import android.app.Activity
import android.app.ActivityThread
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import java.io.File
import java.security.MessageDigest

object Utils {
    /** The running Application. */
    fun a(): Application = ActivityThread.currentApplication()
}

object ToastUtils {
    /** Shows text in a short toast. */
    fun c(text: CharSequence?) = Toast.makeText(Utils.a(), text, Toast.LENGTH_SHORT).show()
}

object ActivityUtils {
    fun startActivity(activity: Class<out Activity>) =
        Utils.a().startActivity(Intent(Utils.a(), activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

object AppUtils {
    /** The app's name. */
    fun b() = Utils.a().applicationInfo.loadLabel(Utils.a().packageManager).toString()

    /** The app's package name. */
    fun c(): String = Utils.a().packageName

    /** The package's signature digests under algorithm, each as colon-separated upper-case hex. */
    fun d(packageName: String, algorithm: String) = info(packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty()
        .map { s -> MessageDigest.getInstance(algorithm).digest(s.toByteArray()).joinToString(":") { "%02X".format(it) } }

    /** The app's version code. */
    fun e() = info(c(), 0).versionCode

    /** The app's version name. */
    fun f(): String = info(c(), 0).versionName

    private fun info(packageName: String, flags: Int) = Utils.a().packageManager.getPackageInfo(packageName, flags)
}

/** Logging. */
object d {
    /** The switches: b logs at all, e also appends each line to the log file. */
    @JvmField
    val d_3 = Config()

    class Config {
        @Volatile var b = true
        @Volatile var e = false
    }

    fun logFile() = File(Utils.a().filesDir, "log/xbq.log")

    fun a(msg: String) = log(Log.DEBUG, msg)

    /** Logs an error. */
    fun b(msg: String) = log(Log.ERROR, msg)

    fun b(msg: String, t: Throwable) = log(Log.ERROR, msg + '\n' + Log.getStackTraceString(t))

    @Synchronized
    private fun log(priority: Int, msg: String) {
        if (!d_3.b) return
        Log.println(priority, "xbq", msg)
        if (d_3.e) logFile().apply { parentFile!!.mkdirs() }.appendText(msg + '\n')
    }
}
