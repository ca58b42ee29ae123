/*
 * Checks the Room cache as the app opens it, in two scenarios. The first moves a database from
 * schema version 12 up to the current one. The second shows how server change messages merge with
 * pending local edits according to their updated dates. Each test opens the database with openDb,
 * fills it from ServerData and reads through bg. Async saves are awaited before any check.
 */
package io.valsario.admin.services

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import io.reactivex.disposables.Disposables
import io.valsario.admin.model.dto.BasicMeetingParticipantDto
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.model.dto.TeamCompetitionUpdates
import io.valsario.admin.model.withLocalUpdatedDate
import io.valsario.admin.model.withResultsComplete
import io.valsario.roster.ws.model.WsChangeOp
import org.joda.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Room cache as the app opens it (initializeDB), filled and read through DbService. */
@RunWith(RobolectricTestRunner::class)
class DbServiceTest {
    /**
     * The local updated date given to every edit. The server copies below are dated half an hour
     * before and after it, and that ordering decides which side wins.
     */
    private val edited = Instant.parse("2026-06-01T09:00:00Z")

    @Test
    fun `a version 12 database migrates to 15 and keeps its rows and pending edits`() {
        // The first open creates the current schema. It then records a pending edit: participant
        // 1003 moved to lane 7 with the local date.
        openDb().apply {
            ServerData.seed(this)
            val p = bg { getMeetingParticipantDto(1003)!!.meetingParticipant }
            bg { meetingParticipantDao().upsert(p.copy(lane = 7).withLocalUpdatedDate(edited)) }
            close()
        }
        // Back to the version 12 shape: MeetingParticipant without the notes columns that 12→13 appends, no 13→14 indices.
        val path = ApplicationProvider.getApplicationContext<Context>().getDatabasePath("roster-localadmin-7.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            // Column 1 of table_info is the column name. The sequence ends when the cursor runs
            // out of rows, and the two notes columns are then removed from the list.
            val columns = rawQuery("PRAGMA table_info(MeetingParticipant)", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
            } - listOf("notesPublic", "notesInternal")
            // CREATE TABLE AS SELECT copies the rows and columns but not keys or indices.
            execSQL("CREATE TABLE v12 AS SELECT ${columns.joinToString()} FROM MeetingParticipant")
            execSQL("DROP TABLE MeetingParticipant")
            execSQL("ALTER TABLE v12 RENAME TO MeetingParticipant")
            execSQL("DROP INDEX index_Result_meetingIdFk_localUpdatedDate")
            // This writes SQLite's user_version. Room compares it with its schema version on the
            // next open and runs the migrations from 12.
            version = 12
            close()
        }
        val db = openDb()
        // Reopening runs the migrations. Then the checks confirm that ids, names, results and the
        // pending lane 7 edit with its exact timestamp all survived.
        val participants = bg { db.getMeetingEventDto(db.getMeetingEvent(101)!!)!!.participants }
        assertEquals(listOf(1001L, 1002, 1003, 1004), participants.map { it.id })
        assertEquals(listOf("Ola Nordmann", "Per Hansen"), participants.take(2).map { it.athlete!!.athleteName })
        assertEquals(108500L, participants[0].results.single().result)
        val pending = bg { db.getUpdatedMeetingParticipantDtos(1, null) }.map { it.meetingParticipant }
        assertEquals(listOf(Triple(1003L, 7, edited)), pending.map { Triple(it.meetingParticipantIdPk, it.lane, it.localUpdatedDate) })
        db.close()
    }

    @Test
    fun `a local edit wins over an older server copy and loses to a newer one`() {
        val db = openDb()
        ServerData.seed(db)
        // The user marks 101 complete and moves 1001 to lane 7 with a new time: pending local edits.
        db.saveMeetingEventsAsync(listOf(bg { db.getMeetingEvent(101)!! }.withResultsComplete(true).withLocalUpdatedDate(edited))).await()
        val p = bg { db.getMeetingParticipantDto(1001)!! }
        db.saveMeetingParticipantsUpdateDtoAsync(listOf(MeetingParticipantsUpdateDto(101, listOf(BasicMeetingParticipantDto(
            p.meetingParticipant.copy(lane = 7).withLocalUpdatedDate(edited), listOf(),
            p.results.map { it.copy(result = 108000).withLocalUpdatedDate(edited) }, true, WsChangeOp.Update)),
            TeamCompetitionUpdates.Empty))).await()

        // Sends event 101 as a server Update whose first participant's first result is set to the
        // given value. It returns the event's resultsComplete flag and participant 1001's lane and
        // result.
        fun serverSends(updated: String, result: Long = 108500): Triple<Boolean, Int?, Long?> {
            val dto = ServerData.eventJson(101, updated)
            (dto["participants"][0]["results"][0] as ObjectNode).put("result", result)
            val json = """{"data":[{"op":"Update","entityIdPk":101,"entityDto":$dto}]}"""
            bg { db.saveMeetingEventDtoChanges(MeetingEventChangesData(ParseMeetingEventChanges(json.toByteArray())), Disposables.empty()) }
            val participant = bg { db.getMeetingParticipantDto(1001)!! }
            return Triple(bg { db.getMeetingEvent(101)!! }.resultsComplete, participant.meetingParticipant.lane, participant.results.single().result)
        }
        // A server copy older than the edit leaves all three local values in place.
        assertEquals(Triple(true, 7, 108000L), serverSends("2026-06-01 08:30:00"))
        // A pending result stays until the server sends the same values back.
        assertEquals(Triple(false, 3, 108000L), serverSends("2026-06-01 09:30:00"))
        // Once the server echoes 108000, no participant is left pending, as the next line checks.
        assertEquals(Triple(false, 3, 108000L), serverSends("2026-06-01 09:40:00", result = 108000))
        assertEquals(listOf<Long>(), bg { db.getUpdatedMeetingParticipantDtos(1, null) }.map { it.id })

        // A schedule change reaches an event without a pending edit.
        val moved = ServerData.eventJson(101, "2026-06-01 10:00:00").also { (it["meetingEvent"] as ObjectNode).put("startDateTime", "2026-06-01 10:15:00") }
        // A schedule message carries only the meetingEvent part, with a later updated date and a
        // new start time.
        val schedule = """{"data":[{"op":"Update","entityIdPk":101,"entityDto":{"op":"Update","meetingEvent":${moved["meetingEvent"]}}}]}"""
        bg { db.saveBasicMeetingEventDtoChanges(ScheduleChangesData(ParseMeetingEventScheduleChanges(schedule.toByteArray()))) }
        assertEquals("2026-06-01T10:15:00.000", bg { db.getMeetingEvent(101)!! }.startDateTime.toString())
        db.close()
    }
}
