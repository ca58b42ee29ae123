/*
 * Holds one meeting record as a plain bean: a public no-arg constructor plus get/set pairs, so a
 * mapper can build it empty and fill it field by field. @Keep stops code shrinking from removing
 * or renaming the class, which keeps it reachable by reflection. The @NotNull marks are not
 * enforced, and fields without an initializer stay null until their setter runs. Four Boolean
 * getters (hasGrades, individualScoring, quarterInch, hideScratched) turn a stored null into
 * FALSE. Every other getter returns the field exactly as stored, including null.
 */
package io.valsario.roster.legacy;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import io.valsario.roster.model.BirthdayVisibility;
import io.valsario.roster.model.MeetingFeedMode;
import io.valsario.roster.model.MeetingLevel;
import io.valsario.roster.model.MeetingStatus;
import io.valsario.roster.model.Season;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

@Keep
public class LegacyMeeting {
    /**
     * Date patterns exposed for callers. Text inside single quotes is literal, so format0 and
     * format00 expect a trailing " UTC" after the time, and format3 expects a literal T between
     * date and time and a literal Z after three-digit milliseconds. format1 and format2 are the
     * same as format0 and format00 without the suffix. start and end are kept as plain Strings, so
     * nothing in this class parses them with these patterns.
     */
    public static final String format0 = "yyyy-MM-dd HH:mm:ss' UTC'";
    public static final String format00 = "yyyy-MM-dd HH:mm' UTC'";
    public static final String format1 = "yyyy-MM-dd HH:mm:ss";
    public static final String format2 = "yyyy-MM-dd HH:mm";
    public static final String format3 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    @NotNull
    private Long meetingIdPk;
    @NotNull
    private Long bank;

    @NotNull
    private Long extraMoney;

    @Nullable
    public String organisationName;
    /**
     * Public and preset to Enabled, unlike most fields here, so it can be read or written without
     * an accessor.
     */
    public MeetingFeedMode feedMode = MeetingFeedMode.Enabled;

    /**
     * Stored and returned by reference, so a caller that changes the map it passed in or got back
     * also changes this object's map.
     */
    private Map<String, String> foreignIds;

    @NotNull
    private Integer priority = 0;
    @NotNull
    private String imageURL = "gs://roster-socialgamingfactory.appspot.com/meetings/logo.jpg";
    /**
     * Deprecated but still mapped through getLocation and setLocation.
     */
    @NotNull
    @Deprecated
    private String location;

    @NotNull
    private String name;
    @NotNull
    private String type;
    @NotNull
    private String end;
    @NotNull
    private String start;
    @NotNull
    private String tileImgUrl;
    @NotNull
    private String rosterImgUrl;
    @NotNull
    private String sponsorImgUrl;

    @NotNull
    private Integer sponsorLogoTileWidth;
    @NotNull
    private Integer sponsorLogoRosterWidth;
    @NotNull
    private String sponsorName;
    @NotNull
    private String sponsorAbout;
    @NotNull
    private String sponsorLink;
    @NotNull
    private String sponsorBigImgUrl;
    @NotNull
    private String sponsorSmallImgUrl;
    @NotNull
    private Integer sponsorLogoAboutWidth;

    /**
     * Unannotated and without a default, so it is null unless set.
     */
    private String sponsorAboutHtml;

    /**
     * Defaults to true, so a record that never sets enableGame reports the game as on.
     */
    @NotNull
    private Boolean enableGame = true;

    /**
     * Boxed Long with no default, so readers must handle null.
     */
    private Long timestamp;

    @NotNull
    private MeetingStatus meetingStatus;

    private Boolean showInCurrent;

    private String meetingFireId;

    private String hlsStreamUrl;

    private String email;

    private String phoneNumber;

    private String details;

    private Season season;

    @Nullable
    private Integer extraPodium = 0;

    @Nullable
    private Boolean restricted = false;

    @Nullable
    private MeetingLevel level;
    /**
     * Deprecated but still exposed through getProcessing and setProcessing, and it starts at false
     * rather than null.
     */
    @Deprecated
    private Boolean processing = false;


    @Nullable
    private BirthdayVisibility birthdayVisibility = BirthdayVisibility.Full;

    /**
     * Stays null until set, but getHasGrades reports null as FALSE, so the getter cannot tell an
     * unset value from an explicit false.
     */
    @Nullable
    private Boolean hasGrades;

    private String city;
    private String countryCode;

    @Nullable
    private Boolean individualScoring;

    @Nullable
    private Boolean quarterInch;

    /**
     * Its getter maps null to FALSE, so a record read without this field shows scratched entries
     * as not hidden.
     */
    @Nullable
    private Boolean hideScratched;

    /**
     * The field initializers above run here; every field without one starts as null.
     */
    public LegacyMeeting() {
    }

    public Long getBank() {
        return bank;
    }

    public void setBank(Long bank) {
        this.bank = bank;
    }

    public Long getExtraMoney() {
        return extraMoney;
    }

    public void setExtraMoney(Long extraMoney) {
        this.extraMoney = extraMoney;
    }

    public Map<String, String> getForeignIds() {
        return foreignIds;
    }

