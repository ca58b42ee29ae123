/*
 * Extension helpers that turn admin and roster model values into display strings, numbers and
 * choices. They cover a participant's name, the units and stored result to show for an event,
 * short labels for records and start statuses, and localized names for event types, genders and
 * age groups. They also give a gender sort key and the text for result and jump attempt markers.
 * Each helper is a standalone lookup with no shared state. The localizing ones read Android string
 * resources through the Context they receive. Enum mappings are exhaustive when expressions, so a
 * new enum constant stops compilation until a branch is added here.
 */
package io.valsario.admin.util

import android.content.Context

import io.valsario.admin.R
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.isCombinedChild
import io.valsario.admin.model.unitsEnum
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.rangeTypeEnum
import io.valsario.roster.model.AgeGroupLabel
import io.valsario.roster.model.AgeGroupRangeType
import io.valsario.roster.model.Gender
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.PublicAchievedRecord
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.SportRecordType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units

/**
 * Picks a display name by falling through three candidates in order: the athlete's name, then the
 * relay team's long name, then its short name. A candidate is skipped when its owning object or
 * the name itself is null. When all three are missing it throws a plain Exception whose message
 * carries meetingParticipantIdPk, so no fallback text ever reaches the screen and callers must
 * expect the throw.
 */
val MeetingParticipantDto.participantName : String get() {

	// Order matters: a participant with both an athlete and a relay team shows the athlete's name.
	// Example: athlete null, relayTeam with longName null and shortName "A" yields "A".
	return athlete?.athleteName
		?: relayTeam?.longName
		?: relayTeam?.shortName
		?: throw Exception("No athlete no relay for MeetingParticipantDto.meetingParticipant.meetingParticipantIdPk = " + meetingParticipant.meetingParticipantIdPk)
}

// Children of a combined event are always measured in metric units.
fun GetUnits(meeting : Meeting, meetingEvent : MeetingEvent) : Units? {
	// A combined child gets Metric whatever the meeting says; every other event passes
	// meeting.unitsEnum straight through, which is why the return type is nullable.
	return if (meetingEvent.isCombinedChild) Units.Metric else meeting.unitsEnum
}

/**
 * Only the result field decides this; resultImperial is not consulted, so the flag follows the
 * metric value alone.
 */
val RosterResult.hasResult : Boolean get() = this.result != null

/**
 * Chooses which stored value matches the requested units and returns it unchanged, including null
 * when that field is empty; no conversion between the two fields is done here.
 */
fun RosterResult.resultInUnits(units : Units) : Long? {
	return when (units) {
		// Both imperial modes read the same resultImperial field, so any half or quarter rounding
		// is not applied in this function.
		Units.ImperialHalf, Units.ImperialQuarter -> resultImperial
		Units.Metric -> result
	}
}

/**
 * Prefix used by the record abbreviation builder below: "=" when isEqual is true, nothing
 * otherwise. It is private, so only that builder in this file reads it.
 */
private val PublicAchievedRecord.eqPrefix : String get() {
	return if (this.isEqual) "="
		else ""
}

/**
 * Builds the short record label as eqPrefix followed by a resource string chosen by recordType.
 * Example: an equal record whose type resolves to the string "X" gives "=X".
 */
