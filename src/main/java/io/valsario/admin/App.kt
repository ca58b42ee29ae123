/*
 * Runs once at process start to set up cookie handling for java.net connections and to register a
 * locale-change receiver.
 */
package io.valsario.admin

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import io.valsario.admin.services.RosterCookieStore
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

class App : Application() {
    override fun onCreate() {
        super.onCreate()

        // With ACCEPT_ALL, every cookie a server sends is kept in RosterCookieStore.
        CookieHandler.setDefault(CookieManager(RosterCookieStore(this), CookiePolicy.ACCEPT_ALL))

        registerReceiver(LocaleChangeReceiver(), IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }
}
