package com.solneto.xbqsdk.core.ui.dev

import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.d
import com.xiweijiaoyu.wordeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import unnamed.idleUntil
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DevInfoActivityTest {
    private fun open() = Robolectric.buildActivity(DevInfoActivity::class.java).setup().get()

    @Test
    fun infoShowsTheAppAndEverySysConfigSorted() {
        val info = open().binding.tvInfo.text
        assertTrue(info.contains("\n包名：com.xiweijiaoyu.wordeditor\n版本名：1.0.0\n版本号：1\n内部版本号：1\n"))
        assertTrue(info.contains("\n微信AppID：wx0000000000000000\n"))
        assertTrue(info.endsWith("\n配置：\nALIOSS_BUCKET_NAME: wordeditor\nALIOSS_ENDPOINT: http://127.0.0.1:8765\n" +
            "ALIOSS_GET_TOKEN_URL: http://127.0.0.1:8765/oss/token\nALIOSS_ROOT_DIR: docs\nWX_APPID: wx0000000000000000"))
    }

    @Test
    fun theSwitchesStartFromTheLogSettingsAndWriteThemBack() {
        d.d_3.b = false
        d.d_3.e = true
        val binding = open().binding
        assertFalse(binding.switchLog.isChecked)
        assertTrue(binding.switchLogFile.isChecked)
        binding.switchLog.performClick()
        binding.switchLogFile.performClick()
        assertTrue(d.d_3.b)
        assertFalse(d.d_3.e)
    }

    @Test
    fun theButtonAndTheMenuOpenTheLogViewerAndNavigationCloses() {
        val activity = open()
        activity.binding.btnViewLog.performClick()
        assertEquals(XbqLogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.toolbar.menu.performIdentifierAction(R.id.xbq_menu_log, 0)
        assertEquals(XbqLogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.toolbar.children.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLineLoggedToTheFileShowsInTheLogViewer() {
        d.d_3.b = true
        d.d_3.e = true
        val line = "line " + UUID.randomUUID()
        d.a(line)
        val viewer = Robolectric.buildActivity(XbqLogActivity::class.java).setup().get()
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
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowLog.getLogsForTag("lhp").isEmpty())
    }
}
