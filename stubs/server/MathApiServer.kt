// Stands in for the app's REST API server (https://math.example/api/v3/, the 21 endpoints of
// app/api/MathApi.kt), which can't be had: a small HTTP server on 127.0.0.1 with real in-memory
// state (users, OTP codes "mailed" to its log, tokens, histories, bookmarks, helpful marks) and
// plain answers for the solving endpoints built from the request. Nothing is really solved, and
// purchase verification finds nothing paid (only a test's subclass can answer a receipt).
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer

/**
 * Start with [start] (answers the base URL "http://127.0.0.1:<port>/api/v3/"), end with [stop].
 *
 * Answers are `{"status":"success","data":…,"page":…,"pages":…}` (BaseResponse); errors are
 * `{"success":"false","error":"<message>"}` (ErrorResponse) with 400, 401, 403 or 404.
 * A request's caller is the user of a valid `Authorization: Bearer <access token>`, else the
 * `device-id` header; a Bearer token that is unknown or expired gets 401 on every endpoint but
 * the public ones (auth/request-otp-login, compare-otp, google, refresh-token, instructions).
 */
open class MathApiServer {
    /** Lifetime of the session access tokens (loginOtp, google, refresh-token). */
    @Volatile var accessTokenLifetimeMillis: Long = 60 * 60 * 1000L
    /** Lifetime of the access_token that compare-otp hands out for loginOtp. */
    @Volatile var otpTokenLifetimeMillis: Long = 10 * 60 * 1000L
    /** How long a mailed OTP code can be compared. */
    @Volatile var otpCodeLifetimeMillis: Long = 10 * 60 * 1000L

    /** A request as received, for tests: path is relative to the base URL, header names lower case. */
    class RecordedCall(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>)

    class SessionTokens(val accessToken: String, val refreshToken: String)

    private class Token(val email: String, val forOtpLogin: Boolean, var expiresAt: Long)
    private class OtpCode(val code: String, val expiresAt: Long)
    private class Part(val filename: String?, val contentType: String?, val bytes: ByteArray) {
        val text: String get() = bytes.decodeToString()
    }
    private class HttpError(val code: Int, message: String) : Exception(message)
    private class Reply(val code: Int, val body: ByteArray, val contentType: String = "application/json; charset=utf-8")

    private val log = Logger.getLogger(MathApiServer::class.java.name)
    private val random = SecureRandom()
    private val lock = Any()
    private val users = LinkedHashMap<String, StoredUser>()          // by email
    private val googleUsers = HashMap<String, String>()              // idToken -> email
    private val otpCodes = HashMap<String, OtpCode>()                // email -> last mailed code
    private val tokens = HashMap<String, Token>()                    // access and OTP-login tokens
    private val refreshTokens = HashMap<String, String>()            // refresh token -> email
    private val results = HashMap<String, StoredResult>()            // by id
    private val histories = HashMap<String, MutableList<String>>()   // owner -> ids, newest first
    private val uploads = HashMap<String, Pair<String, ByteArray>>() // id -> content type, bytes
    private val recorded = CopyOnWriteArrayList<RecordedCall>()

    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    private var root = ""

    /** "http://127.0.0.1:<port>/api/v3/" once started. */
    var baseUrl: String? = null
        private set

    /** Every request received so far, oldest first. */
    val calls: List<RecordedCall> get() = recorded.toList()

    fun start(): String {
        baseUrl?.let { return it }
        val pool = Executors.newCachedThreadPool { Thread(it, "math-api-stand-in").apply { isDaemon = true } }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        server.executor = pool
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        http = server
        executor = pool
        root = "http://127.0.0.1:${server.address.port}/"
        baseUrl = "${root}api/v3/"
        log.info("API stand-in listening on $baseUrl")
        return baseUrl!!
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
        baseUrl = null
    }

    // ---- helpers for tests ----

    /** The last OTP code mailed to this email (request-otp-login), or null. */
    fun lastOtp(email: String): String? = synchronized(lock) { otpCodes[email.trim().lowercase()]?.code }

    /** Makes every access token and OTP-login token handed out so far expired (refresh tokens stay). */
    fun expireAccessTokens() = synchronized(lock) {
        val past = System.currentTimeMillis() - 1
        tokens.values.forEach { it.expiresAt = past }
    }

