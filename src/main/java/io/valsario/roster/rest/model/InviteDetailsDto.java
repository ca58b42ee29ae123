package io.valsario.roster.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Null fields are left out of the JSON entirely, not written as null. A reader must treat a
 * missing key the same as a null value.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InviteDetailsDto {
    /**
     * Every field starts as null and stays out of the serialized JSON until its setter is called
     * with a non-null value.
     */
    private String userFireId;
    private String meetingFireId;
    private String lobbyFireId;

    private String userName;
    private String imageUrl;
    private String meetingName;
    private String lobbyName;
    /**
     * This is a boxed Boolean, so an unset value (null, and therefore omitted) stays distinct from
     * false. Unboxing it while null throws NullPointerException.
     */
    private Boolean recurring;

    /**
     * Default ctor
     */
    public InviteDetailsDto() {
    }

    /**
     * Get user fire id
     * @return  {@link String}
     */
    public String getUserFireId() {
        return userFireId;
    }

    /**
     * Set user fire id
     * @param userFireId    {@link String}
     */
    public void setUserFireId(String userFireId) {
        this.userFireId = userFireId;
    }

    /**
     * Get meeting fire id
     * @return  {@link String}
     */
    public String getMeetingFireId() {
        return meetingFireId;
    }

    /**
     * Set meeting fire id
     * @param meetingFireId {@link String}
     */
    public void setMeetingFireId(String meetingFireId) {
        this.meetingFireId = meetingFireId;
    }

    /**
     * Get lobby fire id
     * @return  {@link String}
     */
    public String getLobbyFireId() {
        return lobbyFireId;
    }

    /**
     * Set lobby fire id
     * @param lobbyFireId   {@link String}
     */
    public void setLobbyFireId(String lobbyFireId) {
        this.lobbyFireId = lobbyFireId;
    }

    /**
     * Get user name
     * @return  {@link String}
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Set user name
     * @param userName  {@link String}
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Get image url
     * @return  {@link String}
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Set image url
     * @param imageUrl  {@link String}
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Get meeting name
     * @return  {@link String}
     */
    public String getMeetingName() {
        return meetingName;
    }

    /**
     * Set meeting name
     * @param meetingName   {@link String}
     */
    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    /**
     * Get lobby name
     * @return  {@link String}
     */
    public String getLobbyName() {
        return lobbyName;
    }

    /**
     * Set lobby name
     * @param lobbyName {@link String}
     */
    public void setLobbyName(String lobbyName) {
        this.lobbyName = lobbyName;
    }

    /**
     * Get recurring
     * @return  {@link Boolean}
     */
    public Boolean getRecurring() {
        return recurring;
    }

    /**
     * Set recurring
     * @param recurring {@link Boolean}
     */
    public void setRecurring(Boolean recurring) {
        this.recurring = recurring;
    }
}
