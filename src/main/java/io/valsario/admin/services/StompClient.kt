/*
 * Runs a STOMP session over an OkHttp WebSocket and exposes its connection state and parsed
 * messages as Rx streams. Listener callbacks push raw frames and socket events into subjects, and
 * the subscriptions built in init turn them into outputs: frames become messages, the CONNECTED
 * frame becomes a Connected state with negotiated heart-beats, and socket opening triggers
 * CONNECT. The state BehaviorSubject is shared by the listener, the heartbeat watchdog and send,
 * so send only writes frames that fit the current state. destroy closes the socket in a way that
 * depends on the current state, then disposes every internal subscription.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.valsario.admin.ui.login.Server
import io.valsario.admin.ui.main.Global
import io.valsario.admin.util.addTo
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

class StompClient(val uri: URI, val httpHeaders: Map<String, String>, val onHeartbeat: (() -> Unit)?) {
    /**
     * SocketConnected and SocketDisconnected come from WebSocket callbacks; Connected comes from
     * the CONNECTED frame, and Disconnected comes from the heartbeat watchdog or disconnect.
     */
    sealed class State {
        object SocketConnected : State()
        data class SocketDisconnected(val ex: Throwable?) : State()

        /**
         * Both values are in milliseconds: hbOut is how often we send and hbIn how often the
         * server sends; both are null when no usable heart-beat header arrived.
         */
        data class Connected(val hbOut: Int?, val hbIn: Int?) : State()
        data class Disconnected(val ex: StompError?) : State()
    }

    private val stompFrames = PublishSubject.create<StompFrame>()
    /**
     * Gets a tick for every received message, not only blank ones, and each tick restarts the
     * watchdog timer.
     */
    private val incomingHeartbeats = PublishSubject.create<String>()
    private val outgoingHeartbeats = PublishSubject.create<Int>()

    private val bag = CompositeDisposable()

    /**
     * Starts as SocketDisconnected, so send rejects every frame until onOpen; because it always
     * holds a value, the !! in destroy cannot fail.
     */
    val state = BehaviorSubject.createDefault<State>(State.SocketDisconnected(null))
    val messages = PublishSubject.create<StompMessage>()

    private val socket: WebSocket

    init {
        socket = newSocket()

        // Publish complete message frames into the public messages field
        stompFrames
                .subscribe {
                    // Frames that fromFrame turns into null are dropped silently.
                    StompMessage.fromFrame(it)?.let {
                        messages.onNext(it)
                    }
                }
        .addTo(bag)

        // Compare our outgoing heartbeats settings w/ incoming settings and calculate the timeout interval.
        // This redirects heartbeatStates into the primary state observable
        stompFrames
                .filter { it.command == "CONNECTED" }
                .switchMap { frame ->
                    frame.headerValue<Any>("heart-beat")?.let {
                        // A header that is not a String yields an empty list, which falls through
                        // to Connected(null, null); because of switchMap, a later CONNECTED frame
                        // cancels the previous watchdog.
                        val headerString = it as? String
                        val hbInOut = headerString?.split(",") ?: listOf()
                        // The server's header is "how often it sends, how often it wants to receive":
                        // the second value is our send interval and the first the incoming watch interval.
                        val hbOut = hbInOut.getOrNull(1)?.toIntOrNull()
                        val hbIn = hbInOut.getOrNull(0)?.toIntOrNull()
                        if (hbOut != null && hbIn != null) {
                            // With hbIn = 10000, the watchdog starts after 25000 ms, and from then
                            // on each incoming tick restarts a 30000 ms timer. With no traffic at
                            // all, HeartbeatLost is reported 55000 ms after CONNECTED.
                            val clockDelay = (hbIn * 2.5).toLong()
                            val timeout = (hbIn * 3).toLong()
                            val clock = Observable.timer(clockDelay, TimeUnit.MILLISECONDS)
                            val aliveStream = incomingHeartbeats
                                    .startWith("")
                                    .switchMap {
                                        Observable.timer(timeout, TimeUnit.MILLISECONDS)
                                                .map<State> {
                                                    State.Disconnected(
                                                            StompError.HeartbeatLost()
                                                    )
                                                }
                                    }
                            clock
                                    .switchMap {
                                        // An hbIn of 0 means the server sends no heartbeats, so no
                                        // loss is ever reported.
                                        if (hbIn > 0) aliveStream else Observable.never<State>()
                                    }
                                    .startWith(State.Connected(hbOut, hbIn))
                        } else {
                            Observable.just<State>(State.Connected(null, null))
                        }
                    } ?: Observable.just<State>(State.Connected(null, null))
                }
                .subscribe { state.onNext(it) }
                .addTo(bag)


        // Send connect w/ our supported heartbeat options once socket is connected
        state
                .subscribe {
                    // Every SocketConnected emission sends a new CONNECT; since state replays its
                    // latest value, an onOpen that fires before this subscription exists is still
                    // seen.
                    if (it is State.SocketConnected) {
                        connect()
                    }
                }
                .addTo(bag)

        // Emit outgoing heartbeat ticks at the negotiated interval while connected
        state.switchMap {
            if (it is State.Connected) {
                // A null or non-positive interval means no outgoing heartbeats.
                val hbOut = it.hbOut?.takeIf { out -> out > 0 } ?: return@switchMap Observable.empty<Int>()
                // The initial delay of 0 sends one heartbeat immediately; switchMap stops the
                // ticks as soon as state leaves Connected.
                Observable.interval(0, hbOut.toLong(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .map { it.toInt() }
            } else {
                Observable.empty<Int>()
            }
        }
        .subscribe { outgoingHeartbeats.onNext(it) }
        .addTo(bag)

        // Subscribe outgoingHeartbeats stream to outgoing heartbeat frames
        outgoingHeartbeats
                .subscribe { socket.send("\n") }
                .addTo(bag)
    }

    private fun newSocket(): WebSocket {
        val request = Request.Builder().url(uri.toURL()).apply {
            httpHeaders.forEach { (name, value) ->
                addHeader(name, value)
            }
            // Every server other than Prod receives the extra dev header.
            if (Global.defaultServer != Server.Prod) {
                addHeader("X-roster-dev", "true")
            }
        }.build()

        val webSocketListener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // This is what the init subscription reacts to by sending CONNECT.
                state.onNext(State.SocketConnected)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val frame = StompFrame.fromString(text)
                frame?.let {
                    stompFrames.onNext(it)
                }

                // Publish the incoming heartbeat on a single background thread to avoid
                // deferring this due to intensive UI thread work
                val self = this@StompClient
                // A blank text message counts as a server heartbeat for onHeartbeat, but the
                // watchdog is fed on every message.
                Schedulers.single().scheduleDirect {
                    if (text.trim().isEmpty()) {
                        onHeartbeat?.invoke()
                    }
                    self.incomingHeartbeats.onNext("")
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                val frame = StompFrame.fromData(bytes.toByteArray())
                frame?.let {
                    stompFrames.onNext(it)
                }

                // Publish the incoming heartbeat on a single background thread to avoid
                // deferring this due to intensive UI thread work
                val self = this@StompClient
                Schedulers.single().scheduleDirect {
                    // An empty binary message plays the same role as a blank text one.
                    if (bytes.size == 0) {
                        onHeartbeat?.invoke()
                    }
                    self.incomingHeartbeats.onNext("")
                }
            }

            public override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                state.onNext(State.SocketDisconnected(null))
            }

            public override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                state.onNext(State.SocketDisconnected(t))
            }

            public override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Completes the close handshake by echoing code and reason; onClosed then records
                // SocketDisconnected.
                webSocket.close(code, reason)
            }
        }

        // Each socket gets its own client, with a 10-second connect timeout.
        val client = OkHttpClient
                .Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()

        // Connecting happens asynchronously, so callbacks may arrive before init finishes wiring
        // subscriptions.
        return client.newWebSocket(request, webSocketListener)
    }

    private fun connect() {
        // Send connect w/ our supported heartbeat values
        send(StompFrame(
                command = "CONNECT",
                headers = mapOf(
                        "accept-version" to "1.1",
                        "heart-beat" to "10000,10000"
                )
        ))
    }

    /**
     * DISCONNECT must go out before state changes, because send rejects it once state is no longer
     * Connected.
     */
    private fun disconnect() {
        send( StompFrame(command="DISCONNECT", headers = emptyMap()) )
        state.onNext(State.Disconnected(null))
    }

    fun send(frame: StompFrame): Boolean {
        // CONNECT is only allowed in SocketConnected, and every other frame only in Connected; all
        // other cases return false.
        val canSend = (state.value is State.SocketConnected && frame.command == "CONNECT") ||
                      (state.value is State.Connected && frame.command != "CONNECT")

        if (canSend) {
            // The text form is preferred, with raw bytes as the fallback; send returns the
            // socket's own result.
            return frame.getStringValue()?. run {
                // Send frame via socket text or data
                socket.send(this)
            } ?: run {
                socket.send(frame.getDataValue().toByteString(0,frame.getDataValue().size))
            }
        }
        return false
    }

    fun destroy() {
        // A STOMP session is ended with DISCONNECT plus a normal 1000 close, an open socket
        // without a session is simply closed, and any other state cancels the socket.
        when (state.value!!) {
            is State.Connected -> {
                this.disconnect()
                socket.close(1000, "")
            }
            is State.SocketConnected -> {
                socket.close(1000, "")
            }
            else -> {
                socket.cancel()
            }
        }
        // After this, the listener may still push into the subjects, but none of the init
        // pipelines react.
        bag.dispose()
    }
}
