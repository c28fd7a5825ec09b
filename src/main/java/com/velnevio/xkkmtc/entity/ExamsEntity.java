/*
 * Holds one exam result as plain fields, read and written through getters and setters only.
 */
package com.velnevio.xkkmtc.entity;

/**
 * One finished mock exam.
 */
public class ExamsEntity {

    /**
     * Row key, set by the database on insert.
     */
    private Long id;
    /**
     * 考试时间
     */
    private String date;
    private int score;
    /**
     * 是否合格 (score >= 90)
     */
    private boolean isEligible;
    private String examinationType;
    /**
     * 用时 mm:ss
     */
    private String duration;

    /**
     * Every field starts as null, 0 or false until a setter runs.
     */
    public ExamsEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * The flag is stored on its own and never derived from score. After setScore(95),
     * getIsEligible stays false until setIsEligible(true) is called, so callers keep the two in
     * step.
     */
    public boolean getIsEligible() {
        return isEligible;
    }

    public void setIsEligible(boolean isEligible) {
        this.isEligible = isEligible;
    }

    public String getExaminationType() {
        return examinationType;
    }

    public void setExaminationType(String examinationType) {
        this.examinationType = examinationType;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Stored as given; no format check is made on the text.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }
}
