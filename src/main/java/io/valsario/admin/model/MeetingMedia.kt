/*
 * Holds the optional image, roster image and HLS stream URLs of a meeting.
 */
package io.valsario.admin.model

data class MeetingMedia(
    val imageUrl: String? = null,
    val rosterImgUrl: String? = null,
    val hlsStreamUrl: String? = null
)
