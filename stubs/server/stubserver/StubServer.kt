// Stand-in for the app's backend, which cannot be had: a small working HTTP server for the
// build, the tests and the start command. It listens on 127.0.0.1 only, serves the API under
// /apien/, /apivn/, /apiid/ and / (th) and the web sign-in under /webnew/, keeps its state in
// memory and answers with the forms the app parses. The handlers are in Api.kt, DiscoveryApi.kt,
// TitleApi.kt, ReaderApi.kt and PaywallApi.kt.
//
//     val server = StubServer().start()         // a free port
//     Constants.SERVER_URL = server.url         // http://127.0.0.1:PORT
//     ...
//     server.stop()
//
// Tests set up and read state through the same HTTP API (sign in, then call the endpoints), or
// start it with another data file: StubServer(File("…/other-data.json")).
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer(dataFile: File = File("stubs/server/data.json")) {
    private val store = Store.load(dataFile)
    private val api = Routes()
    private val web = Routes()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    /** "METHOD path" of every request served, in order, for tests that check what the app asked. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Base URL, http://127.0.0.1:PORT, once started. */
    val url: String
        get() = "http://127.0.0.1:" + (http ?: error("StubServer is not started")).address.port

    init {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true")
        Api(store) { url }.register(api, web)
    }

    fun start(port: Int = 0): StubServer {
        check(http == null) { "StubServer is already started" }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.executor = pool
        server.start()
        http = server
        executor = pool
        return this
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            dispatch(exchange)
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.text("error", 500)
        }
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        reply.contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
        System.err.println("[stub-server] ${exchange.requestMethod} ${exchange.requestURI} -> ${reply.status}")
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val segments = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
        val query = parseQuery(exchange.requestURI.rawQuery)
        // The region folder picks the API's region; th has no folder. The web API takes ?lang=.
        val (routes, region, rest) = when (segments.firstOrNull()?.lowercase()) {
            "apien" -> Triple(api, "en", segments.drop(1))
            "apivn" -> Triple(api, "vi", segments.drop(1))
            "apiid" -> Triple(api, "in", segments.drop(1))
            "webnew" -> Triple(web, webRegion(query["lang"]), segments.drop(1))
            else -> Triple(api, "th", segments)
        }
        requests += exchange.requestMethod + " " + exchange.requestURI.path
        val (route, arg) = routes.find(rest) ?: return Reply.status(404)
        if (exchange.requestMethod !in route.methods) return Reply.status(405)

        val raw = exchange.requestBody.readBytes()
        val cookies = exchange.requestHeaders["Cookie"].orEmpty().joinToString(";")
        return synchronized(store) {
            val sessions = sessionIds(cookies).mapNotNull { store.sessions[it] }
            val user = store.user(sessions.firstOrNull()?.email)
            val call = Call(region, query, raw.toString(Charsets.UTF_8), sessions, user, arg, raw, exchange.requestHeaders.getFirst("Content-Type"))
            route.handler(call)
        }
    }

    private fun webRegion(lang: String?) = when (lang?.uppercase()) {
        "VN" -> "vi"
        "ID" -> "in"
        "TH" -> "th"
        else -> "en"
    }

    private fun parseQuery(raw: String?): Map<String, String> {
        val values = linkedMapOf<String, String>()
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.forEach { pair ->
            val name = decode(pair.substringBefore('=')).lowercase()
            val value = decode(pair.substringAfter('=', ""))
            // A repeated name (tagId=1&tagId=2) reads as one comma-separated value.
            values[name] = values[name]?.let { "$it,$value" } ?: value
        }
        return values
    }

    private fun decode(s: String) = runCatching { URLDecoder.decode(s, Charsets.UTF_8) }.getOrDefault(s)

    /**
     * Every value in the Cookie header. The app sends back the raw Set-Cookie string, attributes
     * included ("AppSession=…; Path=/; HttpOnly"), so any name=value part may hold the id.
     */
    private fun sessionIds(header: String): List<String> =
        header.split(';', ',').mapNotNull { part -> part.substringAfter('=', "").trim().takeIf { it.isNotEmpty() } }
}

