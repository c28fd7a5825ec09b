/*
 * Only getters are declared, because Gson writes the private fields directly. An absent key leaves
 * id at 0 and a string field null. A renamed field stops receiving its value without any error.
 */
package com.leon.core.model;

/**
 * 一道题（服务器 question/list、question/exam 返回的 list 元素），字段名与 JSON 键一致。
 * answer 为字母（"A"、"AC"）或 "对"/"错"；pic 为图片地址或空。
 */
public class Subject {

    private long id;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String answer;
    private String explain;
    private String pic;

    public long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplain() {
        return explain;
    }

    public String getPic() {
        return pic;
    }
}
