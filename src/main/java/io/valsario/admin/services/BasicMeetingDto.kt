/*
 * Wraps one Meeting in a class visible only within its module.
 */
package io.valsario.admin.services

import io.valsario.admin.model.Meeting

internal class BasicMeetingDto(val meeting: Meeting)
