/*
 * Shows the contents of one log file whose path comes from the "logFile" fragment argument. The
 * file read and text conversion run inside await, and the result is then set on tvLog.
 */
package com.solneto.xbqsdk.core.ui.dev

import android.os.Bundle
import android.view.View
import com.solneto.xbqsdk.component.activity.VBFragment
import com.solneto.xbqsdk.databinding.XbqFragmentLoginfoBinding
import com.solneto.xbqsdk.util.coroutine.await
import com.solneto.xbqsdk.util.coroutine.launch
import unnamed.FileHelper
import unnamed.TextHelper

class XbqLogInfoFragment : VBFragment<XbqFragmentLoginfoBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or empty argument leaves tvLog untouched and starts no background work.
        arguments?.getString("logFile")?.let { logFile ->
            if (logFile.isNotEmpty()) {
                launch {
                    binding.tvLog.text =
                        await { TextHelper.toText(FileHelper.readFile(logFile)) }
                }
            }
        }
    }
}
