/*
 * Developer diagnostics screen that builds one text block with device, app, signing, SDK-version
 * and configuration details, and lets the log settings be toggled. onCreate assembles the text in
 * a single buildString pass, reading from system services, AppUtils, string resources looked up by
 * name through ResHelper, and SysConfigHelper. It then wires up the toolbar: back finishes the
 * screen and any menu item opens XbqLogActivity. It also binds two switches to LogUtils' global
 * config and adds a button that opens the same log screen.
 */
package com.solneto.xbqsdk.core.ui.dev

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.databinding.XbqActivityDevInfoBinding
import com.solneto.xbqsdk.net.base.BaseDto
import com.solneto.xbqsdk.net.constants.SysConfigEnum
import dagger.hilt.android.AndroidEntryPoint
import java.util.TreeMap
import unnamed.ResHelper
import unnamed.SysConfigHelper
import unnamed.onClick

@AndroidEntryPoint
class DevInfoActivity : Hilt_DevInfoActivity<XbqActivityDevInfoBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvInfo.text = buildString {
            // A fresh BaseDto is created here only so its market and channel fields can be read.
            val deviceInfo = BaseDto()
            // Resources.getSystem() gives whole-device display metrics, not ones adjusted to this
            // activity's configuration.
            append(
                "\n手机DPI：${Resources.getSystem().displayMetrics.densityDpi},xdpi=${Resources.getSystem().displayMetrics.xdpi}," + "ydpi=${Resources.getSystem().displayMetrics.ydpi}"
            )
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            // These metrics come from the default display, so the size may be smaller than the
            // physical panel when system bars are excluded.
            windowManager.defaultDisplay.getMetrics(metrics)
            val windowSize = "${metrics.widthPixels}*${metrics.heightPixels}"
            append(
                "\n手机分辨率：$windowSize"
            )
            append("\n应用名称：" + AppUtils.getAppName())
            append("\n包名：" + AppUtils.getAppPackageName())
            append("\n版本名：" + AppUtils.getAppVersionName())
            append("\n版本号：" + AppUtils.getAppVersionCode())
            append("\n内部版本号：" + XbqSdk.BuildVersion)
            append("\n市场：" + deviceInfo.appMarket)
            append("\n渠道：" + deviceInfo.agencyChannel)
            //---------------- 发布时间 --------------------
            val timeId = ResHelper.getStringId("app_build_time")
            // Only ids above zero are used, so a missing build-time string skips this line instead
            // of failing the lookup.
            if (timeId > 0) {
                append("\n发布时间：" + resources.getText(timeId))
            }
            //------  签名 -------
            val md5 =
                (AppUtils.getAppSignaturesMD5(Utils.getApp().packageName).firstOrNull() ?: "").replace(":", "")
                    .lowercase()
            append("\nMD5签名：" + md5)
            val sha1 =
                AppUtils.getAppSignaturesSHA1(Utils.getApp().packageName).firstOrNull() ?: ""
            append("\nSHA1签名：" + sha1)
            val sha256 =
                AppUtils.getAppSignaturesSHA256(Utils.getApp().packageName).firstOrNull() ?: ""
            append("\nSHA256签名：" + sha256)
            //------  微信ID -------
            append("\n微信AppID：" + SysConfigHelper.getConfig(SysConfigEnum.WX_APPID))
            //------  版本信息 -------
            try {
                // Any Throwable from this lookup is caught, and "-" is printed in place of the
                // version.
                append("\n穿山甲版本：" + resources.getString(ResHelper.getStringId("xbq_csj_version")))
            } catch (e: Throwable) {
                append("\n穿山甲版本：-")
            }
            val umengCommonVer = resources.getString(ResHelper.getStringId("xbq_umeng_common_version"))
            val umengAsmsVer = resources.getString(ResHelper.getStringId("xbq_umeng_asms_version"))
            val umengApmVer = resources.getString(ResHelper.getStringId("xbq_umeng_apm_version"))
            append("\n友盟版本：common=$umengCommonVer, asms=$umengAsmsVer, apm=$umengApmVer")
            append("\nxbqsdk版本：" + resources.getString(ResHelper.getStringId("xbq_sdk_version")))
            //---------------- 配置 --------------------
            val configs = SysConfigHelper.getAll()
            // TreeMap orders the keys naturally, so the config lines appear sorted, one "key:
            // value" per line.
            val sortedConfigs = TreeMap(configs).map { (k, v) -> "$k: $v" }
            append("\n配置：\n${sortedConfigs.joinToString("\n")}")
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The item id is not checked, so every menu item opens the log screen; returning true
        // marks the click as handled.
        binding.toolbar.setOnMenuItemClickListener {
            startActivity(
                Intent(this, XbqLogActivity::class.java)
            )
            true
        }

        // Switches are set before their listeners are attached, so this initial state is not
        // written back to the log config.
        val settings = LogUtils.getConfig()
        binding.switchLog.setChecked(settings.isLogSwitch)
        binding.switchLogFile.setChecked(settings.isLog2FileSwitch)

        // Both listeners write to the process-wide LogUtils config, so every later LogUtils call
        // in the app sees the change.
        binding.switchLog.setOnCheckedChangeListener { _, isChecked ->
            LogUtils.getConfig().setLogSwitch(isChecked)
        }
        binding.switchLogFile.setOnCheckedChangeListener { _, isChecked ->
            LogUtils.getConfig().setLog2FileSwitch(isChecked)
        }
        binding.btnViewLog.onClick {
            // Opens the same log screen as the toolbar menu item.
            ActivityUtils.startActivity(XbqLogActivity::class.java)
        }
    }
}
