/*
 * success() looks only at the code, so any response with code 0 counts as a success whatever its
 * message.
 */
package com.solneto.xbqsdk.net.base

/**
 * A server's or a service's answer: code 0 is success, any other code comes with a message.
 */
open class ApiResponse(val code: Int = 0, val message: String? = null) {
    fun success() = code == 0

    companion object {
        const val FAIL = -1

        fun ok() = ApiResponse()
        fun fail(message: String?) = ApiResponse(FAIL, message)
        fun fail(code: Int, message: String?) = ApiResponse(code, message)
    }
}
