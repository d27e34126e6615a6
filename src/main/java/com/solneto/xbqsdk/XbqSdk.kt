/*
 * Holds the SDK's build number as a compile-time constant.
 */
package com.solneto.xbqsdk

object XbqSdk {
    /** The SDK's internal build number. */
    const val BuildVersion = 1
}
