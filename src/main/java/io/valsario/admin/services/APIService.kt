/*
 * Compares and merges roster data between a reference copy and a newer copy, and holds the shared
 * JSON mapper, scheduler and API address helpers. Diffs pairs entities by id and turns each pair
 * into a WsChange (Create, Update, Delete or Nop), calling a merge function on matched pairs;
 * MergeDiffs and ReduceWsChanges apply such changes back onto a list. For meeting events the merge
 * descends through participants, relay team members and per-attempt results. At each level it
 * chooses between a server copy and a locally edited copy by comparing local and server update
 * dates. SportEventsDto diffs its three lists the same way, but the new value always wins a
 * matched pair.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.UserDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.model.dto.withMeetingParticipant
import io.valsario.admin.model.dto.withRelayTeamMembers
import io.valsario.admin.model.dto.withResults
import io.valsario.admin.ui.login.Server
import io.valsario.admin.ui.login.getSubdomain
import io.valsario.roster.core.Identifiable
import io.valsario.roster.util.appendingPath
import io.valsario.roster.ws.model.WsChange
import io.valsario.roster.ws.model.WsChangeOp
import java.net.CookieHandler
import java.net.URL
import org.joda.time.Instant
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Schedulers.single() is one shared worker thread, so work scheduled on it runs one task at a time
 * in submission order.
 */
internal val serialScheduler: Scheduler = Schedulers.single()

/**
 * Parses and prints in UTC and the text carries no offset, so every caller must treat these
 * strings as UTC.
 */
internal val meetingDateTimeSerializationFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZoneUTC()

/**
 * Joda LocalDateTime is only read by this module, while Instant is both read and written.
 */
private val rosterJodaSerDeserializerModule = SimpleModule().apply {
    addDeserializer(LocalDateTime::class.java, JodaLocalDateTimeDeserializer())
    addSerializer(Instant::class.java, JodaInstantSerializer())
    addDeserializer(Instant::class.java, JodaInstantDeserializer())
}

/**
 * Unknown JSON properties are skipped instead of failing, so server payloads with extra fields
 * still map onto the DTOs.
 */
internal val jacksonObjectMapper: ObjectMapper =
        com.fasterxml.jackson.module.kotlin.jacksonObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(rosterJodaSerDeserializerModule)

fun UserDtoFromJson(jsonNode: JsonNode): UserDto {
    return jacksonObjectMapper.treeToValue(jsonNode, UserDto::class.java)
}

/**
 * Always uses https, with the domain taken as given and no path.
 */
fun httpUrl(apiDomain: String): URL {
    return URL("https://$apiDomain")
}

fun httpApiUrl(httpUrl: URL): URL {
    return httpUrl.appendingPath("api")
}

/**
 * Asks the process-wide cookie handler for cookies matching the URL and returns the first Cookie
 * header value, or an empty string when there is none.
 */
internal fun getCookiesString(url: URL): String {
    return CookieHandler.getDefault().get(url.toURI(), mapOf()).get("Cookie").orEmpty().firstOrNull() ?: ""
}

/**
 * u is the reference and v the new value. merge is called as merge(v, u), and the pair becomes Nop
 * when the merged result equals the reference, so a merge that keeps the reference's data yields
 * no change. One-sided entries become Delete (only in the reference) or Create (only in the new
 * values). Diffs never passes two nulls, since every id comes from one of the lists.
 */
private fun <T: Identifiable<K>, K> Diff(u: T?, v: T?, merge: (T, T) -> T): WsChange<T, K> =
        when {
            u != null && v != null -> {
                val vMerged = merge(v, u)
                if (vMerged == u)
                    WsChange(op = WsChangeOp.Nop, entityIdPk = v.id)
                else
                    WsChange(op = WsChangeOp.Update, entityIdPk = v.id, entityDto = vMerged)
            }
            u != null -> WsChange(op = WsChangeOp.Delete, entityIdPk = u.id)
            v != null -> WsChange(op = WsChangeOp.Create, entityIdPk = v.id, entityDto = v)
            else -> throw Exception()
        }

/**
 * Ids are the union of both lists' keys, reference ids first, and one change is made per id. With
 * duplicate ids in a list, associateBy keeps the last entity. The default merge takes the new
 * value, so any matched pair that differs becomes an Update.
 */
private fun <T: Identifiable<K>, K> Diffs(refs: List<T>, values: List<T>, merge: (T, T) -> T = { v, _ -> v }): List<WsChange<T, K>> {
    val refsMap = refs.associateBy { it.id }
    val valsMap = values.associateBy { it.id }
    return (refsMap.keys union valsMap.keys).toList()
            .map { Diff(refsMap[it], valsMap[it], merge) }
}

/**
 * Only reached for Update, Create and Delete diffs. Delete maps to null so the caller can drop the
 * entity.
 */
