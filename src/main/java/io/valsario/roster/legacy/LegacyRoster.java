/*
 * Holds one roster as a mutable bean: identity and owner fields, a points total, a price, a
 * captain, and eight named slots that each carry a String, an event number, a Long id and a price.
 * No method computes or checks anything: every getter returns its field and every setter
 * overwrites it, so callers must keep related fields consistent. The public no-argument
 * constructor leaves most fields null, and only points, budgetExpanded and extraBudget start with
 * non-null defaults. Because equals and hashCode are not overridden, two instances compare by
 * identity.
 */
package io.valsario.roster.legacy;

import io.valsario.roster.model.RosterSlot;

public class LegacyRoster {
    /**
     * Numeric primary key, stored apart from rosterFireId, so nothing here keeps the two in step.
     */
    private Long rosterIdPk;
    /**
     * Numeric key of the user, kept separately from the user String; setting one never changes the
     * other.
     */
    private Long userIdPk;
    /**
     * Same split as userIdPk: this Long and the meeting String are stored and returned
     * independently.
     */
    private Long meetingIdPk;
    private String rosterFireId;
    private String user;
    private String meeting;
    /**
     * Starts at 0 rather than null, so a fresh roster reads as zero points, but setPoints accepts
     * null and can undo that.
     */
    private Long points = 0L;
    /**
     * Null until set, because unlike points it has no default, so unboxing it on a fresh instance
     * throws NullPointerException.
     */
    private Long price;
    /**
     * Captain as a String, while captainSlot holds a RosterSlot for the same role; the class never
     * derives one from the other.
     */
    private String captain;
    /**
     * Slot fields come in groups: a String per slot, with a Long event declared right after it
     * (smEvent after sprintMale, sfEvent after sprintFemale, and so on), then a Long id and a Long
     * price declared further down.
     */
    private String sprintMale;
    private Long smEvent;
    private String sprintFemale;
    private Long sfEvent;
    private String distanceFemale;
    private Long dfEvent;
    private String distanceMale;
    private Long dmEvent;
    private String jumpMale;
    private Long jmEvent;
    private String jumpFemale;
    private Long jfEvent;
    private String throwMale;
    private Long tmEvent;
    private String throwFemale;
    private Long tfEvent;
    /**
     * Id fields for the eight slots, in the same order as the slot Strings above; each is null
     * until set.
     */
    private Long sprintMaleIdPk;
    private Long sprintFemaleIdPk;
    private Long distanceFemaleIdPk;
    private Long distanceMaleIdPk;
    private Long jumpMaleIdPk;
    private Long jumpFemaleIdPk;
    private Long throwMaleIdPk;
    private Long throwFemaleIdPk;
    /**
     * Boxed Boolean defaulting to false, but setBudgetExpanded(null) is allowed, so code testing
     * it with if (getBudgetExpanded()) must handle null.
     */
    private Boolean budgetExpanded = false;
    /**
     * Defaults to 0 and is not tied to budgetExpanded: setting the flag leaves this value
     * unchanged, and setting this value leaves the flag unchanged.
     */
    private Long extraBudget = 0L;
    private RosterSlot captainSlot;
    /**
     * Per-slot prices with no defaults; price above is stored separately and is not summed from
     * these, so setting smPrice to 5 and sfPrice to 7 leaves price unchanged.
     */
    private Long smPrice;
    private Long sfPrice;
    private Long dfPrice;
    private Long dmPrice;
    private Long jmPrice;
    private Long jfPrice;
    private Long tmPrice;
    private Long tfPrice;
    /**
     * Plain field that nothing in this class increments, so any versioning happens wherever
     * setVersion is called.
     */
    private Long version;

    /**
     * Leaves every field at its declared default, so instances start empty and are filled through
     * the setters.
     */
    public LegacyRoster() { }

    public Long getMeetingIdPk() {
        return meetingIdPk;
    }

    public void setMeetingIdPk(Long meetingIdPk) {
        this.meetingIdPk = meetingIdPk;
    }

    public Long getUserIdPk() {
        return userIdPk;
    }

    public void setUserIdPk(Long userIdPk) {
        this.userIdPk = userIdPk;
    }

    public Long getRosterIdPk() {
        return rosterIdPk;
    }

