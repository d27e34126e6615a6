/*
 * Keeps the sign-in in memory only. @Volatile lets readers on other threads see a sign-in stored
 * on one thread.
 */
package unnamed

import com.solneto.xbqcore.net.common.vo.LoginVO

/**
 * Keeps the sign-in: the signed-in user and the token that the server handed out.
 */
object ConfigUtil {
    @Volatile
    private var loginVO: LoginVO? = null

    fun getLoginVO(): LoginVO? = loginVO

    fun setLoginVO(loginVO: LoginVO?) {
        this.loginVO = loginVO
    }

    fun getToken(): String? = loginVO?.token
}
