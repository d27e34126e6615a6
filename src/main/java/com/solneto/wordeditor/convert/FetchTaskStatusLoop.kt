/*
 * Polls the conversion service for a task's state after an initial wait, failing on cancellation
 * or after too many attempts, and returns the status response once the task reaches SUCCESS or
 * FAILED.
 */
package com.solneto.wordeditor.convert

import com.solneto.xbqsdk.net.base.DataResponse
import com.solneto.xbqsdk.net.base.DeleteDto
import com.solneto.xbqsdk.net.docconvert.vo.ConvertStateEnum
import com.solneto.xbqsdk.net.docconvert.vo.ConvertTaskVO
import kotlinx.coroutines.delay

/**
 * 向服务端轮询任务结果
 */
internal suspend fun fetchTaskStatusLoop(
    fetcher: ConvertTaskStateFetcher,
    taskId: Long
): DataResponse<ConvertTaskVO> {
    // 超时检测轮询
    delay(fetcher.pollDelay)
    while (true) {
        // 取消转换
        if (fetcher.cancelled.get()) {
            return DataResponse.fail(111, "取消转换")
        }
        // 超时检测
        if (fetcher.attempts > 200) {
            return DataResponse.fail(100, "转换文档超时,请重试")
        }
        // The counter lives on the fetcher and is not reset here, so starting from 0 allows 201
        // status calls.
        fetcher.attempts++

        // 获取状态
        val response = fetcher.api.getStatus(DeleteDto(taskId))
        // Failed requests and unfinished states both fall through to another delay and retry.
        if (response.success()) {
            val state = response.data!!.state
            // 不管成功不成功都返回,让外部去处理
            if (state == ConvertStateEnum.SUCCESS || state == ConvertStateEnum.FAILED)
                return response
        }
        delay(fetcher.pollDelay)
    }
}
