/*
 * Robolectric tests for the developer-info screen and its log viewer. Each test opens the screen
 * through open(), which must run first because it starts the utility library and gives the package
 * a signature. The tests then check the info text, the two log switches, navigation to
 * XbqLogActivity, and how XbqLogInfoFragment shows a log file. LogUtils keeps one process-wide
 * configuration, so tests that depend on it set both switches themselves before acting.
 */
package com.solneto.xbqsdk.core.ui.dev

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.xiweijiaoyu.wordeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import unnamed.idleUntil
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DevInfoActivityTest {
    /** Opens the screen with the package signed and the library started, as in an installed app. */
    private fun open(): DevInfoActivity {
        val app = RuntimeEnvironment.getApplication()
        // The application is handed to the utility library before the activity is built, so calls
        // the screen makes into that library during setup have an application to work with.
        Utils.init(app)
        // Gives the package info exactly one signature, so the signature line on the screen has a
        // fixed value to compare against.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0a"))) }
        // setup() takes the activity through create, start and resume, so the binding is inflated
        // and filled in when it is returned.
        return Robolectric.buildActivity(DevInfoActivity::class.java).setup().get()
    }

    @Test
    fun infoShowsTheAppAndEverySysConfigSorted() {
        val info = open().binding.tvInfo.text
        assertTrue(info.contains("\n包名：com.xiweijiaoyu.wordeditor\n版本名：1.0.0\n版本号：1\n内部版本号：1\n"))
        assertTrue(info.contains("\nMD5签名：68b329da9893e34099c7d8ad5cb9c940\n"))
        assertTrue(info.contains("\n微信AppID：wx0000000000000000\n"))
        // The config block must close the text with its keys in ascending order, so adding or
        // renaming a setting changes this expectation.
        assertTrue(info.endsWith("\n配置：\nALIOSS_BUCKET_NAME: wordeditor\nALIOSS_ENDPOINT: http://127.0.0.1:8765\n" +
            "ALIOSS_GET_TOKEN_URL: http://127.0.0.1:8765/oss/token\nALIOSS_ROOT_DIR: docs\nWX_APPID: wx0000000000000000"))
    }

    @Test
    fun theSwitchesStartFromTheLogSettingsAndWriteThemBack() {
        // These are set before open() with opposite values, so the test proves each switch reads
        // its own start state from LogUtils and would fail if the bindings were swapped.
        LogUtils.getConfig().setLogSwitch(false).setLog2FileSwitch(true)
        val binding = open().binding
        assertFalse(binding.switchLog.isChecked)
        assertTrue(binding.switchLogFile.isChecked)
        // Each click toggles a switch, and the asserts below expect its listener to have written
        // the new state straight back into the shared LogUtils config.
        binding.switchLog.performClick()
        binding.switchLogFile.performClick()
        assertTrue(LogUtils.getConfig().isLogSwitch)
        assertFalse(LogUtils.getConfig().isLog2FileSwitch)
    }

    @Test
    fun theButtonAndTheMenuOpenTheLogViewerAndNavigationCloses() {
        val activity = open()
        activity.binding.btnViewLog.performClick()
        // nextStartedActivity removes the intent from Robolectric's record of started activities,
        // so the next check sees only the menu's start, not the button's.
        assertEquals(XbqLogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.toolbar.menu.performIdentifierAction(R.id.xbq_menu_log, 0)
        assertEquals(XbqLogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // single() requires the navigation icon to be the toolbar's only ImageButton child.
        activity.binding.toolbar.children.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLineLoggedToTheFileShowsInTheLogViewer() {
        LogUtils.getConfig().setLogSwitch(true).setLog2FileSwitch(true)
        // A random line keeps text left in the log file by earlier runs from satisfying the waits.
        val line = "line " + UUID.randomUUID()
        LogUtils.d(line)
        // File logging finishes off the main thread, so this polls until the line is on disk
        // before the viewer opens.
        idleUntil { File(LogUtils.getCurrentLogFilePath()).run { exists() && readText().contains(line) } }
        val viewer = Robolectric.buildActivity(XbqLogActivity::class.java).setup().get()
        // The viewer must hold exactly one fragment, and its text may arrive after setup, hence
        // the second wait.
        val fragment = viewer.supportFragmentManager.fragments.single() as XbqLogInfoFragment
        idleUntil { fragment.binding.tvLog.text.contains(line) }
    }

    @Test
    fun anAbsentOrEmptyLogFileLeavesTheViewBlank() {
        for (arguments in listOf(null, bundleOf("logFile" to ""))) {
            val fragment = XbqLogInfoFragment().apply { this.arguments = arguments }
            Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            assertEquals("", fragment.binding.tvLog.text.toString())
        }
        // The sleep and idle give any background load time to finish and post back. After that,
        // nothing may have been logged under lhp, the tag CoroutineTest shows launch failures
        // going to.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowLog.getLogsForTag("lhp").isEmpty())
    }
}
