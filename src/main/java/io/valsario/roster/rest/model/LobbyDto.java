package io.valsario.roster.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.valsario.roster.model.MeetingStatus;

import java.util.UUID;

/**
 * Null fields are omitted from the JSON. Because nonce is filled in at construction, it is always
 * written unless setNonce(null) is called.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LobbyDto {
    /**
     * Each instance gets a fresh random UUID with its four dashes removed, so the 36-character
     * form becomes 32 lowercase hex characters. replaceAll reads "-" as a regex, which matches
     * only the literal dash. When deserializing, the initializer runs first and setNonce then
     * replaces it if the JSON has a nonce.
     */
    private String nonce = UUID.randomUUID().toString().replaceAll("-", "");
    private String lobbyName;
    /**
     * A lobby and a meeting can each be given by a numeric pk and by a string fire id. These are
     * set independently, and nothing here keeps a pair consistent.
     */
    private Long lobbyIdPk;
    private String lobbyFireId;
    private String owner;
    private String meetingFireId;
    private Long meetingIdPk;
    private String meetingName;
    /**
     * Boxed Booleans let null mean "not set", which is then omitted from the JSON, as distinct
     * from false. Unboxing a null into boolean throws NullPointerException.
     */
    private Boolean recurring;
    private Boolean enableGame;
    private MeetingStatus meetingStatus;
    private Boolean hasSponsor;
    private String meetingImg;

    /**
     * Default ctor
     */
    public LobbyDto() {
    }

    /**
     * Convenience ctor
     * @param lobbyName {@link String}
     */
    public LobbyDto(String lobbyName) {
        // The field initializer runs before this body, so the nonce is already random here. Only
        // the name is set; every other field stays null.
        this.lobbyName = lobbyName;
    }

    /**
     * Get lobby name
     *
     * @return {@link String}
     */
    public String getLobbyName() {
        return lobbyName;
    }

    /**
     * Set lobby name
     *
     * @param lobbyName {@link String}
     */
    public void setLobbyName(String lobbyName) {
        this.lobbyName = lobbyName;
    }

    /**
     * Get lobby pk
     *
     * @return {@link Long}
     */
    public Long getLobbyIdPk() {
        return lobbyIdPk;
    }

    /**
     * Set lobby pk
     *
     * @param lobbyIdPk {@link Long}
     */
    public void setLobbyIdPk(Long lobbyIdPk) {
        this.lobbyIdPk = lobbyIdPk;
    }

    /**
     * Get lobby fire id
     *
     * @return {@link String}
     */
    public String getLobbyFireId() {
        return lobbyFireId;
    }

    /**
     * Set lobby fire id
     *
     * @param lobbyFireId {@link String}
     */
    public void setLobbyFireId(String lobbyFireId) {
        this.lobbyFireId = lobbyFireId;
    }

    /**
     * get lobby owner fire id
     *
     * @return {@link String}
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Set owner fire id
     *
     * @param owner {@link String}
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Get meeting id
     *
     * @return {@link String}
     */
    public String getMeetingFireId() {
        return meetingFireId;
    }

    /**
     * Set meeting id
     *
     * @param meetingFireId {@link String}
     */
    public void setMeetingFireId(String meetingFireId) {
        this.meetingFireId = meetingFireId;
    }

    /**
     * Get meeting pk
     *
     * @return {@link Long}
     */
    public Long getMeetingIdPk() {
        return meetingIdPk;
    }

    /**
     * Set meeting pk
     *
     * @param meetingIdPk {@link Long}
     */
    public void setMeetingIdPk(Long meetingIdPk) {
        this.meetingIdPk = meetingIdPk;
    }

    /**
     * get meeting name
     *
     * @return {@link String}
     */
    public String getMeetingName() {
        return meetingName;
    }

    /**
     * Set meeting name
     *
     * @param meetingName {@link String}
     */
    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    /**
     * Get recurring
     *
     * @return {@link Boolean}
     */
    public Boolean getRecurring() {
        return recurring;
    }

    /**
     * Set recurring
     *
     * @param recurring {@link Boolean}
     */
    public void setRecurring(Boolean recurring) {
        this.recurring = recurring;
    }

    /**
     * Get nonce
     *
     * @return {@link String}
     */
    public String getNonce() {
        return nonce;
    }

    /**
     * Set nonce
     *
     * @param nonce {@link String}
     */
    public void setNonce(String nonce) {
        // This replaces the generated nonce. Passing null removes the nonce from the serialized
        // output.
        this.nonce = nonce;
    }

    /**
     * Get enable game
     *
     * @return {@link Boolean}
     */
    public Boolean getEnableGame() {
        return enableGame;
    }

    /**
     * Set enable game
     *
     * @param enableGame {@link Boolean}
     */
    public void setEnableGame(Boolean enableGame) {
        this.enableGame = enableGame;
    }

    /**
     * Get meeting status
     * @return  {@link MeetingStatus}
     */
    public MeetingStatus getMeetingStatus() {
        return meetingStatus;
    }

    /**
     * Set meeting status
     * @param meetingStatus {@link MeetingStatus}
     */
    public void setMeetingStatus(MeetingStatus meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    /**
     * Get has sponsor
     *
     * @return {@link Boolean}
     */
    public Boolean getHasSponsor() {
        return hasSponsor;
    }

    /**
     * Set has sponsor
     *
     * @param hasSponsor {@link Boolean}
     */
    public void setHasSponsor(Boolean hasSponsor) {
        this.hasSponsor = hasSponsor;
    }

    /**
     * Get meeting image
     *
     * @return {@link String}
     */
    public String getMeetingImg() {
        return meetingImg;
    }

    /**
     * Set meeting image
     *
     * @param meetingImg {@link String}
     */
    public void setMeetingImg(String meetingImg) {
        this.meetingImg = meetingImg;
    }
}
