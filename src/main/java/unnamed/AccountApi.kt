/*
 * Retrofit turns each suspend method into a POST relative to server_url. It sends the map as a
 * JSON object and parses the reply with Gson.
 */
package unnamed

import com.solneto.xbqcore.net.common.vo.LoginVO
import com.solneto.xbqsdk.net.base.ApiResponse
import com.solneto.xbqsdk.net.base.DataResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The account server; each body holds userName and password.
 */
interface AccountApi {
    @POST("account/register")
    suspend fun register(@Body body: Map<String, String>): ApiResponse

    @POST("account/login")
    suspend fun login(@Body body: Map<String, String>): DataResponse<LoginVO>
}