    /** Logs a user in without the OTP round (creates the user if needed). */
    fun logIn(email: String): SessionTokens = synchronized(lock) {
        val (user, _) = userFor(email.trim().lowercase())
        newSession(user)
    }

    fun user(email: String): StoredUser? = synchronized(lock) { users[email.trim().lowercase()] }

    fun result(id: String): StoredResult? = synchronized(lock) { results[id] }

    /** The history of a device (not logged in) or of a user, newest first. */
    fun history(deviceId: String? = null, email: String? = null): List<StoredResult> = synchronized(lock) {
        histories[ownerKey(deviceId, email)].orEmpty().mapNotNull { results[it] }
    }

    /** Adds `count` solved results ("x+1=1" … ) to a device's or user's history; their ids, newest first. */
    fun seedHistory(count: Int, deviceId: String? = null, email: String? = null): List<String> = synchronized(lock) {
        val owner = ownerKey(deviceId, email)
        repeat(count) { i ->
            val text = "x+${i + 1}=${i + 1}"
            store(StoredResult(newId(), owner, text, null, null, null, null, "en", false), text)
        }
        histories[owner].orEmpty().take(count)
    }

    private fun ownerKey(deviceId: String?, email: String?): String = when {
        email != null -> "user:" + (users[email.trim().lowercase()] ?: error("no user $email")).id
        deviceId != null -> "device:$deviceId"
        else -> error("give a deviceId or an email")
    }

    // ---- HTTP plumbing ----

