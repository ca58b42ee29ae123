/*
 * Wraps HttpURLConnection in blocking JSON GET and POST calls and in RxJava Single versions of
 * them, plus small helpers for joining AnnotatedStrings and looking up enum constants. get and
 * post both delegate to request. request builds the query string, sets headers and writes an
 * optional body. It then maps 403 and 404 to dedicated exceptions and hands the parsed JSON tree
 * to the caller's mapper. rxGet and rxPost run those blocking calls on a fresh single-thread
 * executor per subscription, so the network work happens off the subscribing thread.
 */
package io.valsario.admin.util

import android.os.Build
import androidx.compose.ui.text.AnnotatedString
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Single
import io.valsario.admin.ui.login.Server
import io.valsario.admin.ui.main.Global
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors

/**
 * Sent with every request and built once from the device's API level, manufacturer and model.
 */
private val UserAgent = "Roster Mgmt/1.15.6 (114) io.valsario.admin, Android API ${Build.VERSION.SDK_INT}, ${Build.MANUFACTURER}, ${Build.MODEL}"

/**
 * Blocks until the response is parsed, so call it off the main thread or use rxGet; exceptions
 * thrown by the mapper reach the caller unchanged.
 */
@Throws(HttpNotAuthorizedException::class, HttpNotFoundException::class, IOException::class)
fun <T> URL.get(
    params: Map<String, String> = mapOf(),
    headers: Map<String, String>,
    mapper: (JsonNode) -> T
): T =
    request(
        method = "GET",
        params = params,
        headers = headers,
        body = null,
        mapper = mapper
    )

@Throws(HttpNotAuthorizedException::class, HttpNotFoundException::class, IOException::class)
fun <T> URL.post(
    body: Any?,
    params: Map<String, String>,
    headers: Map<String, String>,
    mapper: (JsonNode) -> T
): T =
    request(
        method = "POST",
        body = body,
        headers = headers,
        params = params,
        mapper = mapper
    )

@Throws(HttpNotAuthorizedException::class, HttpNotFoundException::class, IOException::class)
private fun <T> URL.request(
    method: String,
    body: Any?,
    params: Map<String, String> = mapOf(),
    headers: Map<String, String>,
    mapper: (JsonNode) -> T
): T {
    // Keys and values are form-encoded, joined as key=value pairs with "&" and added to the URL, e.g.
    // {a=1, b=2} gives "a=1&b=2".
    val encodedParams = params.map {
        "${URLEncoder.encode(it.key, StandardCharsets.UTF_8.name())}=${URLEncoder.encode(it.value, StandardCharsets.UTF_8.name())}"
    }.joinToString(separator = "&")
    // An existing query string is extended with & rather than replaced, and with no params the URL
    // is used unchanged; for example, path?x=1 plus {a=1} gives path?x=1&a=1.
    val encodedUrl =
        if (params.isEmpty()) this
        else if (query.isNullOrEmpty()) URL("$this?$encodedParams")
        else URL("$this&$encodedParams")

    var connection: HttpURLConnection? = null
    try {
        connection = (encodedUrl.openConnection() as HttpURLConnection).apply {
            requestMethod = method
            headers.forEach {
                setRequestProperty(it.key, it.value)
            }
            // Set after the caller's headers, so it overrides any User-Agent passed in.
            setRequestProperty("User-Agent", UserAgent)
            // Any server other than Server.Prod gets the extra X-roster-dev header.
            if (Global.defaultServer != Server.Prod) {
                setRequestProperty("X-roster-dev", "true")
            }
        }

        // A String is written as UTF-8, a ByteArray as is, and anything else is serialized to JSON
        // by Jackson; use closes the stream before the response is read.
        if (body != null) {
            connection.doOutput = true
            DataOutputStream(connection.outputStream).use { os ->
                when(body) {
                    is String -> os.write(body.toByteArray(StandardCharsets.UTF_8))
                    is ByteArray -> os.write(body)
                    else -> os.write(ObjectMapper().writeValueAsBytes(body))
                }
            }
        }

        // Only 403 and 404 get dedicated exceptions; other error statuses fall through to
        // inputStream, where HttpURLConnection throws an IOException.
        when (connection.responseCode) {
            HttpURLConnection.HTTP_FORBIDDEN -> {
                throw HttpNotAuthorizedException()
            }
            HttpURLConnection.HTTP_NOT_FOUND -> {
                throw HttpNotFoundException()
            }
        }

        // The whole body must be JSON, and a parse failure surfaces as a Jackson exception, which
        // is an IOException subtype.
        return connection.inputStream.use { `is` ->
            val json = ObjectMapper().readTree(`is`)!!
            mapper(json)
        }
    }
    finally {
        // Runs on success and on every exception, releasing the connection.
        connection?.disconnect()
    }
}

/**
 * Each subscription starts its own single-thread executor, and the mapper must return non-null
 * because a Single cannot emit null.
 */
fun<T : Any> URL.rxPost(
    body: Any?,
    params: Map<String, String> = mapOf(),
    headers: Map<String, String> = mapOf(),
    mapper: (JsonNode) -> T
) =
    Single.create<T> { emitter ->
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                emitter.onSuccess(post(body, params, headers, mapper))
            }
            catch (ex: Exception) {
                // Once the subscriber has disposed, errors are dropped rather than routed to
                // RxJava's global error handler.
                if (!emitter.isDisposed) {
                    emitter.onError(ex)
                }
            }
        }
        // shutdown only refuses new tasks, so the queued request still runs and the thread exits
        // once it finishes.
        executor.shutdown()
    }

fun<T : Any> URL.rxGet(
    params: Map<String, String> = mapOf(),
    headers: Map<String, String> = mapOf(),
    mapper: (JsonNode) -> T
): Single<T> =
    Single.create<T> { emitter ->
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                emitter.onSuccess(get(
                    params = params,
                    headers = headers,
                    mapper = mapper))
            }
            catch (ex: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(ex)
                }
            }
        }
        executor.shutdown()
    }

/**
 * Nulls and empty strings are skipped, and separator goes only between kept items; for example,
 * [a, null, "", b] with ", " gives "a, b", while no kept items gives an empty string.
 */
fun Collection<AnnotatedString?>.joinNonEmpty(separator: AnnotatedString): AnnotatedString {
    val all = filterNotNull().filter { it.length > 0 }
    return all.fold(AnnotatedString("")) { acc, next ->
        if (acc.length > 0) acc + separator + next else next
    }
}

/**
 * Returns the first constant of T whose value under this selector equals value, or null when none
 * does; it scans all constants on each call.
 */
inline fun <reified T: Enum<T>, V> ((T) -> V).find(value: V): T? {
    return enumValues<T>().find { this(it) == value }
}
