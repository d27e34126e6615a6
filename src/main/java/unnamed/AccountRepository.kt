/*
 * Builds the userName and password body for each AccountApi call inside await. login also stores
 * the returned LoginVO in ConfigUtil when it succeeds, then returns the response unchanged.
 */
package unnamed

import com.solneto.xbqcore.net.common.vo.LoginVO
import com.solneto.xbqsdk.net.base.ApiResponse
import com.solneto.xbqsdk.net.base.DataResponse
import com.solneto.xbqsdk.util.coroutine.await

/**
 * Registers and signs in users on the account server; ConfigUtil keeps a sign-in.
 */
class AccountRepository {
    suspend fun register(userName: String, password: String): ApiResponse = await {
        ApiClient.accountApi.register(mapOf("userName" to userName, "password" to password))
    }

    suspend fun login(userName: String, password: String): DataResponse<LoginVO> = await {
        val resp = ApiClient.accountApi.login(mapOf("userName" to userName, "password" to password))
        if (resp.success()) {
            // This is stored before the caller sees the response, so a screen that closes on
            // success leaves the user already signed in.
            ConfigUtil.setLoginVO(resp.data)
        }
        resp
    }
}
