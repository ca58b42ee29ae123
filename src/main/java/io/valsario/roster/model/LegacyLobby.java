/*
 * Stores one lobby as a mutable bean with a key, a meeting, a name, an owner, an invite token, a
 * member count, a recurring flag and a nonce; its getters and setters only read and overwrite
 * fields.
 */
package io.valsario.roster.model;

public class LegacyLobby {

    public LegacyLobby() {}

    private Long lobbyIdPk;
    private String meeting;
    private String name;
    private String owner;
    private String inviteToken;
    /**
     * Starts at 0, not null, and setMembersCount overwrites it, so adding a member means reading 4
     * and then setting 5.
     */
    private Integer membersCount = 0;
    /**
     * No default, so getRecurring returns null until it is set.
     */
    private Boolean recurring;
    private String nonce;

    public Long getLobbyIdPk() {
        return lobbyIdPk;
    }

    public void setLobbyIdPk(Long lobbyIdPk) {
        this.lobbyIdPk = lobbyIdPk;
    }

    public String getMeeting() {
        return meeting;
    }

    public void setMeeting(String meeting) {
        this.meeting = meeting;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getInviteToken() {
        return inviteToken;
    }

    public void setInviteToken(String inviteToken) {
        this.inviteToken = inviteToken;
    }

    public Integer getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(Integer membersCount) {
        this.membersCount = membersCount;
    }

    public Boolean getRecurring() {
        return recurring;
    }

    public void setRecurring(Boolean recurring) {
        this.recurring = recurring;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