private fun <T: Identifiable<K>, K> MergeDiff(ref: T, diff: WsChange<T, K>): T? {
    if (ref.id != diff.entityIdPk) throw Exception("Reference and diff ids must be equal")
    return when(diff.op) {
        WsChangeOp.Nop ->  ref
        WsChangeOp.Update -> diff.entityDto
        WsChangeOp.Create -> diff.entityDto
        WsChangeOp.Delete -> null
    }
}

internal fun <T : Identifiable<K>, K> MergeDiffs(refs: List<T>, diffs: List<WsChange<T, K>>): List<T> {
    val diffsMap = diffs.associateBy { it.entityIdPk }
    // Created entities are appended after the surviving references, in the order of the diff list.
    val newRefs = diffs.filter { it.op == WsChangeOp.Create }.mapNotNull { it.entityDto }
    // References without a diff or with a Nop stay as they are. Others go through MergeDiff, and
    // the nulls it returns for deletes are filtered out.
    return refs
            .map { if (diffsMap[it.id] == null || diffsMap[it.id]?.op == WsChangeOp.Nop) it else MergeDiff(it, diffsMap[it.id]!!)  }
            .filterNotNull() + newRefs
}

/**
 * When only one side exists, a is kept, and a lone b is kept only if it carries a local update
 * date. For example, a = null with a b that has no local date gives null, which ends the list in
 * the list overload.
 */
private fun MergeResults(a: RosterResult?, b: RosterResult?): RosterResult? {
    return if (a != null && b != null) {
                if (b.localUpdatedDate != null) {
                    // The local result is kept only when its values differ at an unchanged target height
                    if (a.targetHeight != b.targetHeight ||
                            (a.result == b.result &&
                            a.resultImperial == b.resultImperial &&
                            a.windReading == b.windReading &&
                            a.reactionTime == b.reactionTime &&
                            a.jumpAttempts == b.jumpAttempts &&
                            a.resultStatus == b.resultStatus))
                        a
                    else
                        b
                } else {
                    // With no local date on b, the later updatedDate wins, and a tie goes to b.
                    if (a.updatedDate > b.updatedDate)
                        a
                    else
                        b
                }
            } else a ?: if (b?.localUpdatedDate != null) b else null
}

/**
 * Results are paired by list index. After merging, each kept result gets an attempt equal to its
 * new position, so merged slots 0, 1 and 2 become attempts 0, 1 and 2 whatever attempts they
 * carried.
 */
private fun MergeResults(a: List<RosterResult>, b: List<RosterResult>): List<RosterResult> {
    // Merged results are kept up to the first slot that merges to nothing
    return ((0 until maxOf(a.size, b.size)).toList()
            .map { MergeResults(a.getOrNull(it), b.getOrNull(it)) })
            .takeWhile { it != null }
            .filterNotNull()
            .mapIndexed { i, r -> r.copy(attempt = i) }
}

/**
 * u wins only when its local edit is later than v's updatedDate; a missing local date always keeps
 * v.
 */
private fun MergeMeetingParticipant(v: MeetingParticipant, u: MeetingParticipant) =
        if (u.localUpdatedDate != null && u.localUpdatedDate > v.updatedDate)
            u
        else
            v

/**
 * a is the base copy: every field other than the participant, relay team members and results comes
 * from a. Relay team members are merged recursively through the same participant-list merge.
 */
fun MergeMeetingParticipantDto(a: MeetingParticipantDto, b: MeetingParticipantDto): MeetingParticipantDto {
    val meetingParticipantV = MergeMeetingParticipant(a.meetingParticipant, b.meetingParticipant)
    val newRelayTeamMembers = MergeMeetingParticipantDtos(a.relayTeamMembers, b.relayTeamMembers)
    val newResults = MergeResults(a.results, b.results)
    return a
            .withMeetingParticipant(meetingParticipantV)
            .withRelayTeamMembers(newRelayTeamMembers)
            .withResults(newResults)
}

/**
 * Walks a only. Participants of b with no id match in a are dropped, and those of a without a
 * match pass through unchanged. With duplicate ids in b, toMap keeps the last.
 */
private fun MergeMeetingParticipantDtos(
        a: List<MeetingParticipantDto>, b: List<MeetingParticipantDto>): List<MeetingParticipantDto> {
    val vals = b
            .map { it.meetingParticipant.meetingParticipantIdPk to it }
            .toMap()
    return a
            .map { if (vals[it.meetingParticipant.meetingParticipantIdPk] == null) it else MergeMeetingParticipantDto(it, vals[it.meetingParticipant.meetingParticipantIdPk]!!) }
}

/**
 * a's updatedDate is converted with toDateTime before being compared with b's localUpdatedDate.
 */