fun PublicAchievedRecord.localizedAbbreviation(ctx : Context) : String {
	// Every branch follows the same prefix-plus-resource pattern, so a new SportRecordType needs
	// both a branch here and a matching string resource.
	return when (recordType) {
		// The equality prefix is applied the same way to every record type, including personal and
		// season bests.
		SportRecordType.WR -> eqPrefix + ctx.resources.getString(R.string.worldRecordAb)
		SportRecordType.WB -> eqPrefix + ctx.resources.getString(R.string.worldBestAb)
		SportRecordType.WL -> eqPrefix + ctx.resources.getString(R.string.worldLeadAb)
		SportRecordType.AR -> eqPrefix + ctx.resources.getString(R.string.areaRecordAb)
		SportRecordType.NR -> eqPrefix + ctx.resources.getString(R.string.nationalRecordAb)
		SportRecordType.RegR -> eqPrefix + ctx.resources.getString(R.string.regionalRecordAb)
		SportRecordType.MR -> eqPrefix + ctx.resources.getString(R.string.meetRecordAb)
		SportRecordType.CR -> eqPrefix + ctx.resources.getString(R.string.championshipRecordAb)
		SportRecordType.LeR -> eqPrefix + ctx.resources.getString(R.string.leagueRecordAb)
		SportRecordType.FR -> eqPrefix + ctx.resources.getString(R.string.facilityRecordAb)
		SportRecordType.OGQ -> eqPrefix + ctx.resources.getString(R.string.olympicGamesQualifyingMarkAb)
		SportRecordType.CLR -> eqPrefix + ctx.resources.getString(R.string.clubRecordAb)
		SportRecordType.SchR -> eqPrefix + ctx.resources.getString(R.string.schoolRecordAb)
		SportRecordType.CollR -> eqPrefix + ctx.resources.getString(R.string.collegiateRecordAb)
		SportRecordType.HiR -> eqPrefix + ctx.resources.getString(R.string.highSchoolRecordAb)
		SportRecordType.CoR -> eqPrefix + ctx.resources.getString(R.string.courseRecordAb)
		SportRecordType.PB -> eqPrefix + ctx.resources.getString(R.string.personalBestAb)
		SportRecordType.SB -> eqPrefix + ctx.resources.getString(R.string.seasonBestAb)
	}
}

/**
 * Maps each event type to its localized name with one ctx.getString call per branch; unlike the
 * record builder above, no prefix is added.
 */
@Suppress("unused")
fun SportEventType.localizedName(ctx : Context) : String {
    return when (this) {

        SportEventType.Sprint -> ctx.getString(R.string.sprint)
        SportEventType.Distance -> ctx.getString(R.string.distance)
        SportEventType.Jump -> ctx.getString(R.string.jump)
        // The resource for this branch is named throwStr rather than following the constant name
        // like the others.
        SportEventType.Throw -> ctx.getString(R.string.throwStr)
        SportEventType.Generic -> ctx.getString(R.string.generic)
        SportEventType.Swimming -> ctx.getString(R.string.swimming)
        SportEventType.Combined -> ctx.getString(R.string.combined)

    }
}//. fun

/**
 * Returns the localized short code for how a start ended. No equality prefix is used here, and Ok
 * also maps to a resource string rather than to nothing, so callers that want a blank for a normal
 * start must check the status themselves.
 */
fun StartStatus.localizedAbbreviation(ctx : Context) : String {
	return when (this) {
		StartStatus.DidNotStart -> ctx.resources.getString(R.string.DNS)
		StartStatus.Disqualified -> ctx.resources.getString(R.string.DQ)
		StartStatus.DidNotFinish -> ctx.resources.getString(R.string.DNF)
		StartStatus.NoMark -> ctx.resources.getString(R.string.NM)
		StartStatus.Scratched -> ctx.resources.getString(R.string.SCR)
		// Uses the same R.string.OK resource as ResultStatus.Ok below, so both read identically in
		// every locale.
		StartStatus.Ok -> ctx.resources.getString(R.string.OK)
	}
}

/**
 * The when picks only the resource id and a single getString call resolves it, so each branch is
 * just an id.
 */
fun Gender.localizedName(ctx : Context) : String {
	return ctx.getString(when (this) {
		Gender.Male -> R.string.male
		Gender.Female -> R.string.female
		Gender.Mixed -> R.string.mixed
	})
}

// Sort order: female first, then male, then mixed.
val Gender.priority : Int get() {
	// Sorting ascending by this key puts Female first. Example: Male (1), Mixed (2), Female (0)
	// sort to Female, Male, Mixed. The values only need to keep this relative order; their size
	// has no other meaning.
	return when (this) {
		Gender.Female -> 0
		Gender.Male -> 1
		Gender.Mixed -> 2
	}
}

/**
 * Two paths produce the label. An empty name means the group is described only by its numeric
 * range, and the text is built from rangeStart and rangeEnd. Any other name is read as an
 * AgeGroupLabel constant name and mapped to a resource string, with gender choosing a variant for
 * some labels. A null gender is accepted and handled per label.
 */
