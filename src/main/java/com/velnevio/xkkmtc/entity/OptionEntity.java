/*
 * Holds one option's display data and its reply state. The letter, text and answer are fixed at
 * construction, while the chosen and answered flags can be changed afterwards.
 */
package com.velnevio.xkkmtc.entity;

/**
 * One answer option of a question.
 */
public class OptionEntity {

    /**
     * 选项字母 A/B/C/D
     */
    private String option;
    /**
     * 选项内容
     */
    private String description;
    /**
     * 是否被选中
     */
    private boolean choiced;
    /**
     * 正确时为选项字母，否则为 ""
     */
    private String answer;
    /**
     * 该题是否已作答
     */
    private boolean replyed;

    /**
     * Example: new OptionEntity("B", text, false, "B", false) is the correct option, not yet
     * chosen, on an unanswered question.
     */
    public OptionEntity(String option, String description, boolean choiced, String answer, boolean replyed) {
        this.option = option;
        this.description = description;
        this.choiced = choiced;
        this.answer = answer;
        this.replyed = replyed;
    }

    public String getOption() {
        return option;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChoiced() {
        return choiced;
    }

    /**
     * No setter exists for answer, so correctness stays as constructed.
     */
    public void setChoiced(boolean choiced) {
        this.choiced = choiced;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isReplyed() {
        return replyed;
    }

    /**
     * Each option holds its own flag, so setting it on one option leaves the other options of the
     * same question unchanged.
     */
    public void setReplyed(boolean replyed) {
        this.replyed = replyed;
    }
}
