/*
 * Stand-in (stubs/) for the app's servers, at the server_url setting: users, OSS credentials for a
 * signed-in token, an OSS object store (path-style /bucket/key) and document conversion with Apache
 * POI, on okhttp's MockWebServer, which keeps header names such as ETag as the OSS SDK reads them.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.URI
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

object StandInServer : Dispatcher() {
    private var server: MockWebServer? = null
    private val gson = Gson()
    private val ids = AtomicLong()
    private val users = ConcurrentHashMap<String, JsonObject>()
    private val tokens = ConcurrentHashMap.newKeySet<String>()
    private val accessKeys = ConcurrentHashMap.newKeySet<String>()
    private val objects = ConcurrentHashMap<String, ByteArray>()
    private val tasks = ConcurrentHashMap<Long, MutableMap<String, Any>>()
    private val converter = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun main(args: Array<String>) = start()

    /** Starts the server, once, on the port of the app's server_url setting. */
    @Synchronized
    fun start() {
        if (server != null) return
        val settings = Properties().apply { load(StandInServer::class.java.getResourceAsStream("/settings.properties")) }
        server = MockWebServer().apply {
            setDispatcher(this@StandInServer)
            start(InetAddress.getByName("127.0.0.1"), URI.create(settings.getProperty("server_url")).port)
        }
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        return when (url.encodedPath()) {
            "/account/register" -> register(body(request))
            "/account/login" -> login(body(request))
            "/oss/token" -> ossToken(url.queryParameter("token"))
            "/docconvert/startTask" -> startTask(body(request))
            "/docconvert/getStatus" -> tasks[body(request)["id"].asLong]?.let { result(0, null, it) } ?: result(1, "任务不存在")
            "/privacy" -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<p>隐私协议</p>")
            else -> oss(request, url.pathSegments().joinToString("/"))
        }
    }

    private fun body(request: RecordedRequest) = gson.fromJson(request.body.readUtf8(), JsonObject::class.java)

    private fun result(code: Int, message: String?, data: Any? = null) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(mapOf("code" to code, "message" to message, "data" to data)))

    private fun register(account: JsonObject): MockResponse {
        account.addProperty("id", ids.incrementAndGet())
        return if (users.putIfAbsent(account["userName"].asString, account) == null) result(0, null) else result(1, "用户名已被注册")
    }

    private fun login(account: JsonObject): MockResponse {
        val user = users[account["userName"].asString]
        if (user == null || user["password"] != account["password"]) return result(1, "用户名或密码错误")
        val token = UUID.randomUUID().toString().also { tokens += it }
        return result(0, null, mapOf("id" to user["id"].asLong, "token" to token))
    }

    /** OSS credentials, as the OSS SDK reads them from its token URL, for a token that sign-in handed out. */
    private fun ossToken(token: String?): MockResponse {
        if (token !in tokens) return MockResponse().setResponseCode(403).setBody("""{"StatusCode":403,"ErrorMessage":"未登录"}""")
        val accessKeyId = UUID.randomUUID().toString().also { accessKeys += it }
        val expiration = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        return MockResponse().setBody(gson.toJson(mapOf("StatusCode" to 200, "AccessKeyId" to accessKeyId,
            "AccessKeySecret" to UUID.randomUUID().toString(), "SecurityToken" to UUID.randomUUID().toString(), "Expiration" to "$expiration")))
    }

    /** The object store, for requests signed with a key that ossToken handed out. */
    private fun oss(request: RecordedRequest, key: String): MockResponse {
        // Only the access key id before the colon in the Authorization header is checked here; the
        // signature and the handed-out secret are ignored, whereas OSS itself verifies the request
        // signature.
        val accessKeyId = request.getHeader("Authorization")?.removePrefix("OSS ")?.substringBefore(':')
        // An unknown key gives AccessDenied here, where OSS reports InvalidAccessKeyId.
        if (accessKeyId !in accessKeys) return ossError(403, "AccessDenied")
        val data = objects[key]
        return when (request.method) {
            "PUT" -> request.body.readByteArray().let {
                objects[key] = it
                // The ETag here is the body's Java hash code in hex, not the MD5 of the body that
                // OSS returns for a simple upload.
                ossResponse(200).setHeader("ETag", "\"${it.contentHashCode().toUInt().toString(16)}\"")
            }
            "DELETE" -> ossResponse(204).also { objects.remove(key) }
            "HEAD" -> ossResponse(if (data == null) 404 else 200)
            else -> if (data == null) ossError(404, "NoSuchKey") else ossResponse(200).setBody(Buffer().write(data))
        }
    }

    private fun ossResponse(status: Int) = MockResponse().setResponseCode(status).setHeader("x-oss-request-id", UUID.randomUUID())

    private fun ossError(status: Int, code: String) = ossResponse(status).setBody(
        "<Error><Code>$code</Code><Message>$code</Message>" +
            "<RequestId>${UUID.randomUUID()}</RequestId><HostId>127.0.0.1</HostId></Error>")

    private fun startTask(dto: JsonObject): MockResponse {
        val id = ids.incrementAndGet()
        val task: MutableMap<String, Any> = ConcurrentHashMap(mapOf("state" to "WAITING"))
        tasks[id] = task
        val input = dto.getAsJsonArray("inputFiles")[0].asJsonObject
        converter.submit { convert(task, dto["type"].asString == "html2word", input["bucketName"].asString + "/", input["objectName"].asString) }
        return result(0, null, id)
    }

    /** Converts the input object and stores the output beside it, under the input's name plus the new extension. */
    private fun convert(task: MutableMap<String, Any>, toWord: Boolean, bucket: String, input: String) {
        task["state"] = "PROCESSING"
        try {
            val bytes = objects[bucket + input] ?: throw IOException("输入文件不存在")
            val output = input + if (toWord) ".docx" else ".html"
            objects[bucket + output] = if (toWord) html2docx(bytes.decodeToString()) else docx2html(bytes)
            task["outputFiles"] = listOf(mapOf("objectName" to output))
            task["state"] = "SUCCESS"
        } catch (e: Exception) {
            task["failMessage"] = "转换失败：${e.message}"
            task["state"] = "FAILED"
        }
    }

    private fun html2docx(html: String): ByteArray = XWPFDocument().use { doc ->
        for (p in Regex("<p[^>]*>(.*?)</p>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)).findAll(html)) {
            val text = p.groupValues[1].replace(Regex("<[^>]*>"), "")
            doc.createParagraph().createRun().setText(text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"))
        }
        if (doc.paragraphs.isEmpty()) throw IOException("HTML中没有段落")
        ByteArrayOutputStream().also { doc.write(it) }.toByteArray()
    }

    private fun docx2html(docx: ByteArray): ByteArray = XWPFDocument(docx.inputStream()).use { doc ->
        doc.paragraphs.joinToString("", "<html><body>", "</body></html>") {
            "<p>" + it.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p>"
        }.toByteArray()
    }
}
