package io.valsario.admin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.valsario.admin.util.sportEventLocale

/**
 * Registered by App for ACTION_LOCALE_CHANGED: drops the cached sport event translations, so the
 * next LocalizedEventName call loads them again for the new locale.
 */
class LocaleChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) sportEventLocale = null
    }
}
