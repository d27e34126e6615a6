/*
 * Supplies about-screen text (app label, version, build time), each computed lazily from the given
 * Context on first read, plus a LiveData for login data that other code sets and observes.
 */
package com.solneto.wordeditor.bean.viewmodel

import android.content.Context

import com.solneto.xbqcore.net.common.vo.LoginVO
import com.xiweijiaoyu.wordeditor.BuildConfig
import com.xiweijiaoyu.wordeditor.R

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AboutViewModel(val context: Context) : ViewModel() {
    /**
     * The package manager is queried once; later reads reuse the cached label.
     */
    val appName: String by lazy { context.applicationInfo.loadLabel(context.packageManager).toString() }
    val appVersion: String by lazy { "v${BuildConfig.VERSION_NAME}" }
    /**
     * Build time comes from a string resource.
     */
    val appUpdateTime: String by lazy { "更新时间：${context.resources.getText(R.string.app_build_time)}" }

    /**
     * 登录VO
     */
    val loginData: MutableLiveData<LoginVO> = MutableLiveData()
}
