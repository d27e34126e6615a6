/*
 * Checks that AboutViewModel takes the app name from resources, the version from the installed
 * package info prefixed with v, and a fixed update-time line.
 */
package com.solneto.wordeditor.bean.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AboutViewModelTest {
    @Test
    fun showsTheInstalledAppsNameVersionAndBuildTime() {
        val app = RuntimeEnvironment.getApplication()
        val about = AboutViewModel(app)
        assertEquals("Word编辑器", about.appName)
        assertEquals("v" + app.packageManager.getPackageInfo(app.packageName, 0).versionName, about.appVersion)
        assertEquals("更新时间：2026-12-16", about.appUpdateTime)
    }
}
