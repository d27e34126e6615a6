/*
 * Captures the arguments for a live-plugin initialization and, when run, registers the caller's
 * callback with LivePluginHelper, optionally adds a background-logging extra to the builder, then
 * starts initialization through LiveReflectFacade.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;

import unnamed.m;

class LivePluginHelper$1 implements Runnable {
    final String appId;
    final ILiveHostContextParam.Builder builder;
    final Application context;
    final ILiveInitCallback liveInitCallback;
    final boolean runInLiveProcess;
    
    public LivePluginHelper$1(final ILiveInitCallback liveInitCallback, final ILiveHostContextParam.Builder builder, final Application context, final String appId, final boolean runInLiveProcess) {
        this.liveInitCallback = liveInitCallback;
        this.builder = builder;
        this.context = context;
        this.appId = appId;
        this.runInLiveProcess = runInLiveProcess;
    }
    
    @Override
    public void run() {
        // Registered before initialization starts, so the caller's callback is already added when
        // initLiveInPlugin runs.
        LivePluginHelper.addInitListener(this.liveInitCallback);
        if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
            // Tell the live plugin to stop app logging while the host is in the background
            final HashMap extra = m.g("stop_applog_on_background", "1");
            // Must happen before the builder is handed to initLiveInPlugin below, or the extra is
            // absent from that call.
            this.builder.addHostInitExtra(extra);
        }
        // The helper's shared LiveInitCallback.INSTANCE is passed here, not this.liveInitCallback.
        LiveReflectFacade.initLiveInPlugin(this.context, this.appId, this.builder, this.runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
    }
}
