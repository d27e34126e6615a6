/*
 * Every subclass instance reads both settings when it is constructed and sends them as part of its
 * request body.
 */
package com.solneto.xbqsdk.net.base

import unnamed.SysConfigHelper

/**
 * The base of every request body: the market and channel that the app ships with.
 */
open class BaseDto {
    val appMarket: String = SysConfigHelper.setting("app_market")
    val agencyChannel: String = SysConfigHelper.setting("agency_channel")
}
