package io.valsario.admin.services

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class StompSubscription(
        val stompClient: StompClient,
        val topic: String,
        val subscriptionId: String
) {
    val messages: Observable<StompMessage>

    var subscribed = false
        private set

    private val _messages = PublishSubject.create<StompMessage>()

    init {
        // Through share(), the first subscriber triggers SUBSCRIBE and disposal of the last one
        // triggers UNSUBSCRIBE. SUBSCRIBE goes out only once the subject holds the subscriber, so
        // a reply that comes at once is not lost.
        messages =
                _messages
                        .mergeWith(Completable.fromAction { subscribe() })
                        .doOnDispose { unsubscribe() }
                        .share()

        // Routing runs from construction onward, matching frames by the subscription header
        // against this id.
        stompClient.messages.filter { it.subscription == subscriptionId }.subscribe(_messages)
    }

    fun subscribe() {
        // The flag keeps repeated calls from sending duplicate SUBSCRIBE frames.
        if (!subscribed) {
            stompClient.send(
                    StompFrame(
                            StompCommand.SUBSCRIBE,
                            mapOf(
                                    StompHeader.id to subscriptionId,
                                    StompHeader.contentType to "application/json",
                                    StompHeader.destination to topic
                            )
                    )
            )
            subscribed = true
        }
    }

    fun unsubscribe() {
        if (subscribed) {
            stompClient.send(
                    StompFrame(
                            StompCommand.UNSUBSCRIBE,
                            mapOf(StompHeader.id to subscriptionId),
                    )
            )
            subscribed = false
        }
    }
}
