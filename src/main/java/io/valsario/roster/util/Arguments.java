/*
 * Named string constants, each value identical to its constant name, held in a final class with a
 * private constructor so it is never instantiated or subclassed.
 */
package io.valsario.roster.util;

public final class Arguments {
    public static final String INITIAL_PAGE = "INITIAL_PAGE";
    public static final String DATA = "DATA";
    public static final String TITLE = "TITLE";
    public static final String EVENT_STAGE = "EVENT_STAGE";
    public static final String USER_IMG_URL = "USER_IMG_URL";
    public static final String USER_FULL_NAME = "USER_FULL_NAME";
    /**
     * Lobby, meeting and athlete each get both a FIRE_ID and an ID_PK constant. This matches the
     * pairs LobbyDto keeps as a String fire id and a Long pk, so the two forms of one identifier
     * have separate names.
     */
    public static final String LOBBY_FIRE_ID = "LOBBY_FIRE_ID";
    public static final String LOBBY_ID_PK = "LOBBY_ID_PK";
    public static final String LOBBY_NAME = "LOBBY_NAME";
    public static final String LOBBY_OPERATION = "LOBBY_OPERATION";
    public static final String LOBBY_RECURRING = "LOBBY_RECURRING";
    public static final String LOBBY_DATA = "LOBBY_DATA";
    public static final String LOBBY_SHOW_TOP_100 = "LOBBY_SHOW_TOP_100";
    public static final String MEETING_DATA = "MEETING_DATA";
    public static final String MEETING_ID_PK = "MEETING_ID_PK";
    public static final String MEETING_FIRE_ID = "MEETING_FIRE_ID";
    public static final String MEETING_IMG = "MEETING_IMG";
    public static final String MEETING_NAME = "MEETING_NAME";
    public static final String MEETING_STATUS = "MEETING_STATUS";
    public static final String COMMENT_TEXT = "COMMENT_TEXT";
    public static final String WEBSITE_URL = "WEBSITE_URL";
    public static final String EVENT_NAME = "EVENT_NAME";
    public static final String USER_FIRE_ID = "USER_FIRE_ID";
    public static final String TRANSITION_GUIDE_OVERRIDE = "TRANSITION_GUIDE_OVERRIDE";
    public static final String EXTRA_PADDING = "EXTRA_PADDING";
    public static final String STAGE_GROUP = "STAGE_GROUP";
    public static final String START_SCREEN = "START_SCREEN";
    public static final String OWNER_FIRE_ID = "OWNER_FIRE_ID";
    public static final String EVENT_DETAILS_DATA = "EVENT_DETAILS_DATA";
    /**
     * EVENT_FIRE_ID pairs with EVENT_ID rather than with an EVENT_ID_PK, so the naming pattern
     * used for lobby and meeting does not hold here.
     */
    public static final String EVENT_FIRE_ID = "EVENT_FIRE_ID";
    public static final String EVENT_ID = "EVENT_ID";
    public static final String EDITABLE = "EDITABLE";
    public static final String SPORT_EVENT_TYPE = "SPORT_EVENT_TYPE";
    public static final String GENDER = "GENDER";
    public static final String ENABLE_GAME = "ENABLE_GAME";
    public static final String HAS_SPONSOR = "HAS_SPONSOR";
    public static final String ATHLETE_FIRE_ID = "ATHLETE_FIRE_ID";
    public static final String ATHLETE_ID_PK = "ATHLETE_ID_PK";
    public static final String ACTOR_FIRE_ID = "ACTOR_FIRE_ID";
    /**
     * Names must be unique within a class and each value copies its name, so all values here are
     * distinct. A new constant keeps that only if its literal also repeats its name.
     */
    public static final String ACTOR_NAME = "ACTOR_NAME";

    /**
     * Private ctor
     */
    private Arguments() {

    }
}
