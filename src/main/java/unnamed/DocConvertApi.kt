/*
 * getStatus takes the task id wrapped in a DeleteDto, so its body carries the id along with the
 * app market and channel. ConvertTaskStateFetcher calls it repeatedly.
 */
package unnamed

import com.solneto.xbqsdk.net.base.DataResponse
import com.solneto.xbqsdk.net.base.DeleteDto
import com.solneto.xbqsdk.net.docconvert.dto.StartTaskDto
import com.solneto.xbqsdk.net.docconvert.vo.ConvertTaskVO
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The doc-convert server: startTask gives the new task's id.
 */
interface DocConvertApi {
    @POST("docconvert/startTask")
    suspend fun startTask(@Body dto: StartTaskDto): DataResponse<Long>

    @POST("docconvert/getStatus")
    suspend fun getStatus(@Body dto: DeleteDto): DataResponse<ConvertTaskVO>
}
