/*
 * Builds typed message streams on top of a STOMP connection, optionally over gzip-compressed
 * topics. With compression on, subscription ids made by watch get a "gzip-" prefix, topics get a
 * "/gzip" suffix, and payloads pass through ungzip before parsing. The constructor subscribes once
 * to the user error topic and keeps every parsed PublicWsError. Each watch call pairs its own
 * subscription with the errors carrying its id, and the first such error fails the stream. Mapped
 * values are delivered on the Android main thread.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.net.URI
import java.util.UUID

class RosterRpcService(
        reachability: Reachability,
        uri: URI,
        private val compressionEnabled: Boolean,
        headers: Map<String, String>
) : StompService(reachability, uri, headers) {
    companion object {
        fun subscriptionPrefix(compressionEnabled: Boolean) =
                if (compressionEnabled) "gzip-" else ""

        fun topicSuffix(compressionEnabled: Boolean) =
                if (compressionEnabled) {
                    "/gzip"
                }
                else {
                    ""
                }
    }

    private val jacksonObjectMapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    /**
     * A replay subject keeps every error, so a watch subscriber added later still receives errors
     * reported before it subscribed.
     */
    private val errors = ReplaySubject.create<PublicWsError>()

    init {
        // Uses the fixed subscription id "errors", which never gets the gzip prefix, unlike the
        // ids made in watch.
        watch(
                "/user/topic/errors" + if (compressionEnabled) "/gzip" else "",
                "errors"
        )
                .map { jacksonObjectMapper.readValue(it.payload?.data?.let { d -> if (compressionEnabled) ungzip(d) else d }, PublicWsError::class.java) }
                .subscribe(errors)
    }

    fun <U : Any> watch(topic: String, mapper: (ByteArray) -> U?): Observable<U> {
        // With compression on this is "gzip-" followed by a random UUID; errors are matched to
        // this stream by comparing their subId with it.
        val subscriptionId = subscriptionPrefix(compressionEnabled) + UUID.randomUUID()

        val topics = watch(topic + topicSuffix(compressionEnabled), subscriptionId)
                .map<Optional<StompMessage>> { Some(it) }

        // Server errors reported for this subscription only
        val errors = this.errors
                .filter { it.subId == subscriptionId }
                .map<Optional<PublicWsError>> { Some(it) }

        // startWith(None) lets combineLatest emit as soon as either side does, instead of waiting
        // for both a message and an error.
        return Observable.combineLatest(
                topics.startWith(None),
                errors.startWith(None),
                BiFunction { a: Optional<StompMessage>, b: Optional<PublicWsError> -> Pair(a, b) }
        )
                .flatMap<Optional<ByteArray>> {
                    val data = it.first.toNullable()?.payload?.data
                    val e = it.second.toNullable()

                    when {
                        // An error wins over any held message and ends the stream with an
                        // exception.
                        e != null -> Observable.error(Exception("Subscription error: $e"))
                        // Before the first message, or when a message has no payload data, None is
                        // emitted and filterSome drops it.
                        data != null -> Observable.just(Some(data))
                        else -> Observable.just(None)
                    }
                }
                .observeOn(Schedulers.newThread())
                .filterSome()
                .map {
                    // Payloads are unpacked only when compression is on, so the mapper always sees
                    // plain bytes; a null mapper result is dropped, not emitted.
                    if (compressionEnabled) {
                        ungzip(it)
                    } else {
                        it
                    }
                }
                .map { mapper(it).toOptional() }
                .filterSome()
                .observeOn(AndroidSchedulers.mainThread())
    }
}
