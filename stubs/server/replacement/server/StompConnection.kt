// Part of the replacement server (see ReplacementServer.kt): one STOMP 1.1 session over a WebSocket. MESSAGE bodies are
// gzip-compressed binary frames, as the app subscribes to "<topic>/gzip"; the errors topic gets plain JSON text.
package replacement.server

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPOutputStream

/**
 * Runs one client's STOMP session over an OkHttp WebSocket. onOpen registers the connection with
 * the server, and onMessage reads each text frame's command and headers. SUBSCRIBE records id to
 * destination, then replays the server's snapshots for that topic. Later pushes go through send,
 * which fans out to every subscription on the topic and gzips the body when the destination ends
 * in "/gzip". Every close path cancels the heartbeat and unregisters from the server; only the
 * first one re-pushes the viewer topics it held.
 */
class StompConnection(private val server: ReplacementServer, val session: ReplacementServer.Session) : WebSocketListener() {
    private var socket: WebSocket? = null
    private val subscriptions = ConcurrentHashMap<String, String>() // id -> destination
    private val messageIds = AtomicLong()
    private var heartBeat: ScheduledFuture<*>? = null

    fun subscribes(topic: String) = subscriptions.values.any { it.removeSuffix("/gzip") == topic }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        socket = webSocket
        server.connections.add(this)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val frame = text.trimStart('\n', '\r')
        if (frame.isEmpty()) return
        val head = frame.substringBefore("\n\n").split('\n')
        val headers = head.drop(1).filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }
        when (head.first().trim()) {
            "CONNECT", "STOMP" -> {
                webSocket.send("CONNECTED\nversion:1.1\nheart-beat:10000,10000\n\n\u0000")
                heartBeat = timer.scheduleAtFixedRate({ socket?.send("\n") }, 10, 10, TimeUnit.SECONDS)
            }
            "SUBSCRIBE" -> {
                val id = headers["id"] ?: return
                val destination = headers["destination"] ?: return
                val topic = destination.removeSuffix("/gzip")
                subscriptions[id] = destination
                if (!knownTopic(topic)) return error(id)
                server.snapshots(topic).forEach { sendTo(id, destination, server.mapper.writeValueAsBytes(it)) }
            }
            "UNSUBSCRIBE" -> headers["id"]?.let { id ->
                subscriptions.remove(id)?.let { d -> if (d.contains("/viewers/")) server.pushViewers(d.removeSuffix("/gzip")) }
            }
            "DISCONNECT" -> webSocket.close(1000, null)
        }
    }

    /** A meeting topic of a meeting the server doesn't hold gets a NOT_FOUND on the user's errors topic. */
    private fun knownTopic(topic: String): Boolean {
        val p = topic.trim('/').split('/')
        return !(p.size > 5 && p[2] == "mobile" && p[3] == "meeting" && server.meeting(p[4].toLongOrNull()) == null)
    }

    private fun error(subId: String) {
        val body = server.mapper.createObjectNode().put("resourceType", "Meeting").put("errorCode", "NOT_FOUND").put("subId", subId)
        subscriptions.entries.firstOrNull { it.value.removeSuffix("/gzip") == "/user/topic/errors" }?.let { (id, destination) ->
            val json = server.mapper.writeValueAsString(body)
            socket?.send("MESSAGE\nsubscription:$id\nmessage-id:${messageIds.incrementAndGet()}\ndestination:$destination\n" +
                "content-type:application/json\ncontent-length:${json.toByteArray().size}\n\n$json\u0000")
        }
        subscriptions.remove(subId)
    }

    fun send(topic: String, json: ByteArray) {
        subscriptions.filterValues { it.removeSuffix("/gzip") == topic }.forEach { (id, destination) -> sendTo(id, destination, json) }
    }

    private fun sendTo(id: String, destination: String, json: ByteArray) {
        val body = if (destination.endsWith("/gzip")) gzip(json) else json
        val head = "MESSAGE\nsubscription:$id\nmessage-id:${messageIds.incrementAndGet()}\ndestination:$destination\n" +
            "content-type:application/octet-stream\ncontent-length:${body.size}\n\n"
        socket?.send((head.toByteArray() + body + byteArrayOf(0)).toByteString())
    }

    fun close() {
        socket?.close(1001, null)
        closed()
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null); closed() }
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed()
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed()

    private fun closed() {
        heartBeat?.cancel(false)
        if (server.connections.remove(this)) {
            subscriptions.values.filter { it.contains("/viewers/") }.forEach { server.pushViewers(it.removeSuffix("/gzip")) }
        }
        socket = null
    }

    companion object {
        private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "stomp-heartbeat").apply { isDaemon = true } }
        fun gzip(bytes: ByteArray): ByteArray = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(bytes) } }.toByteArray()
    }
}