private fun MergeMeetingEvent(a: MeetingEvent, b: MeetingEvent)=
        if (b.localUpdatedDate != null && b.localUpdatedDate > a.updatedDate.toDateTime())
            b
        else a

/**
 * Diff calls this as (new value, reference), so a is the server copy and b the reference. The
 * participant list keeps a's set and order.
 */
val MergeMeetingEventDto: (MeetingEventDto, MeetingEventDto) -> MeetingEventDto = { a, b ->
    val meetingEventV = MergeMeetingEvent(a.meetingEvent, b.meetingEvent)
    val meetingParticipantsV = MergeMeetingParticipantDtos(a.participants, b.participants)
    MeetingEventDto(meetingEventV, meetingParticipantsV)
}

internal val DiffMeetingEventDtos: (List<MeetingEventDto>, List<MeetingEventDto>) -> List<WsChange<MeetingEventDto, Long>> = { refs, values ->
    Diffs(refs, values, MergeMeetingEventDto)
}

/**
 * Nop entries count as content, so call filteringNops first to test for real changes.
 */
fun SportEventsUpdate.isEmpty(): Boolean =
    this.sportEvents.isEmpty() && this.seImplements.isEmpty() && this.combinedEvents.isEmpty()

fun SportEventsUpdate.filteringNops(): SportEventsUpdate =
    SportEventsUpdate(
        sportEvents    = this.sportEvents.filter    { it.op != WsChangeOp.Nop },
        seImplements   = this.seImplements.filter   { it.op != WsChangeOp.Nop},
        combinedEvents = this.combinedEvents.filter { it.op != WsChangeOp.Nop})

/**
 * u is the reference and v the new value; every matched entity that differs becomes an Update
 * carrying v's copy.
 */
internal fun DiffSportEventsDto(u: SportEventsDto, v: SportEventsDto): SportEventsUpdate {
    val diffSportEvents = Diffs      (u.sportEvents,    v.sportEvents)
    val diffSeImplements = Diffs     (u.seImplements,   v.seImplements)
    val diffCombinedEvents = Diffs   (u.combinedEvents, v.combinedEvents)
    return SportEventsUpdate(diffSportEvents, diffSeImplements, diffCombinedEvents)
}

/**
 * Applying DiffSportEventsDto(u, v) to u this way rebuilds v's entities, with surviving ones in
 * u's order and created ones after them.
 */
internal fun MergeDiffSportEventsDto(u: SportEventsDto, diff: SportEventsUpdate): SportEventsDto {
    val newSportEvents = MergeDiffs      (u.sportEvents,    diff.sportEvents)
    val newSeImplements = MergeDiffs     (u.seImplements,   diff.seImplements)
    val newCombinedEvents = MergeDiffs   (u.combinedEvents, diff.combinedEvents)
    return SportEventsDto(newSportEvents, newSeImplements, newCombinedEvents)
}

/**
 * Folds a batch of changes into an accumulated list. Deleted ids are removed, entities from
 * non-delete changes replace those with the same id in place, and the rest are appended in batch
 * order. A change without a dto, such as a Nop, adds nothing.
 */
internal fun <T : Identifiable<K>, K> ReduceWsChanges(acc: List<T>, changes: List<WsChange<T, K>>): List<T> {
    val deletedIds = changes.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }
    val upsertedDtos = changes.filter { it.op != WsChangeOp.Delete }.mapNotNull { it.entityDto }
    val upsertedMap = upsertedDtos.associateBy { it.id }
    val newAcc = acc
            .filter { it.id !in deletedIds }
            .map { upsertedMap[it.id] ?: it }
    // Ids that survived the delete filter; any upserted entity not among them is treated as new.
    val appendedIds = newAcc.map { it.id }.toSet()
    val appendedDtos = upsertedDtos.filter { it.id !in appendedIds }
    return newAcc + appendedDtos
}

const val DEV_SUBDOMAIN = "devadmin"
const val STAGE_SUBDOMAIN = "stageadmin"
const val PROD_SUBDOMAIN = "admin"
const val LOCAL_SUBDOMAIN = "localadmin"

const val TERMS_OF_SERVICE_URL = "https://resource.trackmeet.example/legal/mgmt/Terms.html"
const val PRIVACY_POLICY_URL = "https://resource.trackmeet.example/legal/consumer/Privacy.html"
const val COPYRIGHT_URL = "https://resource.trackmeet.example/legal/consumer/Copyright.html"

internal val compressionEnabled = true

/**
 * The server's subdomain is placed between the api prefix and the base domain; httpUrl and
 * httpApiUrl then add the https scheme and the api path.
 */
fun apiDomain(server: Server): String = "api.${getSubdomain(server)}.trackmeet.example"

fun deepLinkUri(adminSubdomain: String): String = "https://$adminSubdomain.trackmeet.example/admin"
