/*
 * success sets code 0 and the data, while fail always leaves data null, so read data only after
 * success().
 */
package com.solneto.xbqsdk.net.base

/**
 * An ApiResponse whose success carries data.
 */
class DataResponse<T>(code: Int = 0, message: String? = null, val data: T? = null) : ApiResponse(code, message) {
    companion object {
        fun <T> success(data: T) = DataResponse(data = data)
        fun <T> fail(code: Int, message: String?) = DataResponse<T>(code, message)
    }
}
