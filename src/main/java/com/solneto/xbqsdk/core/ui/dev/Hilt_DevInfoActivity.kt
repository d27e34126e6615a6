package com.solneto.xbqsdk.core.ui.dev

import androidx.viewbinding.ViewBinding
import com.solneto.xbqsdk.component.activity.VBActivity

/**
 * Written by hand in place of the base that Hilt generates for DevInfoActivity (Hilt's processor
 * does not run in this build); DevInfoActivity has nothing to inject.
 */
abstract class Hilt_DevInfoActivity<VB : ViewBinding> : VBActivity<VB>()
