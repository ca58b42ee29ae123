/*
 * Holds the device id, an optional session token and device details whose defaults come from
 * android.os.Build. toMap gives the form fields that are sent with auth requests, and it leaves
 * the token out.
 */
package io.valsario.admin.services

import android.os.Build

class ClientInfo(
    val deviceId: String,
    val token: String?,
    val manufacturer: String = Build.MANUFACTURER,
    val model: String = Build.MODEL,
    val os: String = "Android",
    val osversion: String = Build.VERSION.SDK_INT.toString(),
    val devicename: String = Build.DEVICE,
    val appversion: String = "114"
) {

    fun toMap(): Map<String, String> {
        return mapOf(
            "deviceid" to deviceId,
            "manufacturer" to manufacturer,
            "model" to model,
            "os" to os,
            "osversion" to osversion,
            "devicename" to devicename,
            "appversion" to appversion
        )
    }
}