@Suppress("unused")
fun AgeGroupExt.getLocalizedName(gender : Gender?, context : Context) : String {

    // The range path ignores gender entirely, so the same text is shown for any gender.
    if (name == "") {

        // A single-value range shows one number; otherwise it shows "start-end". Example:
        // rangeStart 35, rangeEnd 39 gives "35-39"; rangeStart 40, rangeEnd 40 gives "40".
        var ret = if (rangeStart == rangeEnd) { rangeStart.toString() } else { "$rangeStart-$rangeEnd" }
        // Only the Age range type wraps the numbers in the age_range_years text; every other range
        // type returns the bare numbers.
        if (rangeTypeEnum == AgeGroupRangeType.Age) {

            // The resource is used as a format pattern with ret as its only argument, so it needs
            // one placeholder that accepts a string. String.format here formats with the default
            // locale.
            ret = String.format(context.resources.getString(R.string.age_range_years), ret)

        }//. if

        return ret

    }//. if

    // valueOf throws for any name that does not exactly match a constant, including a difference
    // only in letter case, and the catch turns that into returning name itself. The catch takes
    // any Exception, so a failed resource lookup inside the when also falls back to the raw name.
    return try {

        // Example: name "Master_40" with gender Female gives the Female_Master_40 string, while
        // "master_40" matches no constant and is returned unchanged.
        val agl = AgeGroupLabel.valueOf(name)
        when (agl) {

            // Division labels have one string each and ignore gender.
            AgeGroupLabel.Division_1 -> context.resources.getString(R.string.Division_1)
            AgeGroupLabel.Division_2 -> context.resources.getString(R.string.Division_2)
            AgeGroupLabel.Division_3 -> context.resources.getString(R.string.Division_3)
            AgeGroupLabel.Division_4 -> context.resources.getString(R.string.Division_4)

            // For the two senior labels a null gender falls back to the male string; there is no
            // gender-neutral variant for these.
            AgeGroupLabel.PA_Senior -> when(gender) {
                Gender.Male, null -> context.resources.getString(R.string.Male_PA_Senior)
                Gender.Female -> context.resources.getString(R.string.Female_PA_Senior)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_PA_Senior)
            }
            AgeGroupLabel.Senior -> when(gender) {
                Gender.Male, null -> context.resources.getString(R.string.Male_Senior)
                Gender.Female -> context.resources.getString(R.string.Female_Senior)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Senior)
            }
            // Master labels have four variants: one per gender plus a neutral string used only
            // when gender is null. Master_35 and every later Master label repeat this pattern.
            AgeGroupLabel.Master_30 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_30)
                Gender.Female -> context.resources.getString(R.string.Female_Master_30)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_30)
                null -> context.resources.getString(R.string.Master_30)
            }
            AgeGroupLabel.Master_35 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_35)
                Gender.Female -> context.resources.getString(R.string.Female_Master_35)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_35)
                null -> context.resources.getString(R.string.Master_35)
            }
            AgeGroupLabel.Master_40 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_40)
                Gender.Female -> context.resources.getString(R.string.Female_Master_40)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_40)
                null -> context.resources.getString(R.string.Master_40)
            }
            AgeGroupLabel.Master_45 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_45)
                Gender.Female -> context.resources.getString(R.string.Female_Master_45)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_45)
                null -> context.resources.getString(R.string.Master_45)
            }
            AgeGroupLabel.Master_50 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_50)
                Gender.Female -> context.resources.getString(R.string.Female_Master_50)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_50)
                null -> context.resources.getString(R.string.Master_50)
            }
            AgeGroupLabel.Master_55 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_55)
                Gender.Female -> context.resources.getString(R.string.Female_Master_55)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_55)
                null -> context.resources.getString(R.string.Master_55)
            }
            AgeGroupLabel.Master_60 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_60)
                Gender.Female -> context.resources.getString(R.string.Female_Master_60)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_60)
                null -> context.resources.getString(R.string.Master_60)
            }
            AgeGroupLabel.Master_65 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_65)
                Gender.Female -> context.resources.getString(R.string.Female_Master_65)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_65)
                null -> context.resources.getString(R.string.Master_65)
            }
            AgeGroupLabel.Master_70 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_70)
                Gender.Female -> context.resources.getString(R.string.Female_Master_70)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_70)
                null -> context.resources.getString(R.string.Master_70)
            }
            AgeGroupLabel.Master_75 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_75)
                Gender.Female -> context.resources.getString(R.string.Female_Master_75)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_75)
                null -> context.resources.getString(R.string.Master_75)
            }
            AgeGroupLabel.Master_80 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_80)
                Gender.Female -> context.resources.getString(R.string.Female_Master_80)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_80)
                null -> context.resources.getString(R.string.Master_80)
            }
            AgeGroupLabel.Master_85 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_85)
                Gender.Female -> context.resources.getString(R.string.Female_Master_85)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_85)
                null -> context.resources.getString(R.string.Master_85)
            }
            AgeGroupLabel.Master_90 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_90)
                Gender.Female -> context.resources.getString(R.string.Female_Master_90)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_90)
                null -> context.resources.getString(R.string.Master_90)
            }
            AgeGroupLabel.Master_95 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_95)
                Gender.Female -> context.resources.getString(R.string.Female_Master_95)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_95)
                null -> context.resources.getString(R.string.Master_95)
            }
            AgeGroupLabel.Master_100 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_100)
                Gender.Female -> context.resources.getString(R.string.Female_Master_100)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_100)
                null -> context.resources.getString(R.string.Master_100)
            }
            AgeGroupLabel.Master_105 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_105)
                Gender.Female -> context.resources.getString(R.string.Female_Master_105)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_105)
                null -> context.resources.getString(R.string.Master_105)
            }
            AgeGroupLabel.Master_110 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Master_110)
                Gender.Female -> context.resources.getString(R.string.Female_Master_110)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Master_110)
                null -> context.resources.getString(R.string.Master_110)
            }
            // Multi has a single string and ignores gender.
            AgeGroupLabel.Multi -> { context.resources.getString(R.string.Multi)  }
            // Road labels use the same four-way pattern as Master labels, with the neutral string
            // again reserved for a null gender.
            AgeGroupLabel.Road_10 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_10)
                Gender.Female -> context.resources.getString(R.string.Female_Road_10)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_10)
                null -> context.resources.getString(R.string.Road_10)
            }
            AgeGroupLabel.Road_12 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_12)
                Gender.Female -> context.resources.getString(R.string.Female_Road_12)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_12)
                null -> context.resources.getString(R.string.Road_12)
            }
            AgeGroupLabel.Road_14 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_14)
                Gender.Female -> context.resources.getString(R.string.Female_Road_14)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_14)
                null -> context.resources.getString(R.string.Road_14)
            }
            AgeGroupLabel.Road_16 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_16)
                Gender.Female -> context.resources.getString(R.string.Female_Road_16)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_16)
                null -> context.resources.getString(R.string.Road_16)
            }
            AgeGroupLabel.Road_18 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_18)
                Gender.Female -> context.resources.getString(R.string.Female_Road_18)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_18)
                null -> context.resources.getString(R.string.Road_18)
            }
            AgeGroupLabel.Road_20 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_20)
                Gender.Female -> context.resources.getString(R.string.Female_Road_20)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_20)
                null -> context.resources.getString(R.string.Road_20)
            }
            AgeGroupLabel.Road_25 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_25)
                Gender.Female -> context.resources.getString(R.string.Female_Road_25)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_25)
                null -> context.resources.getString(R.string.Road_25)
            }
            AgeGroupLabel.Road_30 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_30)
                Gender.Female -> context.resources.getString(R.string.Female_Road_30)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_30)
                null -> context.resources.getString(R.string.Road_30)
            }
            AgeGroupLabel.Road_35 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_35)
                Gender.Female -> context.resources.getString(R.string.Female_Road_35)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_35)
                null -> context.resources.getString(R.string.Road_35)
            }
            AgeGroupLabel.Road_40 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_40)
                Gender.Female -> context.resources.getString(R.string.Female_Road_40)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_40)
                null -> context.resources.getString(R.string.Road_40)
            }
            AgeGroupLabel.Road_45 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_45)
                Gender.Female -> context.resources.getString(R.string.Female_Road_45)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_45)
                null -> context.resources.getString(R.string.Road_45)
            }
            AgeGroupLabel.Road_50 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_50)
                Gender.Female -> context.resources.getString(R.string.Female_Road_50)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_50)
                null -> context.resources.getString(R.string.Road_50)
            }
            AgeGroupLabel.Road_55 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_55)
                Gender.Female -> context.resources.getString(R.string.Female_Road_55)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_55)
                null -> context.resources.getString(R.string.Road_55)
            }
            AgeGroupLabel.Road_60 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_60)
                Gender.Female -> context.resources.getString(R.string.Female_Road_60)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_60)
                null -> context.resources.getString(R.string.Road_60)
            }
            AgeGroupLabel.Road_65 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_65)
                Gender.Female -> context.resources.getString(R.string.Female_Road_65)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_65)
                null -> context.resources.getString(R.string.Road_65)
            }
            AgeGroupLabel.Road_70 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_70)
                Gender.Female -> context.resources.getString(R.string.Female_Road_70)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_70)
                null -> context.resources.getString(R.string.Road_70)
            }
            AgeGroupLabel.Road_75 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_75)
                Gender.Female -> context.resources.getString(R.string.Female_Road_75)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_75)
                null -> context.resources.getString(R.string.Road_75)
            }
            AgeGroupLabel.Road_80 -> when(gender) {
                Gender.Male -> context.resources.getString(R.string.Male_Road_80)
                Gender.Female -> context.resources.getString(R.string.Female_Road_80)
                Gender.Mixed -> context.resources.getString(R.string.Mixed_Road_80)
                null -> context.resources.getString(R.string.Road_80)
            }

            // From here to the end of the when, every label maps to one string regardless of
            // gender.
            AgeGroupLabel.Class_1 -> context.resources.getString(R.string.Class_1)
            AgeGroupLabel.Class_2 -> context.resources.getString(R.string.Class_2)
            AgeGroupLabel.Class_3 -> context.resources.getString(R.string.Class_3)
            AgeGroupLabel.Class_4 -> context.resources.getString(R.string.Class_4)
            AgeGroupLabel.Class_5 -> context.resources.getString(R.string.Class_5)
            AgeGroupLabel.Class_6 -> context.resources.getString(R.string.Class_6)
            AgeGroupLabel.Class_7 -> context.resources.getString(R.string.Class_7)
            AgeGroupLabel.Class_8 -> context.resources.getString(R.string.Class_8)

            // Meeting_10 and Meeting_10_2 are separate constants with separate resources, so they
            // can show different text.
            AgeGroupLabel.Meeting_7 -> context.resources.getString(R.string.Meeting_7)
            AgeGroupLabel.Meeting_8 -> context.resources.getString(R.string.Meeting_8)
            AgeGroupLabel.Meeting_9 -> context.resources.getString(R.string.Meeting_9)
            AgeGroupLabel.Meeting_10 -> context.resources.getString(R.string.Meeting_10)
            AgeGroupLabel.Meeting_10_2 -> context.resources.getString(R.string.Meeting_10_2)
            AgeGroupLabel.Meeting_11 -> context.resources.getString(R.string.Meeting_11)
            AgeGroupLabel.Meeting_12 -> context.resources.getString(R.string.Meeting_12)
            AgeGroupLabel.Meeting_13 -> context.resources.getString(R.string.Meeting_13)
            AgeGroupLabel.Meeting_14 -> context.resources.getString(R.string.Meeting_14)
            AgeGroupLabel.Meeting_15 -> context.resources.getString(R.string.Meeting_15)
            AgeGroupLabel.Meeting_16 -> context.resources.getString(R.string.Meeting_16)
            AgeGroupLabel.Meeting_17 -> context.resources.getString(R.string.Meeting_17)
            AgeGroupLabel.Meeting_18 -> context.resources.getString(R.string.Meeting_18)

            AgeGroupLabel.Meeting_20 -> context.resources.getString(R.string.Meeting_20)
            AgeGroupLabel.Meeting_23 -> context.resources.getString(R.string.Meeting_23)

            // These labels have one string each, unlike the PA_Senior branch above, which varies
            // by gender.
            AgeGroupLabel.PA_U13 -> context.resources.getString(R.string.PA_U13)
            AgeGroupLabel.PA_U14 -> context.resources.getString(R.string.PA_U14)
            AgeGroupLabel.PA_U15 -> context.resources.getString(R.string.PA_U15)
            AgeGroupLabel.PA_U16 -> context.resources.getString(R.string.PA_U16)
            AgeGroupLabel.PA_U17 -> context.resources.getString(R.string.PA_U17)
            AgeGroupLabel.PA_U18 -> context.resources.getString(R.string.PA_U18)
            AgeGroupLabel.PA_U20 -> context.resources.getString(R.string.PA_U20)

            AgeGroupLabel.School_Frosh_Soph ->  context.resources.getString(R.string.School_Frosh_Soph)
            AgeGroupLabel.School_Junior_Varsity -> context.resources.getString(R.string.School_Junior_Varsity)
            AgeGroupLabel.School_Nigeria_Cadet -> context.resources.getString(R.string.School_Nigeria_Cadet)
            AgeGroupLabel.School_Nigeria_Junior -> context.resources.getString(R.string.School_Nigeria_Junior)
            AgeGroupLabel.School_Nigeria_Youth -> context.resources.getString(R.string.School_Nigeria_Youth)
            AgeGroupLabel.School_Prep_Class_1 -> context.resources.getString(R.string.School_Prep_Class_1)
            AgeGroupLabel.School_Prep_Class_2 -> context.resources.getString(R.string.School_Prep_Class_2)
            AgeGroupLabel.School_Prep_Class_3 -> context.resources.getString(R.string.School_Prep_Class_3)
            AgeGroupLabel.School_Prep_U13 -> context.resources.getString(R.string.School_Prep_U13)
            AgeGroupLabel.School_Varsity -> context.resources.getString(R.string.School_Varsity)
            // The numbered School branches appear out of numeric order; order does not matter in a
            // when over distinct enum constants, so new ones can go anywhere.
            AgeGroupLabel.School_1 -> context.resources.getString(R.string.School_1)
            AgeGroupLabel.School_10 -> context.resources.getString(R.string.School_10)
            AgeGroupLabel.School_11 -> context.resources.getString(R.string.School_11)
            AgeGroupLabel.School_12 -> context.resources.getString(R.string.School_12)
            AgeGroupLabel.School_2 -> context.resources.getString(R.string.School_2)
            AgeGroupLabel.School_3 -> context.resources.getString(R.string.School_3)
            AgeGroupLabel.School_4 -> context.resources.getString(R.string.School_4)
            AgeGroupLabel.School_5 -> context.resources.getString(R.string.School_5)
            AgeGroupLabel.School_6 -> context.resources.getString(R.string.School_6)
            AgeGroupLabel.School_7 -> context.resources.getString(R.string.School_7)
            AgeGroupLabel.School_8 -> context.resources.getString(R.string.School_8)
            AgeGroupLabel.School_9 -> context.resources.getString(R.string.School_9)
            AgeGroupLabel.School_KS1 -> context.resources.getString(R.string.School_KS1)
            AgeGroupLabel.School_KS2_Lower -> context.resources.getString(R.string.School_KS2_Lower)
            AgeGroupLabel.School_KS2_Upper -> context.resources.getString(R.string.School_KS2_Upper)
        }//. agl

    }//. try

    catch(e : Exception) {

        // Names that are not known labels are shown as they are.
        name

    }//. catch

}//. fun

/**
 * Only Ok is localized; the other three statuses return fixed one-character marks that stay the
 * same in every locale.
 */
fun ResultStatus.reading(ctx : Context) : String {
	return when (this) {
		ResultStatus.Ok -> ctx.resources.getString(R.string.OK)
		ResultStatus.Retired -> "r"
		ResultStatus.Fouled -> "x"
		ResultStatus.Skipped -> "-"
	}
}

// Skipped attempts are shown as "-" instead of "s".
val JumpAttempts.reading : String get() {
	// For attempt sequences without a skip, the constant's own name is the displayed text, so
	// renaming any of these constants changes what users see. Example: xxo shows "xxo".
	return when (this) {
		JumpAttempts.o, JumpAttempts.x, JumpAttempts.xo, JumpAttempts.xx, JumpAttempts.xxo, JumpAttempts.xxx, JumpAttempts.r, JumpAttempts.xr, JumpAttempts.xxr -> this.name
		JumpAttempts.s -> "-"
		// The x marks before the skip are kept and only the final s becomes "-". Example: xxs
		// shows "xx-" and xs shows "x-".
		JumpAttempts.xs -> "x-"
		JumpAttempts.xxs -> "xx-"
	}
}