    public void setRosterIdPk(Long rosterIdPk) {
        this.rosterIdPk = rosterIdPk;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMeeting() {
        return meeting;
    }

    public void setMeeting(String meeting) {
        this.meeting = meeting;
    }

    public Long getPoints() {
        return points;
    }

    /**
     * Overwrites rather than adds, so accumulating points means reading getPoints first and
     * passing the sum: 10 plus 3 gives setPoints(13).
     */
    public void setPoints(Long points) {
        this.points = points;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getCaptain() {
        return captain;
    }

    public void setCaptain(String captain) {
        this.captain = captain;
    }

    public String getSprintMale() {
        return sprintMale;
    }

    public void setSprintMale(String sprintMale) {
        this.sprintMale = sprintMale;
    }

    public Long getSmEvent() {
        return smEvent;
    }

    public void setSmEvent(Long smEvent) {
        this.smEvent = smEvent;
    }

    public String getSprintFemale() {
        return sprintFemale;
    }

    public void setSprintFemale(String sprintFemale) {
        this.sprintFemale = sprintFemale;
    }

    public Long getSfEvent() {
        return sfEvent;
    }

    public void setSfEvent(Long sfEvent) {
        this.sfEvent = sfEvent;
    }

    public String getDistanceFemale() {
        return distanceFemale;
    }

    public void setDistanceFemale(String distanceFemale) {
        this.distanceFemale = distanceFemale;
    }

    public Long getDfEvent() {
        return dfEvent;
    }

    public void setDfEvent(Long dfEvent) {
        this.dfEvent = dfEvent;
    }

    public String getDistanceMale() {
        return distanceMale;
    }

    public void setDistanceMale(String distanceMale) {
        this.distanceMale = distanceMale;
    }

    public Long getDmEvent() {
        return dmEvent;
    }

    public void setDmEvent(Long dmEvent) {
        this.dmEvent = dmEvent;
    }

    public String getJumpMale() {
        return jumpMale;
    }

    public void setJumpMale(String jumpMale) {
        this.jumpMale = jumpMale;
    }

    public Long getJmEvent() {
        return jmEvent;
    }

    public void setJmEvent(Long jmEvent) {
        this.jmEvent = jmEvent;
    }

    public String getJumpFemale() {
        return jumpFemale;
    }

    public void setJumpFemale(String jumpFemale) {
        this.jumpFemale = jumpFemale;
    }

    public Long getJfEvent() {
        return jfEvent;
    }

    public void setJfEvent(Long jfEvent) {
        this.jfEvent = jfEvent;
    }

    public String getThrowMale() {
        return throwMale;
    }

    public void setThrowMale(String throwMale) {
        this.throwMale = throwMale;
    }

    public Long getTmEvent() {
        return tmEvent;
    }

    public void setTmEvent(Long tmEvent) {
        this.tmEvent = tmEvent;
    }

    public String getThrowFemale() {
        return throwFemale;
    }

    public void setThrowFemale(String throwFemale) {
        this.throwFemale = throwFemale;
    }

    public Long getTfEvent() {
        return tfEvent;
    }

    public void setTfEvent(Long tfEvent) {
        this.tfEvent = tfEvent;
    }

    public Boolean getBudgetExpanded() {
        return budgetExpanded;
    }

    public void setBudgetExpanded(Boolean budgetExpanded) {
        this.budgetExpanded = budgetExpanded;
    }

    public Long getExtraBudget() {
        return extraBudget;
    }

    public void setExtraBudget(Long extraBudget) {
        this.extraBudget = extraBudget;
    }

    /**
     * Returns the stored reference itself, so changes made to that RosterSlot through it are seen
     * by this roster.
     */
    public RosterSlot getCaptainSlot() {
        return captainSlot;
    }

    public void setCaptainSlot(RosterSlot captainSlot) {
        this.captainSlot = captainSlot;
    }

    public Long getSmPrice() {
        return smPrice;
    }

    public void setSmPrice(Long smPrice) {
        this.smPrice = smPrice;
    }

    public Long getSfPrice() {
        return sfPrice;
    }

    public void setSfPrice(Long sfPrice) {
        this.sfPrice = sfPrice;
    }

    public Long getDfPrice() {
        return dfPrice;
    }

    public void setDfPrice(Long dfPrice) {
        this.dfPrice = dfPrice;
    }

    public Long getDmPrice() {
        return dmPrice;
    }

    public void setDmPrice(Long dmPrice) {
        this.dmPrice = dmPrice;
    }

    public Long getJmPrice() {
        return jmPrice;
    }

    public void setJmPrice(Long jmPrice) {
        this.jmPrice = jmPrice;
    }

    public Long getJfPrice() {
        return jfPrice;
    }

    public void setJfPrice(Long jfPrice) {
        this.jfPrice = jfPrice;
    }

    public Long getTmPrice() {
        return tmPrice;
    }

    public void setTmPrice(Long tmPrice) {
        this.tmPrice = tmPrice;
    }

    public Long getTfPrice() {
        return tfPrice;
    }

    public void setTfPrice(Long tfPrice) {
        this.tfPrice = tfPrice;
    }

    public Long getSprintMaleIdPk() {
        return sprintMaleIdPk;
    }

    public void setSprintMaleIdPk(Long sprintMaleIdPk) {
        this.sprintMaleIdPk = sprintMaleIdPk;
    }

    public Long getSprintFemaleIdPk() {
        return sprintFemaleIdPk;
    }

    public void setSprintFemaleIdPk(Long sprintFemaleIdPk) {
        this.sprintFemaleIdPk = sprintFemaleIdPk;
    }

    public Long getDistanceFemaleIdPk() {
        return distanceFemaleIdPk;
    }

    public void setDistanceFemaleIdPk(Long distanceFemaleIdPk) {
        this.distanceFemaleIdPk = distanceFemaleIdPk;
    }

    public Long getDistanceMaleIdPk() {
        return distanceMaleIdPk;
    }

    public void setDistanceMaleIdPk(Long distanceMaleIdPk) {
        this.distanceMaleIdPk = distanceMaleIdPk;
    }

    public Long getJumpMaleIdPk() {
        return jumpMaleIdPk;
    }

    public void setJumpMaleIdPk(Long jumpMaleIdPk) {
        this.jumpMaleIdPk = jumpMaleIdPk;
    }

    public Long getJumpFemaleIdPk() {
        return jumpFemaleIdPk;
    }

    public void setJumpFemaleIdPk(Long jumpFemaleIdPk) {
        this.jumpFemaleIdPk = jumpFemaleIdPk;
    }

    public Long getThrowMaleIdPk() {
        return throwMaleIdPk;
    }

    public void setThrowMaleIdPk(Long throwMaleIdPk) {
        this.throwMaleIdPk = throwMaleIdPk;
    }

    public Long getThrowFemaleIdPk() {
        return throwFemaleIdPk;
    }

    public void setThrowFemaleIdPk(Long throwFemaleIdPk) {
        this.throwFemaleIdPk = throwFemaleIdPk;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * String id kept alongside rosterIdPk; a roster may hold either, both or neither, since both
     * start null.
     */
    public String getRosterFireId() {
        return rosterFireId;
    }

    public void setRosterFireId(String rosterFireId) {
        this.rosterFireId = rosterFireId;
    }
}
