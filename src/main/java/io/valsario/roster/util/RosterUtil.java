package io.valsario.roster.util;

public class RosterUtil {
    /**
     * Make a ROSTER pk
     *
     * @param lobbyId    {@link String}
     * @param meetingId  {@link String}
     *
     * @return  {@link String}
     */
    public static String makeRosterId(String lobbyId, String meetingId) {
        // For example, ("L1", "M9") gives "L1-M9", and a null id becomes "null". The ids ("a-b",
        // "c") and ("a", "b-c") both give "a-b-c".
        return lobbyId + "-" + meetingId;
    }
}
