/*
 * Tracks whether the device has a connected network. The first value is read from the active
 * network info, and a callback for all networks then pushes changes into rxReachable. A value is
 * emitted only when it differs from the current one.
 */
package io.valsario.admin.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import io.reactivex.subjects.BehaviorSubject

/**
 * Network state from Android's ConnectivityManager. rxReachable holds the current value and emits
 * each change.
 */
class Reachability(ctx: Context) {
    private val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val rxReachable: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(isConnected())

    init {
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update(true)
            // Another network may still be up when one is lost, so the state is read again instead
            // of being set to false.
            override fun onLost(network: Network) = update(isConnected())
        })
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    private fun update(reachable: Boolean) {
        // This drops repeated true values when several networks become available one after
        // another.
        if (rxReachable.value != reachable) rxReachable.onNext(reachable)
    }
}
