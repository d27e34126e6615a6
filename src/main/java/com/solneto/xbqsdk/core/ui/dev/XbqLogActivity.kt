/*
 * Shows the current log file's path in XbqLogInfoFragment, placed directly in the window's content
 * view.
 */
package com.solneto.xbqsdk.core.ui.dev

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.LogUtils

/**
 * Shows the log file in XbqLogInfoFragment.
 */
class XbqLogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            val fragment = XbqLogInfoFragment().apply { arguments = bundleOf("logFile" to LogUtils.getCurrentLogFilePath()) }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }
}
