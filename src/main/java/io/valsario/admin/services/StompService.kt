/*
 * Keeps one STOMP client for a WebSocket URI, rebuilds it when reachability changes, and publishes
 * a simplified connection State. The stompClient subject holds the current client or None:
 * reachability events create or destroy it, tryReconnect swaps it for one with new headers, and a
 * timer retries after socket failures. A combined stream maps reachability and the client's own
 * state into State, and watch uses that to attach topic subscriptions cached per client. All Rx
 * subscriptions live in bag, so destroy ends them together with the client.
 */
package io.valsario.admin.services

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava2.filterSome
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.util.addTo
import io.valsario.roster.util.push
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URI
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.joda.time.Instant
import org.joda.time.format.DateTimeFormat

private const val STOMP_TERMINATOR = "\u0000"
private const val HEARTBEAT = "\n"

/**
 * Turns raw "name:value" lines into a map that holds only names listed in StompHeader.
 */
internal fun StompHeaders(stringArray: List<String>): Map<String, Any> =
        stringArray
                .mapNotNull {
                    // Splitting on the first colon only keeps any ':' inside the value. Lines
                    // without a colon and unknown names are dropped, and for duplicates toMap
                    // keeps the last.
                    val parts = it.split(":", limit = 2)
                    if (parts.size != 2) null
                    else StompHeader.fromString(parts[0])?.let { key -> key to parts[1] }
                }
                .toMap()

/**
 * The use block closes the gzip stream before toByteArray, which writes the remaining compressed
 * data and trailer; reading os before that would give an incomplete stream.
 */
private fun gzip(bytes: ByteArray): ByteArray =
        ByteArrayOutputStream().let { os ->
            GZIPOutputStream(os).use {
                it.write(bytes)
            }
            os.toByteArray()
        }

internal fun ungzip(bytes: ByteArray): ByteArray =
        ByteArrayInputStream(bytes).let { ins ->
            GZIPInputStream(ins).use {
                it.readBytes()
            }
        }

