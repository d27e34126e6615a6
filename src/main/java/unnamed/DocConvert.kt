/*
 * Callers check the returned response; the tests read a failed conversion's message from it.
 */
package unnamed

import com.solneto.xbqsdk.net.base.ApiResponse
import java.io.File

/**
 * Converts documents between HTML and Word, writing the result to the second file.
 */
interface DocConvert {
    suspend fun html2word(html: File, word: File): ApiResponse

    suspend fun word2html(word: File, html: File): ApiResponse
}
