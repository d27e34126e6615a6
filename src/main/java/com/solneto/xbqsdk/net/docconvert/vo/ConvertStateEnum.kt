/*
 * Gson maps the server's state name onto these constants by name.
 */
package com.solneto.xbqsdk.net.docconvert.vo

/**
 * The states a conversion task passes: it waits, runs, then ends in SUCCESS or FAILED.
 */
enum class ConvertStateEnum {
    WAITING,
    PROCESSING,
    SUCCESS,
    FAILED,
}
