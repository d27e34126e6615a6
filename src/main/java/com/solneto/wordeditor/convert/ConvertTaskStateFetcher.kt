/*
 * Carries what one poll of a conversion task needs, the API, the delay between polls, a cancel
 * flag and an attempt count, into fetchTaskStatusLoop, which does the polling.
 */
package com.solneto.wordeditor.convert

import com.solneto.xbqsdk.net.base.DataResponse
import com.solneto.xbqsdk.net.docconvert.vo.ConvertTaskVO
import unnamed.DocConvertApi
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Polls a conversion task's state every pollDelay ms until it ends, is cancelled or times out.
 */
class ConvertTaskStateFetcher(val api: DocConvertApi, val pollDelay: Long = 1000) {
    val cancelled = AtomicBoolean(false)
    var attempts = 0

    suspend fun fetchTaskStatus(taskId: Long): DataResponse<ConvertTaskVO> = fetchTaskStatusLoop(this, taskId)
}
