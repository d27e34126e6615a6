/*
 * Wraps an OSS client behind OssService. It can download an object into a local file, delete an
 * object, or upload a content Uri under a given key or under a per-user path. Each operation first
 * calls initOssClient, which builds one OSSClient on first use and keeps it in ossClient for every
 * later call. The bucket name is read from SysConfigHelper on each call. Client and service
 * exceptions are caught, logged and turned into failed responses rather than thrown to the caller.
 */
package com.solneto.wordeditor.alioss

import android.content.Context
import android.net.Uri
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.LogUtils
import com.solneto.xbqsdk.net.base.ApiResponse
import com.solneto.xbqsdk.net.base.DataResponse
import com.solneto.xbqsdk.net.constants.SysConfigEnum
import com.solneto.xbqsdk.util.coroutine.await
import unnamed.ConfigUtil
import unnamed.IoUtil
import unnamed.OssService
import unnamed.SysConfigHelper
import unnamed.UrlUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AliOssImpl(val context: Context) : OssService {

    /**
     * Null until the first initOssClient call, then shared by all methods; the !! uses below rely
     * on initOssClient having run first in the same block.
     */
    private var ossClient: OSSClient? = null

    override suspend fun download(
        objectName: String,
        saveFile: File
    ): ApiResponse = await {
        initOssClient()
        var result: ApiResponse
        try {
            val bucketName = SysConfigHelper.getConfig(SysConfigEnum.ALIOSS_BUCKET_NAME)
            // A missing object gets its own "file does not exist" failure here and never reaches
            // getObject.
            val exist = ossClient!!.doesObjectExist(bucketName, objectName)
            if (exist) {
                val get = GetObjectRequest(bucketName, objectName)
                get.setProgressListener(null)
                val getResult = ossClient!!.getObject(get)
                // An empty object is refused before saveFile is opened, so no local file is
                // created or truncated, but the content stream is still closed.
                if (getResult.contentLength == 0L) {
                    IoUtil.close(getResult.objectContent)
                    result = ApiResponse.fail("文件内容长度为0")
                } else {
                    val buffer = ByteArray(1024)
                    // 文件写入到本地
                    try {
                        // Opening the stream replaces any earlier content of saveFile, and use
                        // closes it even when a read or write throws.
                        FileOutputStream(saveFile).use { out ->
                            while (true) {
                                val n: Int = getResult.objectContent.read(buffer, 0, buffer.size)
                                // A non-positive count is taken as end of data, where the object
                                // stream is closed before leaving the loop.
                                if (n <= 0) {
                                    IoUtil.close(getResult.objectContent)
                                    break
                                }
                                out.write(buffer, 0, n)
                            }
                        }
                        result = ApiResponse.ok()
                    } catch (e: IOException) {
                        // A broken read or write closes the object stream and leaves no partial file.
                        IoUtil.close(getResult.objectContent)
                        saveFile.delete()
                        result = ApiResponse.fail(e.message)
                    }
                }
            } else {
                LogUtils.d("object does not exist.")
                result = ApiResponse.fail("文件不存在")
            }
        } catch (e: ClientException) {
            e.printStackTrace()
            LogUtils.e("GetObject Error", e)
            result = ApiResponse.fail(e.message)
        } catch (e: ServiceException) {
            LogUtils.e("ErrorCode:" + e.errorCode)
            LogUtils.e("RequestId:" + e.requestId)
            LogUtils.e("HostId:" + e.hostId)
            LogUtils.e("RawMessage:" + e.rawMessage)
            // Service failures report the server's raw message, while client failures above report
            // the exception message.
            result = ApiResponse.fail(e.rawMessage)
        }
        return@await result
    }

    override suspend fun deleteFile(objectName: String): ApiResponse =
        await {
        initOssClient()
        var result: ApiResponse
        try {
            val bucketName = SysConfigHelper.getConfig(SysConfigEnum.ALIOSS_BUCKET_NAME)
            // Checked first so that deleting an object that is not there yields a failure instead
            // of ok.
            val exist = ossClient!!.doesObjectExist(bucketName, objectName)
            if (exist) {
                val objectRequest = DeleteObjectRequest(bucketName, objectName)
                ossClient!!.deleteObject(objectRequest)
                result = ApiResponse.ok()
            } else {
                LogUtils.d("object does not exist.")
                result = ApiResponse.fail("文件不存在")
            }
        } catch (e: ClientException) {
            e.printStackTrace()
            LogUtils.e("DeleteObject Error", e)
            result = ApiResponse.fail(e.message)
        } catch (e: ServiceException) {
            LogUtils.e("ErrorCode:" + e.errorCode)
            LogUtils.e("RequestId:" + e.requestId)
            LogUtils.e("HostId:" + e.hostId)
            LogUtils.e("RawMessage:" + e.rawMessage)
            result = ApiResponse.fail(e.rawMessage)
        }
        return@await result
    }

    override suspend fun upload2UserDir(
        uri: Uri,
        objectNameWithoutPath: String,
        metadata: ObjectMetadata?
    ): DataResponse<String> =
        await {
            val rootDir = SysConfigHelper.getConfig(SysConfigEnum.ALIOSS_ROOT_DIR)
            // 根目录为空时直接以用户id作为目录
            val userDir = if (rootDir.isEmpty()) {
                // For example, login id 42 gives the directory "42"; with no login VO the null id
                // becomes the text "null".
                ConfigUtil.getLoginVO()?.id.toString()
            } else {
                // For example, root "docs" and id 42 give "docs/42".
                rootDir + "/" + ConfigUtil.getLoginVO()?.id
            }
            // With "a.docx" the key becomes "docs/42/a.docx", and that full key is what the caller
            // gets back on success.
            val ossName = userDir + "/" + objectNameWithoutPath
            val result = upload(uri, ossName, metadata)
            return@await if (result.success()) {
                DataResponse.success(ossName)
            } else {
                // A failure passes on upload's code and message unchanged.
                DataResponse.fail(result.code, result.message)
            }
        }

    /**
     * Puts the Uri's content at ossName in the configured bucket with the optional metadata.
     * Unlike download and deleteFile, it does no existence check first.
     */
    suspend fun upload(uri: Uri, ossName: String, metadata:ObjectMetadata?): ApiResponse =
        await {
            initOssClient()
            var result: ApiResponse
            try {
                // 构造上传请求
                val bucketName = SysConfigHelper.getConfig(SysConfigEnum.ALIOSS_BUCKET_NAME)
                val put = PutObjectRequest(bucketName, ossName, uri, metadata)
                // The ETag and request id of a successful put are only logged, and the caller
                // receives a plain ok.
                val putResult = ossClient!!.putObject(put)
                LogUtils.d("PutObject: UploadSuccess")
                LogUtils.d("ETag: " + putResult.eTag)
                LogUtils.d("RequestId: " + putResult.requestId)
                result = ApiResponse.ok()
            } catch (e: ClientException) {
                e.printStackTrace()
                LogUtils.e("PutObject Error", e)
                result = ApiResponse.fail(e.message)
            } catch (e: ServiceException) {
                LogUtils.e("RequestId: " + e.requestId)
                LogUtils.e("ErrorCode: " + e.errorCode)
                LogUtils.e("HostId: " + e.hostId)
                LogUtils.e("RawMessage: " + e.rawMessage)
                result = ApiResponse.fail(e.rawMessage)
            }
            return@await result
        }


    companion object {
        /**
         * An extension on AliOssImpl, so the companion can read and set the instance's ossClient
         * and use its context. The client is built only once, so the endpoint, token URL and login
         * token read here stay fixed for that instance afterwards.
         */
        private fun AliOssImpl.initOssClient() {
            if(ossClient == null) {
                val endpoint = SysConfigHelper.getConfig(SysConfigEnum.ALIOSS_ENDPOINT)
                //从配置项中取
                val tokenUrl = UrlUtil.join(SysConfigHelper.getConfig(SysConfigEnum.ALIOSS_GET_TOKEN_URL),
                        "?token=",  ConfigUtil.getToken())
                // The provider gets its credentials from tokenUrl, which carries the current login
                // token as its token query parameter.
                val credentialProvider = OSSAuthCredentialsProvider(tokenUrl)
                val conf = ClientConfiguration()
                // 15 * 1000 = 15000 milliseconds, used for both the connection timeout and the
                // socket timeout.
                conf.connectionTimeout = 15 * 1000
                conf.socketTimeout = 15 * 1000
                // At most 5 requests run at once, and a failing request is retried up to 2 times.
                conf.maxConcurrentRequest = 5
                conf.maxErrorRetry = 2
                ossClient = OSSClient(context, endpoint, credentialProvider, conf)
            }

        }
    }
}