typealias Handler = (Call) -> Reply

/**
 * Paths match without regard to case ("Titleheads/…" and "TitleHeads/…" alike). A path ending in
 * "/{id}" takes any one last segment.
 */
class Routes {
    class Route(val methods: Set<String>, val handler: Handler)

    private val table = mutableMapOf<String, Route>()

    fun get(path: String, handler: Handler) = add(setOf("GET"), path, handler)
    fun post(path: String, handler: Handler) = add(setOf("POST"), path, handler)
    fun getOrPost(path: String, handler: Handler) = add(setOf("GET", "POST"), path, handler)

    private fun add(methods: Set<String>, path: String, handler: Handler) {
        table[path.lowercase()] = Route(methods, handler)
    }

    /** The route for the path segments, and the last segment when an "/{id}" route took it. */
    fun find(segments: List<String>): Pair<Route, String?>? {
        val path = segments.joinToString("/").lowercase()
        table[path]?.let { return it to null }
        if (segments.size < 2) return null
        val parent = segments.dropLast(1).joinToString("/").lowercase()
        return table["$parent/{id}"]?.let { it to segments.last() }
    }
}

/** One request: its query (names without case), its body, and the session's user if any. */
class Call(
    /** en, vi, in or th. */
    val region: String,
    private val query: Map<String, String>,
    val body: String,
    val sessions: List<Session>,
    val user: User?,
    /** The last path segment, for a route ending in "/{id}". */
    val arg: String?,
    /** The body's bytes, and its Content-Type header. */
    private val raw: ByteArray,
    private val contentType: String?,
) {
    val json: JsonObject? by lazy { runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() }

    fun param(name: String): String? = query[name.lowercase()]

    fun intParam(name: String, default: Int): Int = param(name)?.trim()?.toIntOrNull() ?: default

    /** A field of the JSON body; key case and stray spaces are ignored (the app sends "titleId "). */
    fun field(name: String): String? = json?.entrySet()
        ?.firstOrNull { it.key.trim().equals(name, ignoreCase = true) }
        ?.value?.takeIf { it.isJsonPrimitive }?.asString

    /** The bytes of the multipart/form-data part named [name], or null. */
    fun filePart(name: String): ByteArray? {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"', ' ')?.takeIf { it.isNotEmpty() } ?: return null
        val text = raw.toString(Charsets.ISO_8859_1) // one char a byte, so indexes are byte offsets
        return text.split("--$boundary").firstNotNullOfOrNull { part ->
            val headers = part.substringBefore("\r\n\r\n")
            if ("name=\"$name\"" !in headers) return@firstNotNullOfOrNull null
            part.substring(headers.length + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    /** A value from the query, else from the JSON body. */
    fun value(name: String): String? = param(name) ?: field(name)

    /** The startIdx/endIdx window of a list: items startIdx until endIdx (exclusive). */
    fun <T> page(items: List<T>, defaultEnd: Int): List<T> {
        val start = intParam("startIdx", 0).coerceAtLeast(0)
        val end = intParam("endIdx", defaultEnd)
        return items.drop(start).take((end - start).coerceAtLeast(0))
    }
}

class Reply(
    val status: Int,
    val contentType: String?,
    val body: ByteArray,
    val headers: List<Pair<String, String>> = emptyList(),
) {
    fun withHeader(name: String, value: String) = Reply(status, contentType, body, headers + (name to value))

    companion object {
        private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        /** A bare body such as "0", "-1" or a number. */
        fun text(s: String, status: Int = 200) = Reply(status, "text/plain; charset=utf-8", s.toByteArray())

        fun json(value: Any?, status: Int = 200) =
            Reply(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray())

        fun png(bytes: ByteArray) = Reply(200, "image/png", bytes)

        /** No body. */
        fun status(code: Int) = Reply(code, null, ByteArray(0))
    }
}

/** Starts the server: `[port] [data file]`; prints the base URL and runs until killed. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 0
    val dataFile = File(args.getOrNull(1) ?: "stubs/server/data.json")
    val server = StubServer(dataFile).start(port)
    println(server.url)
}
