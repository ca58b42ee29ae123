package io.valsario.roster.rest.model;

public class RosterDto {

    // fire ids
    private String captainId;
    /**
     * There are eight slots: sprint, distance, jump and throw, each split into male and female.
     * They match the eight RosterSlot values that RosterSlotUtil.toRosterSlot returns other than
     * None. Each string id pairs by name with the Long event id field of the same group and gender
     * below.
     */
    private String sprintMaleId;
    private String sprintFemaleId;
    private String distanceMaleId;
    private String distanceFemaleId;
    private String jumpMaleId;
    private String jumpFemaleId;
    private String throwMaleId;
    private String throwFemaleId;
    /**
     * The roster key built by RosterUtil.makeRosterId also needs a lobby id, which this DTO does
     * not carry.
     */
    private String meetingFireId;

    // pk values
    private Long sprintMaleEventId;
    /**
     * Boxed Longs, where null means no value for that slot. Unboxing a null into long throws
     * NullPointerException. Nothing here checks that an event id is present whenever the matching
     * athlete id is set, or the reverse.
     */
    private Long sprintFemaleEventId;
    private Long distanceMaleEventId;
    private Long distanceFemaleEventId;
    private Long jumpMaleEventId;
    private Long jumpFemaleEventId;
    private Long throwMaleEventId;
    private Long throwFemaleEventId;

    /**
     * Default ctor
     */
    public RosterDto() {
    }

    /**
     * Get captain
     * @return  {@link String}
     */
    public String getCaptainId() {
        // This returns null until it is set. Nothing here checks that the captain id matches any
        // of the eight slot ids.
        return captainId;
    }

    /**
     * Set captain
     * @param captainId {@link String}
     */
    public void setCaptainId(String captainId) {
        this.captainId = captainId;
    }

    /**
     * Get sprint male
     * @return  {@link String}
     */
    public String getSprintMaleId() {
        return sprintMaleId;
    }

    /**
     * Set sprint male
     * @param sprintMaleId    {@link String}
     */
    public void setSprintMaleId(String sprintMaleId) {
        this.sprintMaleId = sprintMaleId;
    }

    /**
     * Get sprint female
     * @return  {@link String}
     */
    public String getSprintFemaleId() {
        return sprintFemaleId;
    }

    /**
     * Set sprint female
     * @param sprintFemaleId    {@link String}
     */
    public void setSprintFemaleId(String sprintFemaleId) {
        this.sprintFemaleId = sprintFemaleId;
    }

    /**
     * Get distance male
     * @return  {@link String}
     */
    public String getDistanceMaleId() {
        return distanceMaleId;
    }

    /**
     * Set distance male
     * @param distanceMaleId    {@link String}
     */
    public void setDistanceMaleId(String distanceMaleId) {
        this.distanceMaleId = distanceMaleId;
    }

    /**
     * Get distance female
     * @return  {@link String}
     */
    public String getDistanceFemaleId() {
        return distanceFemaleId;
    }

    /**
     * Set distance female
     * @param distanceFemaleId  {@link String}
     */
    public void setDistanceFemaleId(String distanceFemaleId) {
        this.distanceFemaleId = distanceFemaleId;
    }

    /**
     * Get jump male
     * @return  {@link String}
     */
    public String getJumpMaleId() {
        return jumpMaleId;
    }

    /**
     * Set jump male
     * @param jumpMaleId    {@link String}
     */
    public void setJumpMaleId(String jumpMaleId) {
        this.jumpMaleId = jumpMaleId;
    }

    /**
     * Get jump female
     * @return  {@link String}
     */
    public String getJumpFemaleId() {
        return jumpFemaleId;
    }

    /**
     * Set jump female
     * @param jumpFemaleId  {@link String}
     */
    public void setJumpFemaleId(String jumpFemaleId) {
        this.jumpFemaleId = jumpFemaleId;
    }

    /**
     * Get throw male
     * @return  {@link String}
     */
    public String getThrowMaleId() {
        return throwMaleId;
    }

    /**
     * Set throw male
     * @param throwMaleId   {@link String}
     */
    public void setThrowMaleId(String throwMaleId) {
        this.throwMaleId = throwMaleId;
    }

    /**
     * Get throw female
     * @return  {@link String}
     */
    public String getThrowFemaleId() {
        return throwFemaleId;
    }

    /**
     * Set throw female
     * @param throwFemaleId {@link String}
     */
    public void setThrowFemaleId(String throwFemaleId) {
        this.throwFemaleId = throwFemaleId;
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
     * Get sprint male event id
     * @return  {@link Long}
     */
    public Long getSprintMaleEventId() {
        return sprintMaleEventId;
    }

    /**
     * Set sprint male event id
     * @param sprintMaleEventId {@link Long}
     */
    public void setSprintMaleEventId(Long sprintMaleEventId) {
        this.sprintMaleEventId = sprintMaleEventId;
    }

    /**
     * Get sprint female event id
     * @return  {@link Long}
     */
    public Long getSprintFemaleEventId() {
        return sprintFemaleEventId;
    }

    /**
     * Set sprint female event id
     * @param sprintFemaleEventId   {@link Long}
     */
    public void setSprintFemaleEventId(Long sprintFemaleEventId) {
        this.sprintFemaleEventId = sprintFemaleEventId;
    }

    /**
     * Get distance male event id
     * @return  {@link Long}
     */
    public Long getDistanceMaleEventId() {
        return distanceMaleEventId;
    }

    /**
     * Set distance male event id
     * @param distanceMaleEventId   {@link Long}
     */
    public void setDistanceMaleEventId(Long distanceMaleEventId) {
        this.distanceMaleEventId = distanceMaleEventId;
    }

    /**
     * Get distance female event id
     * @return  {@link Long}
     */
    public Long getDistanceFemaleEventId() {
        return distanceFemaleEventId;
    }

    /**
     * Set distance female event id
     * @param distanceFemaleEventId {@link Long}
     */
    public void setDistanceFemaleEventId(Long distanceFemaleEventId) {
        this.distanceFemaleEventId = distanceFemaleEventId;
    }

    /**
     * Get jump male event id
     * @return  {@link Long}
     */
    public Long getJumpMaleEventId() {
        return jumpMaleEventId;
    }

    /**
     * Set jump male event id
     * @param jumpMaleEventId   {@link Long}
     */
    public void setJumpMaleEventId(Long jumpMaleEventId) {
        this.jumpMaleEventId = jumpMaleEventId;
    }

    /**
     * Get jump female event id
     * @return  {@link Long}
     */
    public Long getJumpFemaleEventId() {
        return jumpFemaleEventId;
    }

    /**
     * Set jump female event id
     * @param jumpFemaleEventId {@link Long}
     */
    public void setJumpFemaleEventId(Long jumpFemaleEventId) {
        this.jumpFemaleEventId = jumpFemaleEventId;
    }

    /**
     * Get throw male event id
     * @return  {@link Long}
     */
    public Long getThrowMaleEventId() {
        return throwMaleEventId;
    }

    /**
     * Set throw male event id
     * @param throwMaleEventId  {@link Long}
     */
    public void setThrowMaleEventId(Long throwMaleEventId) {
        this.throwMaleEventId = throwMaleEventId;
    }

    /**
     * Get throw female event id
     * @return  {@link Long}
     */
    public Long getThrowFemaleEventId() {
        return throwFemaleEventId;
    }

    /**
     * Set throw female event id
     * @param throwFemaleEventId    {@link Long}
     */
    public void setThrowFemaleEventId(Long throwFemaleEventId) {
        this.throwFemaleEventId = throwFemaleEventId;
    }
}
