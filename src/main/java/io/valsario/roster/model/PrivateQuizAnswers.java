/*
 * Holds answer data linked by privateQuizIdFk and userIdFk, with a map of answers, a correct count
 * and a completion flag. Nothing here computes totalCorrect or complete from the map, so callers
 * must keep those fields in step with it.
 */
package io.valsario.roster.model;

import java.util.Map;

public class PrivateQuizAnswers {
    private Long privateQuizAnswersIdPk;
    /**
     * Plain field that nothing in this class increments.
     */
    private Long privateQuizAnswersVersion;
    private Long privateQuizIdFk;
    private Long userIdFk;
    /**
     * The setter stores the caller's map reference and the getter returns that same reference, so
     * edits made through either side change this object's answers; null until set.
     */
    private Map<String, Integer> answers;
    private Integer totalCorrect;
    private Boolean complete;

    public Long getPrivateQuizAnswersIdPk() {
        return privateQuizAnswersIdPk;
    }

    public void setPrivateQuizAnswersIdPk(Long privateQuizAnswersIdPk) {
        this.privateQuizAnswersIdPk = privateQuizAnswersIdPk;
    }

    public Long getPrivateQuizAnswersVersion() {
        return privateQuizAnswersVersion;
    }

    public void setPrivateQuizAnswersVersion(Long privateQuizAnswersVersion) {
        this.privateQuizAnswersVersion = privateQuizAnswersVersion;
    }

    public Long getPrivateQuizIdFk() {
        return privateQuizIdFk;
    }

    public void setPrivateQuizIdFk(Long privateQuizIdFk) {
        this.privateQuizIdFk = privateQuizIdFk;
    }

    public Long getUserIdFk() {
        return userIdFk;
    }

    public void setUserIdFk(Long userIdFk) {
        this.userIdFk = userIdFk;
    }

    public Map<String, Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(Map<String, Integer> answers) {
        this.answers = answers;
    }

    public Integer getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(Integer totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public Boolean getComplete() {
        return complete;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }
}
