/*
 * Exercises DocConvertImpl end to end, with AliOssImpl as its store. It checks HTML to Word and
 * back keeping paragraphs and entities, removal of uploaded objects, and the fail message for an
 * input that cannot be converted. With a scripted DocConvertApi it also checks
 * ConvertTaskStateFetcher's rules for cancel, timeout and retry.
 */
package com.solneto.wordeditor.convert

import com.solneto.wordeditor.alioss.AliOssImpl
import com.solneto.xbqsdk.net.base.DataResponse
import com.solneto.xbqsdk.net.base.DeleteDto
import com.solneto.xbqsdk.net.docconvert.dto.StartTaskDto
import com.solneto.xbqsdk.net.docconvert.vo.ConvertStateEnum
import com.solneto.xbqsdk.net.docconvert.vo.ConvertTaskVO
import kotlinx.coroutines.runBlocking
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiClient
import unnamed.ConfigUtil
import unnamed.DocConvertApi
import unnamed.newUser
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocConvertImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val oss = AliOssImpl(app)
    private val convert = DocConvertImpl(app, ApiClient.docConvertApi, oss)

    private fun file(name: String) = File(app.cacheDir, name)

    @Test
    fun htmlToWordAndBackKeepsTheParagraphsAndLeavesNothingOnTheStore() = runBlocking {
        newUser()
        // The &amp; entity must become a plain & in Word and turn back into &amp; on the way back
        // to HTML.
        val html = file("in.html").apply { writeText("<html><body><p>第一段</p><p>第二段 &amp; 完</p></body></html>") }
        val word = file("out.docx")
        assertTrue(convert.html2word(html, word).success())
        // Apache POI reads the docx so the paragraph texts can be compared.
        XWPFDocument(word.inputStream()).use { doc ->
            assertEquals(listOf("第一段", "第二段 & 完"), doc.paragraphs.map { it.text })
        }
        // The stand-in stores the output beside the input, under the input's name plus the new extension.
        val input = "docs/${ConfigUtil.getLoginVO()!!.id}/in.html"
        // Both keys must report the missing-file message, which proves the conversion deleted both
        // its upload and its output.
        for (key in listOf(input, "$input.docx")) assertEquals("文件不存在", oss.deleteFile(key).message)

        val back = file("back.html")
        assertTrue(convert.word2html(word, back).success())
        assertTrue(back.readText().contains("<p>第一段</p><p>第二段 &amp; 完</p>"))
    }

    @Test
    fun anInputThatCannotBeConvertedGivesTheTasksFailMessage() = runBlocking {
        newUser()
        // A text file named .docx makes the task fail, and the returned message is the task's
        // failMessage behind a fixed prefix.
        val res = convert.word2html(file("bad.docx").apply { writeText("not a word document") }, file("bad.html"))
        assertTrue(res.message, res.message!!.startsWith("转换失败："))
    }

    /**
     * Answers getStatus from the given replies in order; next throws when they run out, and
     * startTask always throws.
     */
    private class Replies(vararg replies: DataResponse<ConvertTaskVO>) : DocConvertApi {
        private val replies = replies.iterator()
        override suspend fun startTask(dto: StartTaskDto) = throw UnsupportedOperationException()
        override suspend fun getStatus(dto: DeleteDto) = replies.next()
    }

    /**
     * Pairs code and message so that one assertEquals compares both.
     */
    private fun DataResponse<*>.said() = code to message

    @Test
    fun theLoopStopsWhenCancelledOrAfter200AttemptsAndPollsAgainAfterAFailedRequest() = runBlocking {
        // The flag is set before the call, with no replies and no delay, so the loop must stop on
        // the flag before making any request.
        val cancelled = ConvertTaskStateFetcher(Replies(), 0).apply { cancelled.set(true) }
        assertEquals(111 to "取消转换", cancelled.fetchTaskStatus(1).said())
        val running = DataResponse.success(ConvertTaskVO(ConvertStateEnum.PROCESSING, null, null))
        // 201 replies let a 200-attempt loop end on the timeout without running out; a 202nd
        // request would throw from the iterator instead.
        assertEquals(100 to "转换文档超时,请重试", ConvertTaskStateFetcher(Replies(*Array(201) { running }), 0).fetchTaskStatus(1).said())
        val done = DataResponse.success(ConvertTaskVO(ConvertStateEnum.SUCCESS, null, emptyList()))
        // A failed request is followed by another poll, and the SUCCESS reply comes back as the
        // very same object.
        assertSame(done, ConvertTaskStateFetcher(Replies(DataResponse.fail(500, "busy"), done), 0).fetchTaskStatus(1))
    }
}
