/*
 * String constants for notifications: three field names (screen, sub screen and type), a generic
 * title and message, and the screen and sub-screen values. Each value spells out its own constant
 * name.
 */
package io.valsario.roster.notifications;

public class NotificationKeys {
    public static final String NOTIFICATION_SCREEN = "NOTIFICATION_SCREEN";
    public static final String NOTIFICATION_SUB_SCREEN = "NOTIFICATION_SUB_SCREEN";
    public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";

    public static final String GENERIC_TITLE = "GENERIC_TITLE";
    public static final String GENERIC_MESSAGE = "GENERIC_MESSAGE";

    /**
     * These are screen values, kept apart from the SUB_SCREEN_ values below.
     */
    public static final String SCREEN_LOBBY = "SCREEN_LOBBY";
    public static final String SCREEN_MEETING = "SCREEN_MEETING";
    public static final String SCREEN_GLOBAL_FEED = "SCREEN_GLOBAL_FEED";

    public static final String SUB_SCREEN_COMMENTS = "SUB_SCREEN_COMMENTS";
    public static final String SUB_SCREEN_ROSTER = "SUB_SCREEN_ROSTER";
    public static final String SUB_SCREEN_LOBBIES = "SUB_SCREEN_LOBBIES";
}
