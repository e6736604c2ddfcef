// Stand-in for the app's cloud backend, for runs and tests on this machine (own code, not the maker's server).
// One loopback HTTP server whose path prefixes stand for the hosts BackendConfig and the code name:
// /account/ (account.<domain>), /monitor/ (monitor.<domain>, with /monitor/api/pdf/), /spaces/ (spaces.<domain>),
// /downloads/, /files/, /accounts/ (the *.example hosts) and /ip-api/ (the geolocation host).
// It keeps in memory what it is sent (accounts, tokens, entities, record data, stream files, logos) and answers from it.
package stubs.backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors

class BackendStandIn(private val tokenLifetimeSeconds: Long = 3600) {
    class Account(val id: UUID, val email: String, var password: String, val firstName: String, val lastName: String,
                  val document: String, val phoneNumber: String, var confirmed: Boolean, var secret: String? = null) {
        var orgId: UUID? = null
    }
    class StreamHeader(val recordId: String, val type: String, val streamId: String, var size: Long, var lastModified: Long,
                       var serverLastModified: Long = 0, val files: MutableSet<String> = linkedSetOf())
    class Org(val id: UUID) {
        val entities = HashMap<String, LinkedHashMap<String, ObjectNode>>()
        val recordData = LinkedHashMap<String, ObjectNode>()
        val streams = LinkedHashMap<String, StreamHeader>()
        val config = linkedMapOf("SAVE_RAW_ECG" to "false", "SAVE_RAW_PPG" to "false", "ACQUISITION_SIMULATION_MODE" to "false", "DELTA_PP" to "false")
        var database: ByteArray? = null
    }
    private class Call(val ex: HttpExchange) {
        val method: String = ex.requestMethod
        val path = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        val query = formOf(ex.requestURI.rawQuery)
        val body: ByteArray by lazy { ex.requestBody.readBytes() }
        val origin get() = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}")
        fun header(name: String): String? = ex.requestHeaders.getFirst(name)
        fun json(): JsonNode? = body.takeIf { it.isNotEmpty() }?.let { mapper.readTree(it) }
        // A form may come as JSON or URL-encoded: the body's first byte decides.
        fun form(): Map<String, String> = if (body.firstOrNull() == '{'.code.toByte())
            /**
             * This takes JSON as well as URL-encoded forms, where OAuth's token endpoint takes
             * only URL-encoded ones.
             */
            json()!!.fields().asSequence().associate { it.key to it.value.asText() } else formOf(String(body))
    }
    class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json", val headers: Map<String, String> = emptyMap())

    val accounts = LinkedHashMap<String, Account>()
    val orgs = LinkedHashMap<UUID, Org>()
    val streamFiles = LinkedHashMap<String, ByteArray>()
    val logos = LinkedHashMap<String, ByteArray>()
    private val clients = mapOf("testClient" to "testClient")
    private val codes = HashMap<String, Pair<Account, Long>>()
    private val tokens = HashMap<String, Pair<Account, Long>>()
    private val resets = HashMap<String, Account>()
    private var server: HttpServer? = null
    var baseUrl: String = ""
        private set

    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.executor = Executors.newCachedThreadPool { Thread(it, "backend-stand-in").apply { isDaemon = true } }
        s.createContext("/") { ex -> ex.use { answer(it) } }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Registers an account as the register call does; [confirmed] stands for the link of the confirmation email. */
    @Synchronized
    fun register(email: String, password: String, firstName: String, lastName: String, document: String = "", phone: String = "", confirmed: Boolean = false) =
        Account(UUID.randomUUID(), email.trim().lowercase(), password, firstName, lastName, document, phone, confirmed)
            .also { accounts[it.email] = it }

    private fun answer(ex: HttpExchange) {
        val call = Call(ex)
        val reply = try {
            synchronized(this) { route(call) }
        } catch (e: Exception) {
            error(400, "${e.javaClass.simpleName}: ${e.message}")
        }
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.add("Content-Type", reply.type)
        val head = call.method == "HEAD" || reply.body.isEmpty()
        ex.sendResponseHeaders(reply.status, if (head) -1 else reply.body.size.toLong())
        if (!head) ex.responseBody.write(reply.body)
    }

    private fun route(c: Call): Reply {
        val p = c.path
        return when (p.firstOrNull()) {
            "account" -> account(c, p.drop(1).joinToString("/"))
            "monitor" -> when (p.take(3).drop(1)) {
                listOf("api", "pdf") -> pdf(c, p.getOrNull(3))
                listOf("api", "entities") -> monitor(c, p.drop(3))
                else -> notFound
            }
            "spaces" -> if (p.getOrNull(1) == "streams") file(streamFiles[p.drop(2).joinToString("/")], "application/octet-stream") else firmware(p.drop(1))
            "downloads" -> firmware(p.drop(1))
            "files" -> if (p.drop(1) == listOf("device_locator", "espressif-mac-patterns"))
                file(BackendSeed.espressifMacPatterns()?.joinToString("\n", postfix = "\n")?.toByteArray(), "text/plain") else notFound
            "accounts" -> if (p.getOrNull(1) == "password_recover") passwordRecover(c) else notFound
            "ip-api" -> if (p.getOrNull(1) == "json") geolocation(c) else notFound
            else -> notFound
        }
    }

    // ------------------------------ account API and OAuth ------------------------------

    private fun account(c: Call, path: String): Reply = when (path) {
        "oauth/authorize" -> {
            val (email, password) = basic(c) ?: return error(401, "credentials required")
            val account = accounts[email.lowercase()]
            when {
                // Any redirect_uri or state in the query is ignored, and the Location carries only
                // the code, where OAuth sends state back with the code.
                c.query["response_type"] != "code" || c.query["client_id"] !in clients -> error(400, "invalid_request")
                account == null || account.password != password -> error(401, "invalid credentials")
                !account.confirmed -> error(403, "email not confirmed")
                else -> {
                    val code = secret()
                    codes[code] = account to now() + 60_000
                    // Not a 302: on plain http Ktor would follow it, and the client reads the code from this Location.
                    Reply(201, headers = mapOf("Location" to "${c.origin}/account/oauth/authorized?code=$code"))
                }
            }
        }
        "oauth/token" -> {
            val form = c.form()
            val (client, clientSecret) = basic(c) ?: ("" to "")
            val grant = if (clients[client] == clientSecret) codes.remove(form["code"]) else null
            // Errors here come as a JSON code and message, with the OAuth error name as the
            // message rather than in an error field.
            when {
                clients[client] != clientSecret -> error(401, "invalid_client")
                form["grant_type"] != "authorization_code" -> error(400, "unsupported_grant_type")
                grant == null || grant.second < now() -> error(400, "invalid_grant")
                else -> {
                    val token = secret()
                    tokens[token] = grant.first to now() + tokenLifetimeSeconds * 1000
                    ok(obj("access_token" to token, "token_type" to "Bearer", "expires_in" to tokenLifetimeSeconds,
                        "scope" to "read write", "accountId" to grant.first.id.toString()))
                }
            }
        }
        "api/user_account/check_email" -> accounts[c.query["email"]?.trim()?.lowercase()].let {
            when {
                it == null -> codeReply(2, "Email not found")
                it.confirmed -> codeReply(0, "Email registered")
                else -> codeReply(1, "Email confirmation pending")
            }
        }
        "api/user_account/register" -> {
            val f = c.form()
            val email = f["userName"]?.trim()?.lowercase().orEmpty()
            when {
                email.isEmpty() || f["password"].isNullOrEmpty() -> error(400, "userName and password are required")
                email in accounts -> codeReply(1, "The email $email is already registered")
                else -> {
                    mail(register(email, f.getValue("password"), f["firstName"].orEmpty(), f["lastName"].orEmpty(),
                        f["document"].orEmpty(), f["phoneNumber"].orEmpty()), c)
                    codeReply(0, "Account created. A confirmation link was sent to $email")
                }
            }
        }
        "api/user_account/resend_veritication_token" -> accounts[c.query["email"]?.trim()?.lowercase()].let {
            when {
                it == null -> error(404, "Email not found")
                it.confirmed -> codeReply(1, "Email already confirmed")
                else -> run { mail(it, c); codeReply(0, "A new confirmation link was sent to ${it.email}") }
            }
        }
        "api/user_account/verify" -> accounts.values.firstOrNull { it.secret != null && it.secret == c.query["token"] }
            ?.let { it.confirmed = true; it.secret = null; html("Email ${it.email} confirmed.") } ?: error(404, "Unknown token")
        "api/user_account/info" -> bearer(c)?.let {
            ok(obj("id" to it.id.toString(), "firstName" to it.firstName, "lastName" to it.lastName,
                "document" to it.document, "phoneNumber" to it.phoneNumber))
        } ?: unauthorized
        else -> notFound
    }

    /** Stands for the confirmation email: the link is written to the log. */
    private fun mail(account: Account, c: Call) {
        account.secret = secret()
        println("[backend stand-in] confirmation link for ${account.email}: ${c.origin}/account/api/user_account/verify?token=${account.secret}")
    }

    private fun passwordRecover(c: Call): Reply {
        val f = if (c.method == "POST") c.form() else c.query
        val token = f["token"]
        return when {
            token != null && f["password"] != null -> resets.remove(token)?.let { it.password = f.getValue("password"); html("Password changed.") }
                ?: error(404, "Unknown token")
            token != null -> html("<form method=post><input type=hidden name=token value=$token>New password: <input type=password name=password><button>Save</button></form>")
            f["email"] != null -> {
                accounts[f.getValue("email").trim().lowercase()]?.let {
                    val t = secret().also { s -> resets[s] = it }
                    println("[backend stand-in] password reset link for ${it.email}: ${c.origin}/accounts/password_recover/?token=$t")
                }
                html("If the address is registered, a reset link was sent to it.")
            }
            else -> html("<form method=post>Email: <input name=email><button>Send</button></form>")
        }
    }

    /**
     * Unlike OAuth's client authentication, the user and password in the Basic header are not
     * URL-decoded after base64 decoding.
     */
    private fun basic(c: Call): Pair<String, String>? = c.header("Authorization")?.takeIf { it.startsWith("Basic ") }
        ?.let { String(Base64.getDecoder().decode(it.substring(6).trim())) }?.split(':', limit = 2)?.takeIf { it.size == 2 }?.let { it[0] to it[1] }

    private fun bearer(c: Call): Account? = c.header("Authorization")?.takeIf { it.startsWith("Bearer ") }
        ?.let { tokens[it.substring(7).trim()] }?.takeIf { it.second > now() }?.first

    // ------------------------------ monitor API (api/entities) ------------------------------

    private fun monitor(c: Call, p: List<String>): Reply {
        if (p.size == 2 && p[0] == "logo") return file(logos[p[1]], "image/" + p[1].substringAfterLast('.'))
        val account = bearer(c) ?: return unauthorized
        val org = orgs.getOrPut(account.orgId ?: UUID.randomUUID().also { account.orgId = it }) { Org(account.orgId!!) }
        return when (p.getOrNull(0)) {
            "organization" -> when (p.getOrNull(1)) {
                "get_or_register" -> ok(mapper.valueToTree(org.id.toString()))
                "config" -> ok(mapper.valueToTree(org.config))
                else -> notFound
            }
            "static_data" -> BackendSeed.staticData[p.getOrNull(1)]?.let { Reply(200, it.toByteArray()) } ?: notFound
            "synchronizable", "synchronization" -> entities(c, org, p.getOrNull(1), p.getOrNull(2)?.uppercase() ?: return notFound)
            "record_data" -> recordData(c, org, p.drop(1))
            "stream" -> stream(c, org, p.getOrNull(1))
            "logo" -> multipart(c).firstOrNull()?.let { (name, bytes) ->
                val file = "${UUID.randomUUID()}.${name.substringAfterLast('.', "png").lowercase()}"
                logos[file] = bytes
                ok(mapper.valueToTree("${c.origin}/monitor/api/entities/logo/$file"))
            } ?: error(400, "no file")
            "database" -> multipart(c).firstOrNull()?.let { org.database = it.second; ok(obj("size" to it.second.size)) } ?: error(400, "no file")
            else -> notFound
        }
    }

    private fun entities(c: Call, org: Org, action: String?, type: String): Reply {
        val stored = org.entities.getOrPut(type) { LinkedHashMap() }
        return when (action) {
            "sync" -> {
                // The body maps each local id to its lastModified; the newer side is told to send or retrieve.
                val local = c.json()?.fields()?.asSequence()?.associate { uuid(it.key) to it.value.asLong() }.orEmpty()
                val actions = obj()
                local.forEach { (id, lastModified) ->
                    val server = stored[id]?.get("lastModified")?.asLong()
                    if (server == null || lastModified > server) actions.put(id, "SEND") else if (lastModified < server) actions.put(id, "RETRIEVE")
                }
                stored.keys.filter { it !in local }.forEach { actions.put(it, "RETRIEVE") }
                ok(actions)
            }
            "send" -> ok(mapper.createArrayNode().apply {
                c.json()?.forEach { entity ->
                    val id = entity["id"]?.asText()?.let { runCatching { uuid(it) }.getOrNull() }
                    if (id != null && entity is ObjectNode) {
                        stored[id] = entity
                        add(saveResult(id))
                    } else add(saveResult(id, "entity without a valid id"))
                }
            })
            "retrieve" -> {
                // No body (a GET loses it) or no ids returns every stored entity of the type.
                val ids = c.json()?.map { uuid(it.asText()) }?.takeIf { it.isNotEmpty() } ?: stored.keys
                ok(mapper.createArrayNode().apply { ids.mapNotNull { stored[it] }.forEach { add(it) } })
            }
            else -> notFound
        }
    }

    private fun recordData(c: Call, org: Org, p: List<String>): Reply = when (p.getOrNull(0)) {
        "send" -> {
            val transfer = c.json() as ObjectNode
            val header = transfer["header"]
            val recordId = uuid(header["recordId"].asText())
            val type = header["recordDataType"]?.asText() ?: p[1].uppercase()
            org.recordData["$recordId/$type"] = transfer
            ok(saveResult(recordId))
        }
        "sync" -> {
            val answers = mapper.createArrayNode()
            val local = c.json()?.associate { "${uuid(it["recordId"].asText())}/${it["recordDataType"].asText()}" to it["lastModified"].asLong() }.orEmpty()
            fun answer(key: String, action: String, lastModified: Long) = answers.add(obj("recordId" to key.substringBefore('/'),
                "type" to key.substringAfter('/'), "action" to action, "lastModified" to lastModified))
            local.forEach { (key, lastModified) ->
                val server = org.recordData[key]?.get("header")?.get("lastModified")?.asLong()
                if (server == null || lastModified > server) answer(key, "SEND", server ?: 0) else if (lastModified < server) answer(key, "RETRIEVE", server)
            }
            org.recordData.filterKeys { it !in local }.forEach { (key, t) -> answer(key, "RETRIEVE", t["header"]["lastModified"].asLong()) }
            ok(answers)
        }
        "retrieve" -> org.recordData["${uuid(p[1])}/${p[2].uppercase()}"]?.let { ok(it) } ?: error(404, "no record data")
        else -> notFound
    }

    private fun stream(c: Call, org: Org, action: String?): Reply = when (action) {
        "send_files" -> {
            val q = c.query
            val recordId = uuid(q.getValue("recordId"))
            val streamId = q.getValue("streamId")
            val header = org.streams["$recordId/$streamId/${q["type"]?.uppercase()}"]
                ?: org.streams.values.singleOrNull { it.recordId == recordId && it.streamId == streamId }
                ?: StreamHeader(recordId, q.getValue("type").uppercase(), streamId, 0, 0).also { org.streams[key(it)] = it }
            multipart(c).forEach { (path, bytes) -> streamFiles[path] = bytes; header.files += path }
            header.lastModified = q["lastModified"]?.toLong() ?: header.lastModified
            header.serverLastModified = now()
            ok(headerJson(header))
        }
        "sync_files" -> ok(mapper.createArrayNode().apply {
            c.json()?.forEach { request ->
                val h = request["header"]
                val client = StreamHeader(uuid(h["recordId"].asText()), h["streamType"].asText(), h["streamId"].asText(), h["size"].asLong(), h["lastModified"].asLong())
                val send = request["action"].asText() == "SEND"
                val server = org.streams[key(client)] ?: client.also { if (send) org.streams[key(it)] = it }
                if (send) { server.size = client.size; server.lastModified = client.lastModified }
                val requested = request["files"] ?: mapper.createArrayNode()
                val clientFiles = requested.associate { it["path"].asText() to it["md5"]?.asText() }
                // SEND lists the client's files the store lacks; RETRIEVE lists the stored files the client lacks.
                val files = if (send) requested.filter { f -> streamFiles[f["path"].asText()]?.let(::md5) != f["md5"]?.asText() }
                else server.files.filter { clientFiles[it] != streamFiles[it]?.let(::md5) }.map { fileInfo(it) }
                add(obj("header" to headerJson(server), "action" to request["action"].asText(), "files" to mapper.valueToTree<ArrayNode>(files)))
            }
        })
        "sync" -> ok(mapper.createArrayNode().apply {
            org.streams.values.filter { it.serverLastModified > 0 }.forEach {
                add(obj("recordId" to it.recordId, "type" to it.type, "streamId" to it.streamId, "size" to it.size, "serverLastModified" to it.serverLastModified))
            }
        })
        else -> notFound
    }

    private fun key(h: StreamHeader) = "${h.recordId}/${h.streamId}/${h.type}"
    private fun headerJson(h: StreamHeader) = obj("recordId" to h.recordId, "streamType" to h.type, "streamId" to h.streamId,
        "size" to h.size, "lastModified" to h.lastModified, "serverLastModified" to h.serverLastModified)
    private fun fileInfo(path: String) = obj("path" to path, "fileSize" to streamFiles.getValue(path).size, "md5" to md5(streamFiles.getValue(path)))
    private fun saveResult(id: String?, failure: String? = null) = if (failure == null) obj("type" to "Success", "id" to id)
    else obj("type" to "Failed", "id" to id, "error" to obj("message" to failure))

    // ------------------------------ PDF generator, files, firmware, geolocation ------------------------------

    private fun pdf(c: Call, operation: String?): Reply {
        val data = c.json()
        val title = listOf("Report of record ${c.query["id"]}", "Time zone: ${c.query["timezone"] ?: TimeZone.getDefault().id}")
        return when (operation) {
            "generate_pdf", "generate_nibp_pdf" -> Reply(200, BackendRenderer.pdf(title + BackendRenderer.lines(data)), "application/pdf")
            "generate_chart" -> Reply(200, BackendRenderer.chart(data, c.query["width"]?.toDouble()?.toInt() ?: 1440), "image/png")
            else -> notFound
        }
    }

    private fun firmware(p: List<String>): Reply {
        if (p.firstOrNull() != "firmwares" || p.size < 2) return notFound
        return when (val name = p.drop(1).joinToString("/")) {
            "latest_firmwares.json", "latest_firmwares.beta.json" ->
                file(mapper.writeValueAsBytes(BackendSeed.firmwares(name.contains("beta"))))
            else -> file(BackendSeed.firmwares(true).plus(BackendSeed.firmwares(false)).firstOrNull { it["path"] == name }
                ?.let { BackendSeed.firmwareImage(it["device"] as String, it["version"] as Int) }, "application/octet-stream")
        }
    }

    /**
     * Unlike ip-api, which locates the caller's address, this answers with this machine's default
     * locale and time zone for any caller, and only query echoes the caller's address.
     */
    private fun geolocation(c: Call): Reply {
        val locale = Locale.getDefault().takeIf { it.country.isNotEmpty() } ?: Locale.US
        val zone = TimeZone.getDefault()
        val all = mapOf("status" to "success", "country" to locale.getDisplayCountry(Locale.ENGLISH), "countryCode" to locale.country,
            "timezone" to zone.id, "offset" to zone.getOffset(now()) / 1000, "currency" to runCatching { java.util.Currency.getInstance(locale).currencyCode }.getOrNull(),
            "query" to c.ex.remoteAddress.address.hostAddress)
        val fields = c.query["fields"]?.split(',')?.toSet()
        return ok(mapper.valueToTree(all.filterKeys { fields == null || it in fields }))
    }

    private fun file(bytes: ByteArray?, type: String = "application/json") =
        bytes?.let { Reply(200, it, type, mapOf("ETag" to "\"${md5(it)}\"")) } ?: notFound

    /** The parts of a multipart body as (file name, or else part name) to bytes. */
    private fun multipart(c: Call): List<Pair<String, ByteArray>> {
        val text = String(c.body, Charsets.ISO_8859_1)
        val boundary = c.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: text.substringBefore("\r\n").removePrefix("--")
        return text.split("--$boundary").drop(1).filter { it.startsWith("\r\n") }.map { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("filename=\"?([^\";\r\n]+)").find(head)?.groupValues?.get(1)
                ?: Regex("(?<![a-z])name=\"?([^\";\r\n]+)").find(head)?.groupValues?.get(1) ?: "file"
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    private fun codeReply(code: Int, message: String) = ok(obj("code" to code, "message" to message))
    private fun error(status: Int, message: String) = Reply(status, mapper.writeValueAsBytes(obj("code" to status, "message" to message)))
    private fun html(body: String) = Reply(200, "<!doctype html><html><body>$body</body></html>".toByteArray(), "text/html; charset=utf-8")
    private fun ok(node: JsonNode) = Reply(200, mapper.writeValueAsBytes(node))
    private val notFound get() = error(404, "not found")
    private val unauthorized get() = Reply(401, mapper.writeValueAsBytes(obj("code" to 401, "message" to "invalid or expired token")),
        headers = mapOf("WWW-Authenticate" to "Bearer"))

    companion object {
        private val mapper = ObjectMapper()
        private val random = SecureRandom()
        private fun now() = System.currentTimeMillis()
        private fun secret() = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        private fun uuid(s: String) = UUID.fromString(s).toString()
        private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        private fun obj(vararg pairs: Pair<String, Any?>): ObjectNode = mapper.valueToTree(mapOf(*pairs))
        private fun formOf(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

        /** Starts the stand-in on the port given as first argument (default: a free one) and prints the URLs to give the app. */
        @JvmStatic
        fun main(args: Array<String>) {
            val base = BackendStandIn().start(args.firstOrNull()?.toInt() ?: 0)
            println("Backend stand-in at $base: accountApiUrl $base/account/, monitorApiUrl $base/monitor/, " +
                "pdfGeneratorApiUrl $base/monitor/api/pdf/, streamsBaseUrl $base/spaces/, geolocation $base/ip-api/")
            Thread.currentThread().join()
        }
    }
}