    public void setForeignIds(Map<String, String> foreignIds) {
        this.foreignIds = foreignIds;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public Long getMeetingIdPk() {
        return meetingIdPk;
    }

    public void setMeetingIdPk(Long meetingIdPk) {
        this.meetingIdPk = meetingIdPk;
    }

    public Boolean getProcessing() {
        return processing;
    }

    public void setProcessing(Boolean processing) {
        this.processing = processing;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getTileImgUrl() {
        return tileImgUrl;
    }

    public void setTileImgUrl(String tileImageUrl) {
        this.tileImgUrl = tileImageUrl;
    }

    public String getRosterImgUrl() {
        return rosterImgUrl;
    }

    public void setRosterImgUrl(String rosterImgUrl) {
        this.rosterImgUrl = rosterImgUrl;
    }

    public String getSponsorImgUrl() {
        return sponsorImgUrl;
    }

    public void setSponsorImgUrl(String sponsorImgUrl) {
        this.sponsorImgUrl = sponsorImgUrl;
    }

    public Integer getSponsorLogoTileWidth() {
        return sponsorLogoTileWidth;
    }

    public void setSponsorLogoTileWidth(Integer sponsorLogoTileWidth) {
        this.sponsorLogoTileWidth = sponsorLogoTileWidth;
    }

    public Integer getSponsorLogoRosterWidth() {
        return sponsorLogoRosterWidth;
    }

    public void setSponsorLogoRosterWidth(Integer sponsorLogoRosterWidth) {
        this.sponsorLogoRosterWidth = sponsorLogoRosterWidth;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getSponsorAbout() {
        return sponsorAbout;
    }

    public void setSponsorAbout(String sponsorAbout) {
        this.sponsorAbout = sponsorAbout;
    }

    public String getSponsorLink() {
        return sponsorLink;
    }

    public void setSponsorLink(String sponsorLink) {
        this.sponsorLink = sponsorLink;
    }

    public String getSponsorBigImgUrl() {
        return sponsorBigImgUrl;
    }

    public void setSponsorBigImgUrl(String sponsorBigImgUrl) {
        this.sponsorBigImgUrl = sponsorBigImgUrl;
    }

    public String getSponsorSmallImgUrl() {
        return sponsorSmallImgUrl;
    }

    public void setSponsorSmallImgUrl(String sponsorSmallImgUrl) {
        this.sponsorSmallImgUrl = sponsorSmallImgUrl;
    }

    public Integer getSponsorLogoAboutWidth() {
        return sponsorLogoAboutWidth;
    }

    public void setSponsorLogoAboutWidth(Integer sponsorLogoAboutWidth) {
        this.sponsorLogoAboutWidth = sponsorLogoAboutWidth;
    }

    public MeetingStatus getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(MeetingStatus meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public Boolean getShowInCurrent() {
        return showInCurrent;
    }

    public void setShowInCurrent(Boolean showInCurrent) {
        this.showInCurrent = showInCurrent;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSponsorAboutHtml() {
        return sponsorAboutHtml;
    }

    public void setSponsorAboutHtml(String sponsorAboutHtml) {
        this.sponsorAboutHtml = sponsorAboutHtml;
    }

    public MeetingLevel getLevel() {
        return level;
    }

    public void setLevel(MeetingLevel level) {
        this.level = level;
    }

    public Boolean getEnableGame() {
        return enableGame;
    }

    public void setEnableGame(Boolean enableGame) {
        this.enableGame = enableGame;
    }

    public Integer getExtraPodium() {
        return extraPodium;
    }

    public void setExtraPodium(Integer extraPodium) {
        this.extraPodium = extraPodium;
    }

    /**
     * Can return null despite the false default, because the setter accepts null and stores it
     * unchanged.
     */
    @Nullable
    public Boolean getRestricted() {
        return restricted;
    }

    public void setRestricted(@Nullable Boolean restricted) {
        this.restricted = restricted;
    }

    public String getMeetingFireId() {
        return meetingFireId;
    }

    public void setMeetingFireId(String meetingFireId) {
        this.meetingFireId = meetingFireId;
    }

    public String getHlsStreamUrl() {
        return hlsStreamUrl;
    }

    public void setHlsStreamUrl(String hlsStreamUrl) {
        this.hlsStreamUrl = hlsStreamUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Season getSeason() {
        return season;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    @Nullable
    public BirthdayVisibility getBirthdayVisibility() {
        return birthdayVisibility;
    }

    public void setBirthdayVisibility(@Nullable BirthdayVisibility birthdayVisibility) {
        this.birthdayVisibility = birthdayVisibility;
    }

    /**
     * Example: with hasGrades never set, the field is null and this returns FALSE; after
     * setHasGrades(true) it returns TRUE.
     */
    public Boolean getHasGrades() {
        return hasGrades == null ? Boolean.FALSE : hasGrades;
    }

    public void setHasGrades(Boolean hasGrades) {
        this.hasGrades = hasGrades;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Same null-to-FALSE rule as getHasGrades; the field itself keeps its null.
     */
    public Boolean getIndividualScoring() {
        return individualScoring == null ? Boolean.FALSE : individualScoring;
    }

    public void setIndividualScoring(Boolean individualScoring) {
        this.individualScoring = individualScoring;
    }

    /**
     * Null maps to FALSE here too, so callers get a non-null Boolean without checking.
     */
    public Boolean getQuarterInch() {
        return quarterInch == null ? Boolean.FALSE : quarterInch;
    }

    public void setQuarterInch(Boolean quarterInch) {
        this.quarterInch = quarterInch;
    }

    /**
     * Null maps to FALSE, so only an explicit setHideScratched(true) makes this return TRUE.
     */
    public Boolean getHideScratched() {
        return hideScratched == null ? Boolean.FALSE : hideScratched;
    }

    public void setHideScratched(Boolean hideScratched) {
        this.hideScratched = hideScratched;
    }
}
