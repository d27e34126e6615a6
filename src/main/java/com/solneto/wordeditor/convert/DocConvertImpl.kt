/*
 * Converts documents between HTML and Word through a remote conversion service. Each direction
 * uploads the source to an OSS bucket, starts a conversion task on the uploaded object, and waits
 * on ConvertTaskStateFetcher for the task's result. It then deletes the uploaded input, downloads
 * the first output file into the given local file, and deletes that output object. Failures return
 * ApiResponse.fail with the failing step's code and message where one is available.
 */
package com.solneto.wordeditor.convert

import android.content.Context
import android.net.Uri
import com.solneto.xbqsdk.net.base.ApiResponse
import com.solneto.xbqsdk.net.constants.SysConfigEnum
import com.solneto.xbqsdk.net.docconvert.dto.ConvertTypeEnum
import com.solneto.xbqsdk.net.docconvert.dto.StartTaskDto
import com.solneto.xbqsdk.net.docconvert.dto.TaskInputFileDto
import com.solneto.xbqsdk.net.docconvert.vo.ConvertStateEnum
import com.solneto.xbqsdk.net.docconvert.vo.ConvertTaskVO
import com.solneto.xbqsdk.util.coroutine.await
import unnamed.DocConvert
import unnamed.DocConvertApi
import unnamed.FileUriHelper
import unnamed.OssService
import unnamed.SysConfigHelper
import java.io.File
import java.util.UUID

class DocConvertImpl(
    val context: Context,
    private val docConvertApi: DocConvertApi,
    private val aliOss: OssService,
) : DocConvert {

    override suspend fun html2word(html: File, word: File): ApiResponse = await {

        // The bucket goes into the task input together with the uploaded object name, so the
        // service can locate the file.
        val bucketName = SysConfigHelper.getConfig(SysConfigEnum.ALIOSS_BUCKET_NAME)

        // 1.上传到oss
        val res = aliOss.upload2UserDir(FileUriHelper.file2Uri(html), html.name, null)
        // Nothing was uploaded, so there is nothing to delete before returning.
        if (!res.success()) {
            return@await ApiResponse.fail(res.code, res.message)
        }
        // The uploaded object's name serves both as the task input and as the key for deleting it
        // later.
        val objectName = res.data!!

        // 2.启动任务
        val startTaskDto = StartTaskDto(ConvertTypeEnum.html2word).setInputFiles(
            listOf(
                TaskInputFileDto(bucketName, objectName, 0)
            )
        )
        val startTaskRes = docConvertApi.startTask(startTaskDto)
        if (!startTaskRes.success()) {
            // Removes the uploaded input when no task was started, so it does not stay in the
            // bucket.
            aliOss.deleteFile(objectName)
            return@await ApiResponse.fail(startTaskRes.code, startTaskRes.message)
        }

        // 3.获取任务状态
        val fetcher = ConvertTaskStateFetcher(docConvertApi)
        // The task id from startTask is converted to Long for the fetcher, and this call waits for
        // the fetcher's result before continuing.
        val taskInfoRes = fetcher.fetchTaskStatus(startTaskRes.data!!.toLong())

        // 4.删除oss上的html文档
        aliOss.deleteFile(objectName)

        // 5.将转换后的文件下载到本地
        if (!taskInfoRes.success()) {
            // The input object was already deleted above, so the uploaded source is removed on
            // every path past task start.
            return@await ApiResponse.fail(taskInfoRes.code, taskInfoRes.message)
        }
        val task: ConvertTaskVO = taskInfoRes.data!!
        if (task.state == ConvertStateEnum.FAILED) {
            // A task that ended in FAILED reports only its own failMessage, with no code.
            return@await ApiResponse.fail(task.failMessage)
        }
        if (task.outputFiles.isNullOrEmpty()) {
            return@await ApiResponse.fail("转换文件不存在")
        }
        // Only the first output file is downloaded and deleted.
        val outputFileDto = task.outputFiles.first()
        val downloadRes = aliOss.download(outputFileDto.objectName, word)

        //6.删除oss上的转换后的word文档
        aliOss.deleteFile(outputFileDto.objectName)

        // The download response is returned as is, and the output object has been deleted whether
        // or not the download succeeded.
        return@await downloadRes
    }

    override suspend fun word2html(word: File, html: File): ApiResponse = await {
        // Wraps the file as a Uri and delegates to the Uri overload, so both entry points share
        // one flow.
        word2html(FileUriHelper.file2Uri(word), html)
    }

    /**
     * Works like html2word, but the source is a Uri and the uploaded object gets a generated name
     * instead of the file's name.
     */
    suspend fun word2html(word: Uri, html: File): ApiResponse = await {

        val bucketName = SysConfigHelper.getConfig(SysConfigEnum.ALIOSS_BUCKET_NAME)

        // 1.上传到oss
        val objectKey = UUID.randomUUID().toString().replace("-", "").lowercase() + ".docx"
        // The key is a UUID with dashes removed, lowercased, plus ".docx", e.g.
        // "123E4567-E89B-..." becomes "123e4567e89b....docx".
        val res = aliOss.upload2UserDir(word, objectKey, null)
        if (!res.success()) {
            return@await ApiResponse.fail(res.code, res.message)
        }
        val objectName = res.data!!

        // 2.启动任务
        val startTaskDto = StartTaskDto(ConvertTypeEnum.word2html).setInputFiles(
            listOf(
                TaskInputFileDto(bucketName, objectName, 0)
            )
        )
        val startTaskRes = docConvertApi.startTask(startTaskDto)
        if (!startTaskRes.success()) {
            aliOss.deleteFile(objectName)
            return@await ApiResponse.fail(startTaskRes.code, startTaskRes.message)
        }

        // 3.获取任务状态
        val fetcher = ConvertTaskStateFetcher(docConvertApi)
        // As in html2word, this waits for the task result, and the input is deleted next whether
        // or not the task succeeded.
        val taskInfoRes = fetcher.fetchTaskStatus(startTaskRes.data!!.toLong())

        // 4.删除oss上的word文档
        aliOss.deleteFile(objectName)

        // 5.将转换后的文件下载到本地
        if (!taskInfoRes.success()) {
            return@await ApiResponse.fail(taskInfoRes.code, taskInfoRes.message)
        }
        val task: ConvertTaskVO = taskInfoRes.data!!
        if (task.state == ConvertStateEnum.FAILED) {
            return@await ApiResponse.fail(task.failMessage)
        }
        if (task.outputFiles.isNullOrEmpty()) {
            return@await ApiResponse.fail("转换文件不存在")
        }
        val outputFileDto = task.outputFiles.first()
        val downloadRes = aliOss.download(outputFileDto.objectName, html)

        //6.删除oss上的转换后的html文档
        aliOss.deleteFile(outputFileDto.objectName)

        // The remote html output is deleted before this download result is returned.
        return@await downloadRes
    }
}