open class StompService(
    reachability: Reachability,
    private val uri: URI,
    var headers: Map<String, String>
) {

    sealed class ServiceError {
        data class Socket(val t: Throwable) : ServiceError()
        data class Stomp(val e: StompError) : ServiceError()

        override fun equals(other: Any?): Boolean {
            return when {
                this is Socket && other is Socket -> {
                    this.t == other.t
                }
                this is Stomp && other is Stomp -> {
                    this.e == other.e
                }
                else -> super.equals(other)
            }
        }
    }

    /**
     * The subtypes without fields are plain classes, so the equals override below makes any two
     * instances of the same subtype equal, and distinctUntilChanged relies on this to drop
     * repeated states.
     */
    sealed class State {
        class Unreachable : State()
        class Unauthorized : State()
        data class Disconnected(val error: ServiceError?) : State()
        class Connecting : State()
        class Connected : State()

        val debugInfo: String
            get() = when (this) {
                is Unreachable -> {
                    "Unreachable"
                }
                is Unauthorized -> {
                    "Unauthorized"
                }
                is Disconnected -> {
                    "Disconnected, err: $error"
                }
                is Connecting -> {
                    "Connecting"
                }
                is Connected -> {
                    "Connected"
                }
            }

        override fun equals(other: Any?): Boolean {
            return when {
                this is Disconnected && other is Disconnected -> {
                    this.error == other.error
                }
                this is Connecting && other is Connecting -> {
                    true
                }
                this is Connected && other is Connected -> {
                    true
                }
                this is Unreachable && other is Unreachable -> {
                    true
                }
                this is Unauthorized && other is Unauthorized -> {
                    true
                }
                else -> super.equals(other)
            }
        }

    }

    /**
     * Holds the current client, or None after loss of reachability or a disconnect; as a
     * BehaviorSubject it lets send, watch and destroy read the client synchronously through value.
     */
    private val stompClient: BehaviorSubject<Optional<StompClient>> =
        BehaviorSubject.createDefault(None)
    /**
     * Keyed by topic only, so a later watch of the same topic on the same client reuses the
     * existing subscription and its id.
     */
    private val subscriptionsMap = ConcurrentHashMap<String, StompSubscription>()
    val state: BehaviorSubject<State> = BehaviorSubject.createDefault(State.Disconnected(null))
    private val bag = CompositeDisposable()
    /**
     * Holds at most one pending reconnect timer; setting a new one disposes the previous one.
     */
    private val pendingReconnect = SerialDisposable()

    private val logQueue = ArrayBlockingQueue<Pair<Instant, String>>(300)
    fun log(msg: String) {
        logQueue.push(Instant.now() to msg)
    }

    fun getLog(): String {
        // Each line is the timestamp in this day-month-year pattern with milliseconds, followed by
        // the message cut to 200 characters.
        val formatter = DateTimeFormat.forPattern("dd.MM.yy HH:mm:ss.SSS")
        return logQueue.toList().joinToString("\n") { (instant, msg) ->
            "${instant.toString(formatter)}: ${msg.take(200)}"
        }
    }

    init {
        // Follows whichever client is current through switchMap, so state events from a replaced
        // client stop arriving.
        stompClient
            .filterSome()
            .switchMap { it.state }
            .subscribe { clientState ->
                if (clientState is StompClient.State.SocketDisconnected) {
                    clientState.ex?.let {
                        // Retries only for a socket closed with an exception other than the 403
                        // upgrade response, and only while reachability reports true; after a 403,
                        // a new client appears only through tryReconnect or a reachability change.
                        if (it.message != "Expected HTTP 101 response but was '403 '" &&
                            reachability.rxReachable.value == true
                        ) {
                            // try reconnect
                            // Waits 10 seconds, then replaces the client using the current
                            // headers, which may have been updated through tryReconnect.
                            pendingReconnect.set(Observable.timer(10, TimeUnit.SECONDS)
                                .subscribe { tryReconnect(this.headers) })
                        }
                    }
                }

            }.addTo(bag)

        // Emits only once both reachability and a client state have arrived; when reachability is
        // false, the result is Unreachable whatever the client reports.
        Observable.combineLatest(
            reachability.rxReachable.distinctUntilChanged(),
            stompClient
                .filterSome()
                .switchMap { it.state },
            BiFunction { reachable: Boolean, stompState: StompClient.State ->
                if (reachable) {
                    // An open socket that has not reached STOMP Connected maps to Connecting, a
                    // socket closed without an exception maps to a plain Disconnected, and the 403
                    // message maps to Unauthorized.
                    when (stompState) {
                        is StompClient.State.SocketDisconnected -> {
                            if (stompState.ex == null) {
                                State.Disconnected(null)
                            } else if (stompState.ex.message == "Expected HTTP 101 response but was '403 '") {
                                State.Unauthorized()
                            } else {
                                State.Disconnected(ServiceError.Socket(stompState.ex))
                            }
                        }
                        is StompClient.State.SocketConnected -> State.Connecting()
                        is StompClient.State.Disconnected -> {
                            stompState.ex?.let {
                                State.Disconnected(ServiceError.Stomp(it))
                            } ?: run {
                                State.Disconnected(null)
                            }
                        }
                        is StompClient.State.Connected -> State.Connected()
                    }
                } else {
                    State.Unreachable()
                }
            })
            .distinctUntilChanged()
            .doOnNext { log("StompService: ${it.debugInfo}") }
            .subscribe({ state.onNext(it) }, { state.onError(it) })
            .addTo(bag)

        // Becoming reachable builds a fresh client with the current headers; losing reachability
        // destroys the current client and then publishes None.
        reachability.rxReachable
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    stompClient.onNext(Some(newStompClient(this.headers)))
                } else {
                    stompClient.value?.toNullable()?.destroy()
                    stompClient.onNext(None)
                }
            }.addTo(bag)
    }

    /**
     * Cancels the pending timer first; otherwise a scheduled retry would call tryReconnect and
     * create a new client after the disconnect.
     */
    fun disconnect() {
        pendingReconnect.set(null)
        stompClient.value?.toNullable()?.destroy()
        stompClient.onNext(None)
    }

    /**
     * Stores the headers so that later timer retries and clients created on reachability changes
     * use them, then destroys the old client before it publishes the new one.
     */
    fun tryReconnect(headers: Map<String, String>) {
        this.headers = headers
        stompClient.value?.toNullable()?.destroy()
        stompClient.onNext(Some(newStompClient(headers)))
    }

    /**
     * Returns false when there is no current client, otherwise the result of the client's send.
     */
    fun send(frame: StompFrame): Boolean {
        return stompClient.value?.toNullable()?.let {
            it.send(frame)
        } ?: false
    }

    /**
     * Each call without an id gets a fresh UUID. Any state other than Connected unsubscribes and
     * drops the topic's cached subscription. On Connected, switchMap attaches to the subscription
     * for the current client, and disposing the returned stream disposes that inner stream, which
     * sends UNSUBSCRIBE through StompSubscription once no shared subscriber remains.
     */
    fun watch(topic: String, subscriptionId: String = UUID.randomUUID().toString()): Observable<StompMessage> {

        return state
            .distinctUntilChanged()
            .doOnNext {
                if (it !is State.Connected) {
                    subscriptionsMap[topic]?.unsubscribe()
                    subscriptionsMap.remove(topic)
                }
            }
            .filter { it is State.Connected }
            .switchMap {
                stompClient.value?.toNullable()?.let {
                    getSubscription(it, topic, subscriptionId).messages
                } ?: Observable.empty<StompMessage>()
            }
    }

    private fun getSubscription(
        stompClient: StompClient,
        topic: String,
        subscriptionId: String
    ): StompSubscription {
        // Reuses the cached subscription only while it belongs to the given client, so after a
        // client swap a new subscription is stored and its SUBSCRIBE goes out on the new
        // connection.
        var subscription = subscriptionsMap[topic]
        // If old sub was created for another stompClient...
        if (subscription == null || subscription.stompClient != stompClient) {
            subscription = StompSubscription(stompClient, topic, subscriptionId)
            subscriptionsMap[topic] = subscription
        }
        return subscription
    }

    private fun newStompClient(headers: Map<String, String>): StompClient {
        return StompClient(
            uri, mapOf(
                "Origin" to uri.scheme + "://" + uri.host
            ) + headers,
            null
        )
    }

    /**
     * Disposes the timer before destroying the client so that no retry runs afterwards; the state
     * subject itself is not completed.
     */
    fun destroy() {
        pendingReconnect.dispose()
        stompClient.value?.toNullable()?.destroy()
        bag.dispose()
    }

}
