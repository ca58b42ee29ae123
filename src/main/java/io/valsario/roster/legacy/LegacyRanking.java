/*
 * Holds one user's score and rank for one roster as a bean with a public no-arg constructor and
 * get/set pairs. @Keep keeps the class from being removed or renamed by code shrinking. score and
 * rank start at 0. The RANK_ constants give fixed rank values above RANK_SPECIAL.
 */
package io.valsario.roster.legacy;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

@Keep
public class LegacyRanking {
    /**
     * Has no annotation or default, so it is null until setRankingFireId is called.
     */
    private String rankingFireId;

    @NotNull
    private String userFireId;

    @NotNull
    private String rosterFireId;

    /**
     * Starts at 0L, so a new ranking reports a zero score, not null.
     */
    @NotNull
    private Long score = 0L;

    @NotNull
    private Long rank = 0L;

    @NotNull
    private String userName;

    @Nullable
    private String profileImgUrl;

    /**
     * All four values are above the int maximum of 2147483647, so they need Long. RANK_DNS,
     * RANK_DSQ and RANK_NOT_SCORED are 91, 92 and 93 above RANK_SPECIAL, so checking rank >=
     * RANK_SPECIAL catches all three.
     */
    public static final Long RANK_SPECIAL = 9999999900L;
    public static final Long RANK_DNS = 9999999991L;
    public static final Long RANK_DSQ = 9999999992L;
    public static final Long RANK_NOT_SCORED = 9999999993L;

    /**
     * score and rank take their 0L defaults here; the String fields stay null.
     */
    public LegacyRanking() {
    }

    public String getUserFireId() {
        return userFireId;
    }

    public void setUserFireId(String userFireId) {
        this.userFireId = userFireId;
    }

    public String getRosterFireId() {
        return rosterFireId;
    }

    public void setRosterFireId(String rosterFireId) {
        this.rosterFireId = rosterFireId;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Nullable
    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public void setProfileImgUrl(@Nullable String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    public String getRankingFireId() {
        return rankingFireId;
    }

    public void setRankingFireId(String rankingFireId) {
        this.rankingFireId = rankingFireId;
    }

    public Long getRank() {
        return rank;
    }

    /**
     * Accepts any Long, including the RANK_ constants and null; no range is checked.
     */
    public void setRank(Long rank) {
        this.rank = rank;
    }

}
