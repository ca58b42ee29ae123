/*
 * Groups optional sponsor text, link and image URLs; every field defaults to null.
 */
package io.valsario.admin.model

data class MeetingSponsor(
  val sponsorName: String? = null,
  val sponsorAbout: String? = null,
  val sponsorLink: String? = null,
  val sponsorLinkTitle: String? = null,
  val sponsorBigImgUrl: String? = null,
  val sponsorSmallImgUrl: String? = null
)
