/*
 * Keeps app settings in one private SharedPreferences file named after this object's class, with
 * typed getters and setters that fall back to the defaults map when a key is absent. Event filters
 * and timer parameters are stored per user as Jackson JSON strings, under keys built from the
 * stored user id and a meeting or event id. With no user id stored, those getters return the empty
 * or default value and the setters do nothing. Every write uses apply(), so it returns before the
 * write reaches disk.
 */
package io.valsario.admin.services

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import io.valsario.admin.ui.event.timekeeping.TimerParams
import io.valsario.roster.core.EventFilter
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

object SettingsService {
  const val DeviceIdKey = "DeviceIdKey"
  const val TokenKey = "TokenKey"
  const val UserIdKey = "UserIdKey"
  const val CookiesKey = "CookiesKey"
  const val ServerKey = "ServerKey"
  const val AppUpdateNagKey = "AppUpdateNagKey"

  /**
   * Unknown JSON properties are ignored, so stored JSON with extra fields still reads, and
   * JodaModule lets Jackson handle Joda time types.
   */
  private val jacksonObjectMapper: ObjectMapper = jacksonObjectMapper()
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    .registerModule(JodaModule())

  /**
   * Getters read their fallback from here; keys not listed fall back to false or null.
   */
  private val defaults: HashMap<String, Any?> = hashMapOf(
    TokenKey to null,
    DeviceIdKey to null,
    UserIdKey to 0L,
    ServerKey to "admin",
  )

  /**
   * Removes every key in the file, including the token and the user id, so per-user filters and
   * timers stop resolving afterwards.
   */
  fun reset(ctx: Context) {
    ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
      .edit().clear().apply()
  }

  fun deleteSetting(ctx: Context, setting: String) {
    ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
      .edit().remove(setting).apply()
  }

  fun setBoolSetting(ctx: Context, setting: String, value: Boolean) {
    ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
      .edit()
      .putBoolean(setting, value)
      .apply()
  }

  fun getBoolSetting(ctx: Context, setting: String): Boolean {
    return ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
      .getBoolean(setting, defaults[setting] as? Boolean ?: false)
  }

  /*
  Strings
   */

  fun setStringSetting(ctx: Context, setting: String, value: String?) {
    ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
      .edit()
      .putString(setting, value)
      .apply()
  }

  fun getStringSetting(ctx: Context, setting: String): String? {
    return ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
      .getString(setting, defaults[setting] as? String)
  }

  /*
  Dates
   */

  fun setDateSetting(ctx: Context, setting: String, value: LocalDateTime?) {
    // A LocalDateTime is turned into epoch millis through the default time zone, and null is
    // stored as 0.
    ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
      .edit()
      .putLong(setting, value?.toDateTime()?.millis ?: 0)
      .apply()
  }

  fun getDateSettings(ctx: Context, setting: String): LocalDateTime? {
    val dateAsLong =
      ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
        .getLong(setting, 0)

    // 0 marks "unset", so a date whose millis are exactly 0 reads back as null.
    return if (dateAsLong == 0L) {
      null
    } else {
      // Converts back through the default time zone, so a zone change between writing and reading
      // shifts the value.
      DateTime(dateAsLong).toLocalDateTime()
    }
  }

  /*
  Longs
   */

  fun setLongSetting(ctx: Context, setting: String, value: Long?) {
    val editor =
      ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
        .edit()

    // Removing on null makes getLongSetting fall back to the defaults map.
    if (value != null) {
      editor.putLong(setting, value).apply()
    } else {
      editor.remove(setting).apply()
    }
  }

  /**
   * The cast needs a non-null Long default for the key, which only UserIdKey has in the defaults
   * map.
   */
  fun getLongSetting(ctx: Context, setting: String): Long {
    return ctx.getSharedPreferences(this::class.java.canonicalName, Context.MODE_PRIVATE)
      .getLong(setting, defaults[setting] as Long)
  }

  /*
  User Id
   */

  fun getUserId(ctx: Context): Long? {
    val userId = getLongSetting(ctx, UserIdKey)

    // 0 is UserIdKey's default, so a stored or missing 0 means no user.
    return if (userId == 0L) {
      null
    } else {
      userId
    }
  }

  /*
  Event filters
   */

  fun getFilter(ctx: Context, meetingId: Long): EventFilter {
    val userId = getUserId(ctx) ?: return EventFilter.Companion.Empty

    val setting = getStringSetting(ctx, FilterSettingKey(userId, meetingId))

    return if (setting != null) {
      // The target type EventFilter is inferred from the return type, and malformed JSON makes
      // Jackson throw.
      jacksonObjectMapper.readValue(setting)
    } else {
      EventFilter.Empty
    }
  }

  fun setFilter(ctx: Context, meetingId: Long, filter: EventFilter) {
    val userId = getUserId(ctx) ?: return

    val key = FilterSettingKey(userId, meetingId)

    // Storing the empty filter deletes the key. Reading an absent key gives EventFilter.Empty, so
    // both behave the same.
    if (filter != EventFilter.Empty) {
      setStringSetting(ctx, key, jacksonObjectMapper.writeValueAsString(filter))
    } else {
      deleteSetting(ctx, key)
    }
  }

  /*
  Timer params
   */

  fun getTimerParams(ctx: Context, meetingEventId: Long): TimerParams {
    val userId = getUserId(ctx) ?: return TimerParams.default

    val setting = getStringSetting(ctx, TimerSettingKey(userId, meetingEventId))

    return if (setting != null) {
      jacksonObjectMapper.readValue(setting)
    } else {
      TimerParams.default
    }
  }

  fun setTimerParams(ctx: Context, meetingEventId: Long, timerParams: TimerParams) {
    val userId = getUserId(ctx) ?: return

    val key = TimerSettingKey(userId, meetingEventId)

    // Same rule as filters: the default is never stored, and an absent key reads back as
    // TimerParams.default.
    if (timerParams != TimerParams.default) {
      setStringSetting(ctx, key, jacksonObjectMapper.writeValueAsString(timerParams))
    } else {
      deleteSetting(ctx, key)
    }
  }
}
