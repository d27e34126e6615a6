/*
 * Runs AliOssImpl under Robolectric for a newly signed-in user. It covers an upload, download and
 * delete round trip, the messages for missing and empty objects, failure without a sign-in, and a
 * connection dropped mid-download that MockWebServer serves.
 */
package com.solneto.wordeditor.alioss

import android.net.Uri
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ConfigUtil
import unnamed.newUser
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AliOssImplTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call writes the text to a new temp file in the cache and returns its file Uri as the
     * upload source.
     */
    private fun uri(text: String) = Uri.fromFile(File.createTempFile("upload", ".txt", app.cacheDir).apply { writeText(text) })

    @Test
    fun uploadsToTheUsersFolderDownloadsTheSameBytesAndDeletes() = runBlocking {
        // newUser leaves a fresh user signed in, so ConfigUtil holds the id that the expected key
        // is built from.
        newUser()
        val oss = AliOssImpl(app)
        // The non-ASCII text checks that multi-byte UTF-8 content comes back byte for byte.
        val key = oss.upload2UserDir(uri("第一行\n第二行"), "a.txt", null).data!!
        assertEquals("docs/${ConfigUtil.getLoginVO()!!.id}/a.txt", key)
        val saved = File(app.cacheDir, "saved.txt")
        assertTrue(oss.download(key, saved).success())
        assertEquals("第一行\n第二行", saved.readText())

        assertTrue(oss.deleteFile(key).success())
        // A second delete shows what a missing key reports; a download of that key then reports
        // the same message and creates no file.
        assertEquals("文件不存在", oss.deleteFile(key).message)
        val missing = File(app.cacheDir, "missing.txt")
        assertEquals("文件不存在", oss.download(key, missing).message)
        assertFalse(missing.exists())

        // An empty object uploads successfully, but its download fails with a message of its own
        // and still leaves no file.
        val empty = oss.upload2UserDir(uri(""), "empty.txt", null).data!!
        assertEquals("文件内容长度为0", oss.download(empty, missing).message)
        assertFalse(missing.exists())
    }

    @Test
    fun withoutSignInUploadAndDeleteFailWithAMessage() = runBlocking {
        // Clearing the sign-in means there is no user folder, for either upload or delete.
        ConfigUtil.setLoginVO(null)
        val res = AliOssImpl(app).upload2UserDir(uri("x"), "a.txt", null)
        assertFalse(res.success())
        assertTrue(res.message!!.isNotBlank())
        assertFalse(AliOssImpl(app).deleteFile("a.txt").success())
    }

    @Test
    fun aConnectionLostWhileDownloadingFailsAndLeavesNoFile() = runBlocking {
        val server = MockWebServer()
        server.enqueue(MockResponse())
        // The second reply sends part of a 5000-byte body and then drops the socket, so the
        // download fails partway through writing.
        server.enqueue(MockResponse().setBody("x".repeat(5000)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        val oss = AliOssImpl(app)
        // Replaces the private client by reflection so that requests go to the mock server.
        AliOssImpl::class.java.getDeclaredField("ossClient").apply { isAccessible = true }
            .set(oss, OSSClient(app, server.url("/").toString(), OSSPlainTextAKSKCredentialProvider("k", "s")))
        val saved = File(app.cacheDir, "cut.txt")
        assertFalse(oss.download("a.txt", saved).success())
        // A partly written file must be removed when the download fails.
        assertFalse(saved.exists())
        server.shutdown()
    }
}
