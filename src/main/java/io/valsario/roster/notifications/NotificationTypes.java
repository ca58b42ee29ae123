/*
 * String constants naming nine notification types, each value equal to its constant name, so a
 * received string must match that exact upper-case text.
 */
package io.valsario.roster.notifications;

public class NotificationTypes {
    public static final String GENERIC = "GENERIC";
    public static final String UPCOMING_MEETING = "UPCOMING_MEETING";
    public static final String NEW_COMMENT = "NEW_COMMENT";
    public static final String GLOBAL_FEED_COMMENT = "GLOBAL_FEED_COMMENT";
    public static final String QUIZ_QUESTION = "QUIZ_QUESTION";
    public static final String QUIZ_FINISHED = "QUIZ_FINISHED";
    public static final String NEW_RESULTS = "NEW_RESULTS";
    public static final String FIX_ROSTER = "FIX_ROSTER";
    public static final String JOINED_LOBBY = "JOINED_LOBBY";
}
