/*
 * These tests run the STOMP client against a MockWebServer socket on this machine, and run
 * DataAPIImplementation with socket states fed into it by hand. The first test scripts a server
 * that answers CONNECT with CONNECTED and SUBSCRIBE with a gzip binary MESSAGE, then checks the
 * frames the client sent, the heart-beat intervals it took and the payload it delivered. The
 * second hooks RxJavaPlugins to see whether SUBSCRIBE has gone out by the time the subscription's
 * subject takes its subscriber. The third checks that a 403 upgrade gives Unauthorized, then
 * pushes states into the API and idles the main looper so the mapped state can be read.
 */
package io.valsario.admin.services

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayOutputStream
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The STOMP client against a socket on this machine, and its states as DataAPIImplementation reports them. */
@RunWith(RobolectricTestRunner::class)
class StompTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun `CONNECTED heart-beat sets the intervals, and a gzip binary MESSAGE reaches its subscription`() {
        val json = """{"initial":true,"initialData":[],"updates":[]}""".toByteArray()
        // The GZIPOutputStream is closed by use before toByteArray runs, so its trailer has been
        // written and the bytes form a complete gzip stream.
        val gzip = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(json) } }.toByteArray()
        // Every text frame the server receives lands here in arrival order, and take blocks until
        // the next one comes, so the assertions read frames in the order the client sent them.
        val received = LinkedBlockingQueue<String>()
        val web = MockWebServer()
        web.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            // Answers the client's close with the same code, so its close handshake can finish
            // when the client is destroyed.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null) }
            override fun onMessage(webSocket: WebSocket, text: String) {
                received.add(text)
                // The server sends heart-beats every 20 s and wants one from us every 5 s.
                if (text.startsWith("CONNECT\n")) webSocket.send("CONNECTED\nversion:1.1\nheart-beat:20000,5000\n\n\u0000")
                // A binary frame holds the text headers, a blank line, the gzip bytes and a
                // closing zero byte; content-length tells the reader where the body ends, since
                // gzip data can contain zero bytes of its own.
                if (text.startsWith("SUBSCRIBE\n")) webSocket.send(("MESSAGE\nsubscription:gzip-1\nmessage-id:1\ndestination:/topic/t/gzip\n" +
                    "content-type:application/octet-stream\ncontent-length:${gzip.size}\n\n").toByteArray().plus(gzip).plus(0).toByteString())
            }
        }))
        val client = StompClient(web.url("/socket").toUri(), mapOf(), null)
        val connected = client.state.filter { it is StompClient.State.Connected }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("CONNECT\naccept-version:1.1\nheart-beat:10000,10000\n\n\u0000", received.take())
        // The client takes the server's second heart-beat number (5000) as its outgoing interval
        // and the first (20000) as its incoming one.
        assertEquals(StompClient.State.Connected(hbOut = 5000, hbIn = 20000), connected)
        // The first heart-beat goes out at once, from the main thread.
        assertEquals("\n", (1..100).firstNotNullOfOrNull { shadowOf(Looper.getMainLooper()).idle(); received.poll(100, TimeUnit.MILLISECONDS) })

        // The id gzip-1 matches the MESSAGE's subscription header, which routes that frame to this
        // stream; blockingFirst subscribes, and that makes the SUBSCRIBE go out.
        val message = StompSubscription(client, "/topic/t/gzip", "gzip-1").messages.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("SUBSCRIBE\nid:gzip-1\ncontent-type:application/json\ndestination:/topic/t/gzip\n\n\u0000", received.take())
        // The payload still holds the compressed bytes, so it is unzipped before it is compared
        // with the original JSON.
        assertArrayEquals(json, ungzip(message.payload!!.data))
        client.destroy()
        web.shutdown()
    }

    @Test
    fun `SUBSCRIBE goes out only once the subscription listens, so a reply that comes at once is not lost`() {
        // Nothing in this test serves that address, and only the order of listening against
        // sending is checked, so no connection is needed.
        val client = StompClient(URI("http://127.0.0.1:9/socket"), mapOf(), null)
        val subscription = StompSubscription(client, "/topic/t", "t-1")
        var sentBeforeListening: Boolean? = null
        // As the subscription's subject takes its subscriber: has SUBSCRIBE gone out already?
        RxJavaPlugins.setOnObservableSubscribe { source, observer ->
            @Suppress("UNCHECKED_CAST") val inner = observer as Observer<Any>
            // Only a PublishSubject other than the client's own message stream gets the wrapping
            // observer; every other observer passes through unchanged.
            if (source !is PublishSubject<*> || source === client.messages) observer
            else object : Observer<Any> by inner {
                override fun onSubscribe(d: Disposable) = inner.onSubscribe(d).also { sentBeforeListening = subscription.subscribed }
            }
        }
        // The hook is reset in finally so it cannot leak into other tests, even if subscribing
        // throws.
        try { subscription.messages.subscribe().dispose() } finally { RxJavaPlugins.reset() }
        // Here false means SUBSCRIBE had not gone out when the subject took its subscriber, and
        // null means the hook never fired.
        assertEquals(false, sentBeforeListening)
        client.destroy()
    }

    @Test
    fun `a socket refused with 403 is Unauthorized, and the API maps it through re-authentication to LoginRequired`() {
        // The one queued response refuses the upgrade with 403.
        val web = MockWebServer().apply { enqueue(MockResponse().setStatus("HTTP/1.1 403 ")) }
        val stomp = StompService(Reachability(ctx), web.url("/socket").toUri(), mapOf())
        // Fails with a timeout error if Unauthorized does not come within 10 s.
        stomp.state.filter { it is StompService.State.Unauthorized }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        stomp.disconnect()
        web.shutdown()

        // Offline, so the API opens no socket of its own; its socket states are fed in as StompService reports them.
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val api = DataAPIImplementation(ctx, AuthAPIImplementation(ctx), openDb(), "api.localadmin.trackmeet.example")
        // Each report pushes a state into the API's rpcService subject and idles the main looper
        // so work posted there runs, then reads the API's current state.
        fun report(state: StompService.State): DataAPIType.State {
            api.rpcService.state.onNext(state)
            shadowOf(Looper.getMainLooper()).idle()
            return api.state.value!!
        }
        assertEquals(DataAPIType.State.Connecting, report(StompService.State.Connecting()))
        assertEquals(DataAPIType.State.Connected, report(StompService.State.Connected()))
        // No stored token: the one re-authentication fails.
        assertEquals(DataAPIType.State.LoginRequired, report(StompService.State.Unauthorized()))
        assertEquals(DataAPIType.State.Unreachable, report(StompService.State.Unreachable()))
    }
}
