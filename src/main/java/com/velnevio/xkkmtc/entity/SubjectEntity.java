package com.velnevio.xkkmtc.entity;

import java.util.List;

/**
 * One question, with the user's reply. Stored by DbHelper's subject manager, one row per
 * (titleCode, examinationType); the option list is stored with the row.
 */
public class SubjectEntity {

    /**
     * Row key, set by the database on insert.
     */
    private Long id;
    /**
     * Question id on the server.
     */
    private long titleCode;
    /**
     * 题干
     */
    private String subjectMatter;
    /**
     * 答案, letters such as "A", "AC" or "A、C"
     */
    private String answer;
    /**
     * 题目类型 1判断，2单选，3多选
     */
    private String type;
    /**
     * 选项 "A、x，B、y"
     */
    private String optionContent;
    /**
     * 图片或视频地址
     */
    private String fileUrl;
    /**
     * 解析
     */
    private String explains;
    /**
     * k1 / k4
     */
    private String examinationType;
    /**
     * 用户的作答
     */
    private String reply;
    private boolean isWrongSubject;
    private List<OptionEntity> optionEntity;

    public SubjectEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(long titleCode) {
        this.titleCode = titleCode;
    }

    public String getSubjectMatter() {
        return subjectMatter;
    }

    public void setSubjectMatter(String subjectMatter) {
        this.subjectMatter = subjectMatter;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public String getExaminationType() {
        return examinationType;
    }

    public void setExaminationType(String examinationType) {
        this.examinationType = examinationType;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public boolean getIsWrongSubject() {
        return isWrongSubject;
    }

    public void setIsWrongSubject(boolean isWrongSubject) {
        this.isWrongSubject = isWrongSubject;
    }

    public List<OptionEntity> getOptionEntity() {
        return optionEntity;
    }

    public void setOptionEntity(List<OptionEntity> optionEntity) {
        this.optionEntity = optionEntity;
    }
}
