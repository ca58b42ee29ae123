// Replacement for the app's server, which can't be had here: HTTPS and STOMP over a WebSocket on this machine,
// built on OkHttp's MockWebServer. It keeps its data in memory, seeded from stubs/server/data.json, and applies what the
// app sends (results, events marked complete, manual timings), pushing the changes to the STOMP subscribers.
package replacement.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class ReplacementServer(private val dataFile: File = File(System.getProperty("replacement.server.data", "stubs/server/data.json"))) {
    class Session(val user: JsonNode, val deviceId: String)

    internal val mapper = ObjectMapper()
    private val json = JsonNodeFactory.instance
    private val lock = Any()
    private lateinit var data: ObjectNode
    private val tokens = HashMap<String, JsonNode>()
    private val sessions = HashMap<String, Session>()
    internal val connections = CopyOnWriteArrayList<StompConnection>()
    private val manualTimings = HashMap<Long, ArrayNode>()
    private var nextId = 1_000_000L
    private var server: MockWebServer? = null

    init { reset() }

    /** Reloads the data file and forgets sessions and timings. */
    fun reset() = synchronized(lock) {
        data = mapper.readTree(dataFile) as ObjectNode
        tokens.clear(); sessions.clear(); manualTimings.clear()
        expandDefaults()
    }

    fun start(port: Int = 443) {
        val mws = MockWebServer()
        mws.useHttps(sslContext().socketFactory, false)
        mws.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        mws.start(InetAddress.getByName(System.getProperty("replacement.server.address", "127.0.0.1")), port)
        server = mws
    }

    /** Goes down as a crashed or unplugged server would: sockets drop without a close handshake. */
    fun stop() {
        server?.shutdown()
        server = null
    }

    val isRunning get() = server != null

    private fun sslContext(): SSLContext {
        val keyStore = KeyStore.getInstance("PKCS12")
        val password = System.getProperty("replacement.server.keystore.password", "changeit").toCharArray()
        FileInputStream(System.getProperty("replacement.server.keystore")).use { keyStore.load(it, password) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keyStore, password)
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    // ---------------------------------------------------------------- HTTP

    private fun handle(request: RecordedRequest): MockResponse = synchronized(lock) {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/api")
        val method = request.method
        val session = sessionOf(request.getHeader("Cookie"))
        if (path == "/login" && method == "POST") return login(form(request.body.readUtf8()))
        if (session == null) return forbidden()
        if (path == "/admin/socket/websocket") return MockResponse().withWebSocketUpgrade(StompConnection(this, session))
        val parts = path.trim('/').split('/')
        return when {
            path == "/admin/user/me" -> ok(json.objectNode().set<JsonNode>("user", session.user.get("user")))
            path == "/admin/auth/refresh" -> ok(json.objectNode())
            path == "/admin/sport-events/v1" -> ok(data.get("sportEvents"))
            path == "/admin/se-implements/v1" -> ok(data.get("seImplements"))
            path == "/admin/combined-se-defs/v1" -> ok(data.get("combinedSeDefs"))
            parts.size == 4 && parts[1] == "age-group-set" ->
                data.get("ageGroupSets").firstOrNull { it.path("ageGroupSet").path("ageGroupSetIdPk").asText() == parts[2] }
                    ?.let { ok(it) } ?: notFound()
            path == "/admin/mobile/meeting/search" && method == "POST" -> mapper.readTree(request.body.readUtf8()).let {
                meetingsPage(it.path("text").textValue(), it.path("page").asInt(), PAGE_SIZE)
            }
            parts.size == 4 && parts[1] == "meeting" && parts[3] == "details" ->
                meeting(parts[2].toLongOrNull())?.let { ok(meetingDto(it)) } ?: notFound()
            path.endsWith("/save-batch-participants/m2") && method == "POST" ->
                meeting(parts[2].toLongOrNull())?.let { saveParticipants(it, mapper.readTree(request.body.readUtf8())) } ?: notFound()
            path.endsWith("/mark-finished") && method == "POST" ->
                meeting(parts[3].toLongOrNull())?.let { markFinished(it, parts[5].toLong()) } ?: notFound()
            path == "/admin/manual-timing/save" && method == "POST" ->
                saveManualTiming(session, url.queryParameter("meetingId")!!.toLong(), url.queryParameter("meId")!!.toLong(),
                    mapper.readTree(request.body.readUtf8()))
            else -> notFound()
        }
    }

    private fun login(form: Map<String, String>): MockResponse {
        val user = form["token"]?.let { tokens[it] }
            ?: data.get("users").firstOrNull { it.path("email").asText() == form["username"] && it.path("password").asText() == form["password"] }
            ?: return forbidden()
        val token = form["token"] ?: UUID.randomUUID().toString().also { tokens[it] = user }
        val cookie = UUID.randomUUID().toString()
        sessions[cookie] = Session(user, form["deviceid"] ?: "")
        return ok(json.objectNode().put("token", token)).addHeader("Set-Cookie", "SESSION=$cookie; Path=/")
    }

    fun deleteMeeting(id: Long) = synchronized(lock) {
        val all = data.get("meetings") as ArrayNode
        all.indexOfFirst { it.path("meeting").path("meetingIdPk").asLong() == id }.takeIf { it >= 0 }?.let { all.remove(it) }
    }

    /** Forgets every session, as a server restart would; tokens stay valid. */
    fun expireSessions() = synchronized(lock) { sessions.clear() }

    private fun sessionOf(cookieHeader: String?): Session? =
        cookieHeader?.let { Regex("SESSION=\"?([0-9a-f-]+)").find(it)?.groupValues?.get(1) }?.let { sessions[it] }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun ok(body: JsonNode) = MockResponse().setHeader("Content-Type", "application/json").setBody(mapper.writeValueAsString(body))
    private fun forbidden() = MockResponse().setStatus("HTTP/1.1 403 ").setBody("{}")
    private fun notFound() = MockResponse().setResponseCode(404).setBody("{}")

    // ---------------------------------------------------------------- data

    private fun meetings(): List<ObjectNode> = data.get("meetings").map { it as ObjectNode }
    internal fun meeting(id: Long?): ObjectNode? = meetings().firstOrNull { it.path("meeting").path("meetingIdPk").asLong() == id }
    internal fun events(meeting: ObjectNode): ArrayNode = meeting.get("events") as ArrayNode
    internal fun event(meetingEventId: Long): ObjectNode? = meetings().flatMap { events(it) }
        .firstOrNull { it.path("meetingEvent").path("meetingEventIdPk").asLong() == meetingEventId } as ObjectNode?

    private fun meetingDto(meeting: ObjectNode) = json.objectNode().apply {
        set<JsonNode>("meeting", meeting.get("meeting")); set<JsonNode>("permissions", meeting.get("permissions"))
    }

    private fun meetingsPage(text: String?, page: Int, pageSize: Int): MockResponse {
        val words = text.orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val found = meetings().filter { m -> words.all { m.path("meeting").path("meetingName").asText().lowercase().contains(it) } }
        val items = found.drop(page * pageSize).take(pageSize)
        val totalPages = (found.size + pageSize - 1) / pageSize
        return ok(json.objectNode().apply {
            set<JsonNode>("items", json.arrayNode().addAll(items.map { json.objectNode().set<JsonNode>("meeting", it.get("meeting")) }))
            put("page", page); put("totalPages", totalPages); put("totalItems", found.size.toLong()); put("hasMore", page + 1 < totalPages)
        })
    }

    private fun saveParticipants(meeting: ObjectNode, batch: JsonNode): MockResponse {
        val changes = json.arrayNode()
        for (update in batch) {
            val event = event(update.path("meetingEventIdFk").asLong()) ?: continue
            val participants = event.get("participants") as ArrayNode
            for (p in update.path("participants")) {
                val id = p.path("meetingParticipant").path("meetingParticipantIdPk").asLong()
                val index = participants.indexOfFirst { it.path("meetingParticipant").path("meetingParticipantIdPk").asLong() == id }
                if (p.path("op").asText() == "Delete") {
                    if (index >= 0) participants.remove(index)
                    changes.add(change("Delete", id, null))
                    continue
                }
                val stored = if (index >= 0) participants.get(index) as ObjectNode else participants.addObject().also {
                    it.putNull("athlete"); it.putNull("relayTeam"); it.putNull("club"); it.putArray("relayTeamMembers"); it.putArray("results")
                }
                apply(stored, p)
                changes.add(change(if (index >= 0) "Update" else "Create", id, stored))
            }
        }
        val meetingId = meeting.path("meeting").path("meetingIdPk").asLong()
        push("/topic/admin/mobile/meeting/$meetingId/meeting-events/participant-updates", json.objectNode().set<JsonNode>("data", changes))
        return ok(json.objectNode())
    }

    /** Writes one sent participant (and its relay members) over the stored DTO, stamped with the server's time. */
    private fun apply(stored: ObjectNode, sent: JsonNode) {
        val now = now()
        stored.set<JsonNode>("meetingParticipant", (sent.get("meetingParticipant").deepCopy<ObjectNode>()).put("updatedDate", now))
        if (sent.path("updateResults").asBoolean(true)) {
            stored.set<JsonNode>("results", json.arrayNode().addAll(sent.path("results").map { r ->
                (r.deepCopy<ObjectNode>()).put("updatedDate", now).also { o ->
                    if (!o.has("record")) o.put("record", "None")
                    if (!o.has("records")) o.putArray("records")
                }
            }))
        }
        val members = stored.get("relayTeamMembers") as ArrayNode
        for (m in sent.path("relayTeamMembers")) {
            val id = m.path("meetingParticipant").path("meetingParticipantIdPk").asLong()
            val member = members.firstOrNull { it.path("meetingParticipant").path("meetingParticipantIdPk").asLong() == id } as ObjectNode?
                ?: members.addObject().also { it.putNull("athlete"); it.putNull("relayTeam"); it.putNull("club"); it.putArray("relayTeamMembers") }
            apply(member, m)
        }
    }

    private fun markFinished(meeting: ObjectNode, meetingEventId: Long): MockResponse {
        val event = events(meeting).firstOrNull { it.path("meetingEvent").path("meetingEventIdPk").asLong() == meetingEventId } ?: return notFound()
        (event.get("meetingEvent") as ObjectNode).put("resultsComplete", true).put("updatedDate", now())
        val meetingId = meeting.path("meeting").path("meetingIdPk").asLong()
        push("/topic/admin/mobile/meeting/$meetingId/meeting-events/updates",
            json.objectNode().set<JsonNode>("data", json.arrayNode().add(change("Update", meetingEventId, event))))
        return ok(json.objectNode())
    }

    private fun saveManualTiming(session: Session, meetingId: Long, meetingEventId: Long, entries: JsonNode): MockResponse {
        val all = manualTimings.getOrPut(meetingEventId) { json.arrayNode() }
        all.removeAll { it.path("deviceId").asText() == session.deviceId }
        for (e in entries) all.addObject().apply {
            put("manualTimingIdPk", nextId++); put("meetingIdFk", meetingId); put("meetingEventIdFk", meetingEventId)
            put("deviceId", session.deviceId); set<JsonNode>("bib", e.get("bib"))
            set<JsonNode>("duration", e.get("duration") ?: json.nullNode()); set<JsonNode>("finishOrder", e.get("finishOrder") ?: json.nullNode())
        }
        push("/topic/admin/manual-timing/$meetingEventId", manualTimingMessage(meetingEventId))
        placeFromManualTimings(meetingId, meetingEventId)
        return ok(json.objectNode())
    }

    /**
     * Turns an event's manual timings into its results and places, as the real server does: a bib's time is the median of
     * the devices' times (with two, the slower), rounded up to 0.1 s (hand timing); a bib with only a finish order takes the
     * time of the nearest timed bib ahead of it in that order; places follow the times, ties by finish order. Participants
     * that end up without a time lose their place and result. Pushed as participant updates.
     */
    private fun placeFromManualTimings(meetingId: Long, meetingEventId: Long) {
        val meeting = meeting(meetingId) ?: return
        val event = event(meetingEventId) ?: return
        val timings = manualTimingMessage(meetingEventId)
        fun values(field: String) = timings.filter { it.path(field).isNumber }.groupBy({ it.path("bib").asText() }, { it.path(field).asLong() })
        val timed = values("duration").mapValues { (_, v) -> (v.sorted()[v.size / 2] + 999) / 1000 * 1000 }
        val order = values("finishOrder").mapValues { (_, v) -> v.average() }
        val times = timed + order.keys.filter { it !in timed }.mapNotNull { bib ->
            order.filter { it.key in timed && it.value < order.getValue(bib) }.maxByOrNull { it.value }?.let { bib to timed.getValue(it.key) }
        }
        val ranked = times.keys.sortedWith(compareBy({ times.getValue(it) }, { order[it] ?: Double.MAX_VALUE }))
        val bibs = meeting.get("bibAllocations").associate { it.path("athleteIdFk").asLong() to it.path("bib").asText() }
        val changes = json.arrayNode()
        for (p in event.get("participants")) {
            val mp = p.get("meetingParticipant") as ObjectNode
            val bib = bibs[mp.path("athleteIdFk").asLong()]
            val time = times[bib]
            mp.put("place", if (time == null) null else ranked.indexOf(bib) + 1).put("updatedDate", now())
            (p as ObjectNode).set<JsonNode>("results", json.arrayNode().apply {
                if (time != null) add(data.get("defaults").get("result").deepCopy<ObjectNode>().put("updatedDate", now())
                    .put("meetingParticipantIdFk", mp.path("meetingParticipantIdPk").asLong()).put("meetingIdFk", meetingId)
                    .put("meetingEventIdFk", meetingEventId).put("result", time).put("decimalDigits", 1).put("timingMode", "Hand"))
            })
            changes.add(change("Update", mp.path("meetingParticipantIdPk").asLong(), p))
        }
        push("/topic/admin/mobile/meeting/$meetingId/meeting-events/participant-updates", json.objectNode().set<JsonNode>("data", changes))
    }

    internal fun manualTimingMessage(meetingEventId: Long): JsonNode = manualTimings[meetingEventId] ?: json.arrayNode()

    internal fun change(op: String, id: Long, dto: JsonNode?): ObjectNode =
        json.objectNode().put("op", op).put("entityIdPk", id).set<ObjectNode>("entityDto", dto ?: json.nullNode())

    // ---------------------------------------------------------------- STOMP

    /** What a new subscriber of a topic gets at once: the snapshot topics send their current state. */
    internal fun snapshots(topic: String): List<JsonNode> = synchronized(lock) {
        val p = topic.trim('/').split('/')
        val meeting = if (p.size > 5 && p[3] == "meeting") meeting(p[4].toLongOrNull()) else null
        when {
            topic.endsWith("/meeting-events/v2") && meeting != null -> listOf(json.objectNode().put("initial", true).apply {
                set<JsonNode>("initialData", events(meeting)); putArray("updates")
            })
            topic.endsWith("/meeting-teams") && meeting != null -> meeting.get("teams").let { teams ->
                val id = meeting.path("meeting").path("meetingIdPk").asLong()
                listOf(change("Nop", id, teams), change("Update", id, teams))
            }
            topic.endsWith("/bib-allocations") && meeting != null -> listOf(json.objectNode().put("initial", true).apply {
                set<JsonNode>("bibAllocations", meeting.get("bibAllocations")); putArray("updates")
            })
            topic.startsWith("/topic/admin/manual-timing/") -> listOf(manualTimingMessage(p.last().toLong()))
            topic.startsWith("/topic/admin/mobile/viewers/") -> { pushViewers(topic); emptyList() }
            else -> emptyList()
        }
    }

    /** Every subscriber of a viewers topic learns who else is looking at that page. */
    internal fun pushViewers(topic: String) {
        val viewers = connections.filter { c -> c.subscribes(topic) }
        push(topic, json.objectNode().put("origin", "server").put("heartBeat", false).set<JsonNode>("viewers",
            json.arrayNode().addAll(viewers.map { c ->
                json.objectNode().put("platform", "Android").put("displayText", c.session.user.path("user").path("fullName").asText())
            })))
    }

    internal fun push(topic: String, body: JsonNode) {
        connections.forEach { it.send(topic, mapper.writeValueAsBytes(body)) }
    }

    // ---------------------------------------------------------------- seeding

    /** Fills each meeting, event, participant and result of the data file from the file's defaults and parents. */
    private fun expandDefaults() {
        val defaults = data.get("defaults")
        fun merged(kind: String, node: JsonNode): ObjectNode =
            (defaults.get(kind).deepCopy<ObjectNode>()).setAll<ObjectNode>(node as ObjectNode)
        for (m in meetings()) {
            m.set<JsonNode>("meeting", merged("meeting", m.get("meeting")))
            val meetingId = m.path("meeting").path("meetingIdPk").asLong()
            for (e in events(m)) {
                val me = merged("meetingEvent", e.get("meetingEvent")).put("meetingIdFk", meetingId)
                (e as ObjectNode).set<JsonNode>("meetingEvent", me)
                fun participant(p: ObjectNode) {
                    val mp = merged("meetingParticipant", p.get("meetingParticipant"))
                    fun byId(list: String, key: String, id: JsonNode?) = data.get(list).firstOrNull { it.path(key) == id } ?: json.nullNode()
                    p.set<JsonNode>("athlete", byId("athletes", "athleteIdPk", mp.get("athleteIdFk")))
                    p.set<JsonNode>("club", byId("clubs", "clubIdPk", mp.get("clubIdFk")))
                    if (!p.has("relayTeam")) p.putNull("relayTeam")
                    for (k in listOf("meetingEventIdPk:meetingEventIdFk", "eventIdFk", "seImplementIdFk", "ageGroupIdFk")) {
                        val (from, to) = if (':' in k) k.split(':') else listOf(k, k)
                        mp.set<JsonNode>(to, me.get(from))
                    }
                    mp.put("meetingIdFk", meetingId)
                    p.set<JsonNode>("meetingParticipant", mp)
                    p.set<JsonNode>("results", json.arrayNode().addAll(p.withArray("results").map { r ->
                        merged("result", r).put("meetingParticipantIdFk", mp.path("meetingParticipantIdPk").asLong())
                            .put("meetingIdFk", meetingId).put("meetingEventIdFk", me.path("meetingEventIdPk").asLong())
                    }))
                    p.withArray("relayTeamMembers").forEach { participant(it as ObjectNode) }
                }
                e.withArray("participants").forEach { participant(it as ObjectNode) }
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        fun now(): String = synchronized(format) { format.format(Date()) }

        /** The one server of this JVM, started on first use; tests call reset() to start from the data file again. */
        val shared: ReplacementServer by lazy { ReplacementServer().apply { start() } }
    }
}
