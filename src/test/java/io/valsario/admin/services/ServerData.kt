package io.valsario.admin.services

import android.os.Looper
import com.fasterxml.jackson.databind.node.ObjectNode
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.ui.main.initializeDB
import io.valsario.roster.ws.model.WsChange
import io.valsario.roster.ws.model.WsChangeOp
import java.io.File
import java.util.concurrent.TimeUnit
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import replacement.server.ReplacementServer

/** Meeting 1 of the replacement server's data file, read as the app reads the server's JSON. */
internal object ServerData {
    private val server = ReplacementServer()
    private val file = server.mapper.readTree(File(System.getProperty("replacement.server.data")))

    /** Event [id] as the server sends it, with its own, its participants' and its results' updatedDate set to [updated]. */
    fun eventJson(id: Long, updated: String = "2026-06-01 08:00:00"): ObjectNode = server.event(id)!!.deepCopy().apply {
        (get("meetingEvent") as ObjectNode).put("updatedDate", updated)
        for (p in get("participants")) {
            (p["meetingParticipant"] as ObjectNode).put("updatedDate", updated)
            p["results"].forEach { (it as ObjectNode).put("updatedDate", updated) }
        }
    }

    fun event(id: Long, updated: String = "2026-06-01 08:00:00"): MeetingEventDto =
        jacksonObjectMapper.treeToValue(eventJson(id, updated), MeetingEventDto::class.java)

    /** What the app saves before it shows meeting 1: sport events, the age group set, the meeting and event 101. */
    fun seed(db: DbService) = bg {
        val none = SportEventsDto(listOf(), listOf(), listOf())
        db.saveSportEventsUpdate(DiffSportEvents(none, SportEventsDto(JsonToSportEvents(file["sportEvents"]),
            JsonToImplements(file["seImplements"]), JsonToCombinedSeDefs(file["combinedSeDefs"]))))
        db.saveAgeGroupSetDto(AgeGroupSetFromJson(file["ageGroupSets"][0]))
        db.saveMeetingDto(MeetingFromJson(server.meeting(1)!!))
        db.saveMeetingEventDtoChanges(listOf(WsChange(WsChangeOp.Create, 101L, event(101))), Disposables.empty())
    }
}

/** The database as the app opens it for user 7 on the local server. */
internal fun openDb(): DbService = initializeDB(ApplicationProvider.getApplicationContext(), 7, "localadmin").blockingGet()

/** Runs [f] off the main thread, where Room allows queries. */
internal fun <T : Any> bg(f: () -> T): T = Single.fromCallable(f).subscribeOn(Schedulers.io()).blockingGet()

/** Waits for a Single that delivers on the main thread, running the main looper meanwhile. */
internal fun <T : Any> Single<T>.await(): T {
    val o = test()
    while (!o.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
    return o.assertNoErrors().values().single()
}