    private inner class Request(val exchange: HttpExchange) {
        val method: String = exchange.requestMethod.uppercase()
        val path: String = exchange.requestURI.path.removePrefix("/api/v3/")
        val segments: List<String> = path.split('/').filter { it.isNotEmpty() }
        val query: Map<String, String> = decodePairs(exchange.requestURI.rawQuery)
        val body: ByteArray = exchange.requestBody.readBytes()

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun json(): JsonObject = try {
            Json.parseToJsonElement(body.decodeToString()) as JsonObject
        } catch (e: Exception) {
            throw HttpError(400, "Malformed JSON body")
        }

        fun form(): Map<String, String> = decodePairs(body.decodeToString())

        fun multipart(): Map<String, Part> {
            val boundary = header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
                ?: throw HttpError(400, "Expected a multipart/form-data body")
            val parts = LinkedHashMap<String, Part>()
            MultipartReader(Buffer().write(body), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
                    val filename = Regex("""\bfilename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                    parts[name] = Part(filename, part.headers["Content-Type"], part.body.readByteArray())
                }
            }
            return parts
        }
    }

    private fun decodePairs(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            val value = if ('=' in it) it.substringAfter('=') else ""
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val request = Request(exchange)
            recorded += RecordedCall(
                request.method, request.path, request.query,
                exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() },
            )
            if (exchange.requestURI.path.startsWith("/uploads/") && request.method == "GET") {
                download(exchange.requestURI.path.removePrefix("/uploads/"))
            } else if (!exchange.requestURI.path.startsWith("/api/v3/")) {
                throw HttpError(404, "Not found: ${exchange.requestURI.path}")
            } else {
                synchronized(lock) { route(request) }
            }
        } catch (e: HttpError) {
            failure(e.code, e.message ?: "")
        } catch (e: Exception) {
            log.log(Level.WARNING, "stand-in failed on ${exchange.requestURI}", e)
            failure(500, "Internal error: $e")
        }
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.code, reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun ok(data: JsonElement, page: Int? = null, pages: Int? = null): Reply {
        val body = buildJsonObject {
            put("status", "success")
            put("data", data)
            page?.let { put("page", it) }
            pages?.let { put("pages", it) }
        }
        return Reply(200, body.toString().toByteArray())
    }

    private fun failure(code: Int, message: String): Reply {
        val body = buildJsonObject { put("success", "false"); put("error", message) }
        return Reply(code, body.toString().toByteArray())
    }

    private fun route(r: Request): Reply {
        val p = r.segments
        val m = r.method
        return when {
            m == "POST" && p == listOf("auth", "request-otp-login") -> requestOtp(r)
            m == "POST" && p == listOf("auth", "compare-otp") -> compareOtp(r)
            m == "POST" && p == listOf("auth", "loginOtp") -> loginOtp(r)
            m == "POST" && p == listOf("auth", "google") -> loginGoogle(r)
            m == "POST" && p == listOf("auth", "refresh-token") -> refresh(r)
            m == "GET" && p == listOf("users", "me") -> ok(requireUser(r).toJson())
            m == "DELETE" && p == listOf("users", "me", "delete-account") -> deleteAccount(r)
            m == "GET" && p == listOf("instructions") -> ok(INSTRUCTIONS)
            m == "POST" && p == listOf("scan-math-solve", "scan-solve") -> scanSolve(r)
            m == "POST" && p == listOf("scan-math-solve", "scan-text-thinking") -> thinking(r)
            m == "POST" && p == listOf("scan-math-solve", "calculator") -> calculator(r)
            m == "POST" && p == listOf("scan-math-solve", "scan") -> recognise(r)
            m == "POST" && p == listOf("scan-math-solve", "solve-alternative-method") -> alternative(r)
            m == "GET" && p == listOf("scan-math-solve", "histories") -> historyPage(r)
            m == "DELETE" && p == listOf("scan-math-solve", "histories", "all") -> deleteAll(r)
            m == "DELETE" && p == listOf("scan-math-solve", "histories", "delete-many") -> deleteMany(r)
            m == "PATCH" && p.size == 4 && p.take(3) == listOf("scan-math-solve", "histories", "bookmark") -> bookmark(r, p[3])
            m == "PATCH" && p.size == 2 && p[0] == "scan-math-solve" -> rateHelpful(r, p[1])
            m == "POST" && p.size == 3 && p[0] == "explanations" && p[2] == "steps" -> explain(r, p[1], "stepId")
            m == "POST" && p.size == 3 && p[0] == "explanations" && p[2] == "hints" -> explain(r, p[1], "hintId")
            m == "POST" && p.size == 3 && p[0] == "iaps" && p[2] == "android" -> verifyPurchase(r, p[1])
            else -> throw HttpError(404, "Cannot $m /api/v3/${r.path}")
        }
    }

    // ---- callers and tokens ----

    private fun newId(): String = ByteArray(12).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun newToken(prefix: String): String = prefix + ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun now() = System.currentTimeMillis()

    /** The bearer token sent, null when none (or an empty one) is sent. */
    private fun bearer(r: Request): String? {
        val value = r.header("Authorization")?.trim() ?: return null
        if (value.isEmpty() || value.equals("Bearer", ignoreCase = true)) return null
        if (!value.startsWith("Bearer ", ignoreCase = true)) throw HttpError(401, "Authorization must be 'Bearer <token>'")
        return value.substring(7).trim().ifEmpty { null }
    }

    /** The logged-in user, null when no token is sent; 401 for an unknown or expired token. */
    private fun sessionUser(r: Request): StoredUser? {
        val value = bearer(r) ?: return null
        val token = tokens[value]
        if (token == null || token.forOtpLogin) throw HttpError(401, "Invalid access token")
        if (token.expiresAt <= now()) throw HttpError(401, "Access token expired")
        return users[token.email] ?: throw HttpError(401, "User no longer exists")
    }

    private fun requireUser(r: Request): StoredUser = sessionUser(r) ?: throw HttpError(401, "Login required")

    /** Whose history a request works on: the logged-in user, else its device-id. */
    private fun owner(r: Request): String {
        sessionUser(r)?.let { return "user:${it.id}" }
        val device = r.header("device-id")?.trim()
        if (device.isNullOrEmpty()) throw HttpError(400, "device-id header is required")
        return "device:$device"
    }

    private fun userFor(email: String): Pair<StoredUser, Boolean> {
        users[email]?.let { return it to false }
        val user = StoredUser(newId(), email, Instant.now().toString())
        users[email] = user
        return user to true
    }

    private fun newSession(user: StoredUser): SessionTokens {
        val access = newToken("at_")
        val refresh = newToken("rt_")
        tokens[access] = Token(user.email, false, now() + accessTokenLifetimeMillis)
        refreshTokens[refresh] = user.email
        return SessionTokens(access, refresh)
    }

    // ---- auth and users ----

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun requestOtp(r: Request): Reply {
        val email = r.json().text("email")?.trim()?.lowercase()
        if (email.isNullOrEmpty() || !EMAIL.matches(email)) throw HttpError(400, "A valid email is required")
        val code = (random.nextInt(900_000) + 100_000).toString()
        otpCodes[email] = OtpCode(code, now() + otpCodeLifetimeMillis)
        log.info("OTP mail to $email: your code is $code")
        return ok(buildJsonObject { put("email", email) })
    }

    private fun compareOtp(r: Request): Reply {
        val body = r.json()
        val email = body.text("email")?.trim()?.lowercase()
        val otp = body.text("otp")?.trim()
        if (email.isNullOrEmpty() || otp.isNullOrEmpty()) throw HttpError(400, "email and otp are required")
        val sent = otpCodes[email]
        if (sent == null || sent.expiresAt <= now() || sent.code != otp) throw HttpError(400, "Invalid OTP code")
        otpCodes.remove(email)
        val token = newToken("otp_")
        tokens[token] = Token(email, true, now() + otpTokenLifetimeMillis)
        return ok(buildJsonObject { put("access_token", token) })
    }

    private fun loginOtp(r: Request): Reply {
        val value = bearer(r) ?: throw HttpError(401, "Login required")
        val token = tokens[value]
        if (token == null || !token.forOtpLogin) throw HttpError(401, "Invalid OTP access token")
        if (token.expiresAt <= now()) throw HttpError(401, "OTP access token expired")
        tokens.remove(value)
        val (user, created) = userFor(token.email)
        val session = newSession(user)
        return ok(buildJsonObject {
            put("user", user.toJson(firstTime = created))
            put("token", session.accessToken)
            put("refreshToken", session.refreshToken)
            put("accessToken", session.accessToken)
        })
    }

    private fun loginGoogle(r: Request): Reply {
        val idToken = r.json().text("idToken")?.trim()
        if (idToken.isNullOrEmpty()) throw HttpError(400, "idToken is required")
        val email = googleUsers.getOrPut(idToken) {
            "google." + java.security.MessageDigest.getInstance("SHA-256").digest(idToken.toByteArray())
                .take(4).joinToString("") { "%02x".format(it) } + "@gmail.example"
        }
        val (user, created) = userFor(email)
        val session = newSession(user)
        return ok(buildJsonObject {
            put("token", session.accessToken)
            put("refreshToken", session.refreshToken)
            put("user", user.toJson(firstTime = created))
            put("isFirstTimeUser", created)
        })
    }

    /** Unknown refresh tokens get 403, not 401: this URL has no "login" in it, so the app's
     *  TokenAuthenticator would answer a 401 here with yet another refresh. */
    private fun refresh(r: Request): Reply {
        val old = r.json().text("refreshToken")?.trim()
        if (old.isNullOrEmpty()) throw HttpError(400, "refreshToken is required")
        val email = refreshTokens.remove(old) ?: throw HttpError(403, "Invalid refresh token")
        val user = users[email] ?: throw HttpError(403, "User no longer exists")
        val session = newSession(user)
        return ok(buildJsonObject {
            put("token", session.accessToken)
            put("refreshToken", session.refreshToken)
        })
    }

    private fun deleteAccount(r: Request): Reply {
        val user = requireUser(r)
        users.remove(user.email)
        tokens.values.removeIf { it.email == user.email }
        refreshTokens.values.removeIf { it == user.email }
        googleUsers.values.removeIf { it == user.email }
        histories.remove("user:${user.id}")?.forEach { results.remove(it); uploads.remove(it) }
        log.info("account ${user.email} deleted")
        return ok(buildJsonObject { put("_id", user.id) })
    }

    // ---- solving (plain answers, nothing solved) ----

    private fun answer(problem: String, method: String): StoredMethod {
        val steps = listOf(
            StoredStep(newId(), 1, "Problem: $problem"),
            StoredStep(newId(), 2, "Method: $method"),
            StoredStep(newId(), 3, "Answer: not worked out (API stand-in)"),
        )
        val hints = listOf(
            StoredStep(newId(), 1, "Start from $problem"),
            StoredStep(newId(), 2, "Use the $method"),
        )
        return StoredMethod(
            method, steps, hints, steps.joinToString("\n") { it.text },
            "no answer (API stand-in)", listOf(method to "What the $method is, in short."),
        )
    }

    private fun store(result: StoredResult, problem: String): StoredResult {
        result.methods += answer(problem, DEFAULT_METHOD)
        results[result.id] = result
        histories.getOrPut(result.owner) { mutableListOf() }.add(0, result.id)
        return result
    }

    private fun flag(value: String?): Boolean? = value?.trim()?.lowercase()?.toBooleanStrictOrNull()

    private fun scanSolve(r: Request): Reply {
        val owner = owner(r)
        val parts = r.multipart()
        val image = parts["image"]?.takeIf { it.bytes.isNotEmpty() } ?: throw HttpError(400, "image is required")
        val id = newId()
        uploads[id] = (image.contentType ?: "application/octet-stream") to image.bytes
        val problem = "\\text{image of ${image.bytes.size} bytes}"
        val result = StoredResult(
            id, owner, problem, "${root}uploads/$id", parts["subject"]?.text, parts["subCategory"]?.text,
            parts["message"]?.text, parts["language"]?.text, flag(parts["isRedo"]?.text),
        )
        return ok(store(result, problem).toJson())
    }

    private fun calculator(r: Request): Reply {
        val owner = owner(r)
        val form = r.form()
        val text = form["text"]?.trim()
        if (text.isNullOrEmpty()) throw HttpError(400, "text is required")
        val result = StoredResult(newId(), owner, text, null, null, null, form["message"], form["language"], flag(form["isRedo"]))
        return ok(store(result, text).toJson())
    }

    /** Handwriting recognition: answers a recognised LaTeX string, keeps nothing. */
    private fun recognise(r: Request): Reply {
        sessionUser(r)
        val image = r.multipart()["image"]?.takeIf { it.bytes.isNotEmpty() } ?: throw HttpError(400, "image is required")
        return ok(buildJsonObject {
            put("_id", newId())
            put("latex", "x+${image.bytes.size}=0")
        })
    }

    private fun thinking(r: Request): Reply {
        sessionUser(r)
        val parts = r.multipart()
        val image = parts["image"]?.takeIf { it.bytes.isNotEmpty() }
        val text = parts["text"]?.text
        val seen = when {
            image != null && text != null -> "an image of ${image.bytes.size} bytes and the text \"$text\""
            image != null -> "an image of ${image.bytes.size} bytes"
            text != null -> "the text \"$text\""
            else -> throw HttpError(400, "image or text is required")
        }
        return ok(buildJsonObject { put("textThinking", "Reading $seen and thinking about how to solve it…") })
    }

    private fun alternative(r: Request): Reply {
        sessionUser(r)
        val form = r.form()
        val id = form["mathId"]?.trim()
        val method = form["method"]?.trim()
        if (id.isNullOrEmpty() || method.isNullOrEmpty()) throw HttpError(400, "mathId and method are required")
        val result = results[id] ?: throw HttpError(404, "No result $id")
        val other = answer(result.latex ?: "the problem", method)
        result.methods += other
        return ok(result.toJson(only = listOf(other)))
    }

    private fun explain(r: Request, id: String, key: String): Reply {
        sessionUser(r)
        val itemId = r.json().text(key)?.trim()
        if (itemId.isNullOrEmpty()) throw HttpError(400, "$key is required")
        val result = results[id] ?: throw HttpError(404, "No result $id")
        val items = result.methods.flatMap { if (key == "stepId") it.steps else it.hints }
        val item = items.firstOrNull { it.id == itemId } ?: throw HttpError(404, "No ${key.removeSuffix("Id")} $itemId in $id")
        return ok(buildJsonObject {
            put("_id", id)
            put(key, itemId)
            put("explanation", "Why \"${item.text}\": this is where the real server would explain it.")
        })
    }

    private fun rateHelpful(r: Request, id: String): Reply {
        sessionUser(r)
        val helpful = (r.json()["isHelpful"] as? JsonPrimitive)?.booleanOrNull ?: throw HttpError(400, "isHelpful is required")
        val result = results[id] ?: throw HttpError(404, "No result $id")
        result.isHelpful = helpful
        return ok(result.toJson())
    }

    // ---- history ----

    private fun historyPage(r: Request): Reply {
        val owner = owner(r)
        val page = r.query["page"]?.toIntOrNull() ?: 1
        val limit = r.query["limit"]?.toIntOrNull() ?: 20
        if (page < 1 || limit < 1) throw HttpError(400, "page and limit must be at least 1")
        val ids = histories[owner].orEmpty()
        val pages = maxOf(1, (ids.size + limit - 1) / limit)
        val items = ids.drop((page - 1) * limit).take(limit).mapNotNull { results[it] }
        return ok(buildJsonArray { items.forEach { add(it.toJson()) } }, page, pages)
    }

    private fun remove(owner: String, ids: Collection<String>): Int {
        val list = histories[owner] ?: return 0
        val gone = list.filter { it in ids }
        list.removeAll(gone.toSet())
        gone.forEach { results.remove(it); uploads.remove(it) }
        return gone.size
    }

    private fun deleteAll(r: Request): Reply {
        val owner = owner(r)
        val deleted = remove(owner, histories[owner].orEmpty().toList())
        return ok(buildJsonObject { put("deleted", deleted) })
    }

    private fun deleteMany(r: Request): Reply {
        val owner = owner(r)
        val ids = r.query["ids"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (ids.isEmpty()) throw HttpError(400, "ids is required")
        return ok(buildJsonObject { put("deleted", remove(owner, ids)) })
    }

    private fun bookmark(r: Request, id: String): Reply {
        val owner = owner(r)
        if (histories[owner]?.contains(id) != true) throw HttpError(404, "No result $id in this history")
        val result = results.getValue(id)
        result.bookmark = !result.bookmark
        return ok(result.toJson())
    }

    private fun download(id: String): Reply {
        val (type, bytes) = synchronized(lock) { uploads[id] } ?: throw HttpError(404, "No upload $id")
        return Reply(200, bytes, type)
    }

    // ---- purchases ----

    /** Every receipt that paidReceipt doesn't know is answered "not found" (an error, so the app stays unpaid). */
    private fun verifyPurchase(r: Request, type: String): Reply {
        sessionUser(r)
        val body = r.json()
        val productId = body.text("subscriptionId") ?: body.text("productId")
        if (body.text("packageName").isNullOrEmpty() || body.text("purchaseToken").isNullOrEmpty() || productId.isNullOrEmpty()) {
            throw HttpError(400, "packageName, purchaseToken and subscriptionId or productId are required")
        }
        val receipt = paidReceipt(type, productId, body.text("purchaseToken")!!)
        if (receipt != null) return ok(receipt)
        log.info("purchase check $type/$productId: no such purchase")
        throw HttpError(404, "Purchase not found")
    }

    /** The receipt of a paid purchase (VerifyReceipt's JSON), or null: this server knows none. */
    protected open fun paidReceipt(type: String, productId: String, purchaseToken: String): JsonObject? = null

    companion object {
        const val DEFAULT_METHOD = "Standard method"
        private val EMAIL = Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""")

        private val INSTRUCTIONS = buildJsonArray {
            listOf(
                Triple("How to scan a problem", "Point the camera at one problem and crop it", "scanProblem"),
                Triple("How to type a problem", "Write it on the maths keypad", "typeProblem"),
                Triple("How to draw a problem", "Write it by hand on the drawing page", "drawProblem"),
                Triple("How to use your history", "Find, bookmark and delete past problems", "readHistory"),
            ).forEach { (title, subTitle, videoId) ->
                add(buildJsonObject {
                    put("title", title)
                    put("subTitle", subTitle)
                    put("video", "https://www.youtube.com/watch?v=$videoId")
                    put("videoId", videoId)
                    put("thumbnail", "https://img.youtube.com/vi/$videoId/hqdefault.jpg")
                })
            }
        }

        /** Starts the stand-in and prints its base URL; runs until the process is ended. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(MathApiServer().start())
            CountDownLatch(1).await()
        }
    }
}
