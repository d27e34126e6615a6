/*
 * Kotlin initialises the object on first access, so server_url is read then and must hold a valid
 * base URL. Both APIs share that URL and the Gson converter.
 */
package unnamed

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server APIs, on one Retrofit at the server_url setting.
 */
object ApiClient {
    private val retrofit = Retrofit.Builder()
        .baseUrl(SysConfigHelper.setting("server_url"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val accountApi: AccountApi = retrofit.create(AccountApi::class.java)
    val docConvertApi: DocConvertApi = retrofit.create(DocConvertApi::class.java)
}
