/*
 * Maps a sport event type and a gender to one of eight roster slots, and rejects combinations that
 * have no slot.
 */
package io.valsario.roster.util;

import io.valsario.roster.model.Gender;
import io.valsario.roster.model.RosterSlot;
import io.valsario.roster.model.SportEventType;

public class RosterSlotUtil {

    /**
     * Convert Sport Event Type and Gender to RosterSlot
     *
     * @param type {@link SportEventType}
     * @param gender {@link Gender}
     *
     * @return  {@link RosterSlot}
     */
    public static RosterSlot toRosterSlot(SportEventType type, Gender gender) {
        // Generic and Swimming have no slot and fail here, before the gender is checked.
        if (type == SportEventType.Generic || type == SportEventType.Swimming) {
            throw new UnsupportedOperationException("Can't convert " + type + " event to RosterSlot");
        }

        if (gender == Gender.Mixed) {
            throw new UnsupportedOperationException("Can't convert " + gender + " event to RosterSlot");
        }

        // A null type passes both checks above and then throws NullPointerException at this
        // switch.
        switch (type) {
            case Sprint:
                // Any gender other than Male, including null, picks the female slot. For example,
                // (Jump, Female) gives JumpFemale and (Throw, Male) gives ThrowMale.
                return gender == Gender.Male ? RosterSlot.SprintMale : RosterSlot.SprintFemale;
            case Distance:
                return gender == Gender.Male ? RosterSlot.DistanceMale : RosterSlot.DistanceFemale;
            case Jump:
                return gender == Gender.Male ? RosterSlot.JumpMale : RosterSlot.JumpFemale;
            case Throw:
                return gender == Gender.Male ? RosterSlot.ThrowMale : RosterSlot.ThrowFemale;
            default:
                return RosterSlot.None;
        }
    }
}
