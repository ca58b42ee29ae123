/*
 * Persists HTTP cookies in the app settings as one JSON map from a scheme-and-host URI to that
 * host's cookie list, so a java.net cookie handler can use them. The map is loaded once when the
 * store is built and rewritten whole after each change. Every override locks the instance. Cookies
 * are converted to and from the CookieAttrs data type by the two private helpers at the bottom.
 */
package io.valsario.admin.services

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

class RosterCookieStore(private val ctx: Context) : CookieStore {
    /**
     * Unknown JSON fields are ignored, so stored data with extra properties still loads.
     */
    private val jacksonObjectMapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    /**
     * Filled from settings at construction; every other method reads and changes this single map.
     */
    private val store = load()

    private fun load(): MutableMap<URI, MutableList<HttpCookie>> =
        SettingsService.getStringSetting(ctx, "CookiesKey")
            ?.let { json ->
                try {
                    jacksonObjectMapper.readValue<Map<URI, List<CookieAttrs>>>(json).mapValues { (_, v) ->
                        v.mapNotNull { HttpCookie(it) }.toMutableList()
                    }.toMutableMap()
                } catch (e: Throwable) {
                    mutableMapOf()
                }
            }
            ?: mutableMapOf()

    private fun save() {
        // Cookies that cannot be converted are left out of the saved JSON but stay in memory.
        val json = store.mapValues { (_, v) -> v.mapNotNull { it.toAttrs() } }
            .let { jacksonObjectMapper.writeValueAsString(it) }

        SettingsService.setStringSetting(ctx, "CookiesKey", json)
    }

    // Cookies are kept per scheme and host only
    override fun add(uri: URI?, cookie: HttpCookie?) = synchronized(this) {
        if (uri != null && cookie != null) {
            val key = URI("${uri.scheme}://${uri.host}")
            val cookies = store[key] ?: mutableListOf()

            // A cookie with the same name replaces the earlier one, whatever its domain or path.
            cookies.removeIf { it.name == cookie.name }
            cookies.add(cookie)

            // Needed when the key was absent, because the fallback list is not yet in the map.
            store[key] = cookies
            save()
        }
    }

    /**
     * The list returned is a copy of the one held in the store; an unknown key or null uri gives a new empty
     * list.
     */
    override fun get(uri: URI?): MutableList<HttpCookie> = synchronized(this) {
        uri?.let {
            store[URI("${uri.scheme}://${uri.host}")]?.toMutableList()
        }
        ?: mutableListOf()
    }

    override fun getCookies(): MutableList<HttpCookie> = synchronized(this) {
        // Holds cookies from all hosts in one new list, so a name can appear once per host.
        store.values.flatten().toMutableList()
    }

    override fun getURIs(): MutableList<URI> = synchronized(this) {
        store.keys.toMutableList()
    }

    override fun remove(uri: URI?, entry: HttpCookie?): Boolean = synchronized(this) {
        if (uri != null) {
            val key = URI("${uri.scheme}://${uri.host}")

            if (entry != null) {
                store[key]?.apply {
                    // An emptied list stays under its key, so getURIs still returns that host.
                    removeAll { it.name == entry.name }
                    store[key] = this
                }
            }
            else {
                // A null entry drops every cookie for the host.
                store.remove(key)
            }

            save()
        }

        return true
    }

    override fun removeAll(): Boolean = synchronized(this) {
        store.clear()

        save()

        return true
    }
}

/**
 * Returns null instead of throwing, which lets save skip the cookie.
 */
private fun HttpCookie.toAttrs() =
    try {
        CookieAttrs(
                name, value,
                comment, commentURL,
                discard, domain,
                maxAge, path,
                portlist, secure,
                version, isHttpOnly
        )
    }
    catch (e: Throwable) {
        null
    }

/**
 * Rebuilds a cookie from its stored attributes; HttpCookie's constructor rejects invalid names,
 * and that failure ends load with an empty map.
 */
private fun HttpCookie(attrs: CookieAttrs) =
    HttpCookie(attrs.name, attrs.value).apply {
        comment = attrs.comment
        commentURL = attrs.commentURL
        discard = attrs.discard
        domain = attrs.domain
        maxAge = attrs.maxAge
        path = attrs.path
        portlist = attrs.portList
        secure = attrs.secure
        version = attrs.version
        isHttpOnly = attrs.isHttpOnly
    }
