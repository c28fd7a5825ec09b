/*
 * Gson maps the response onto this pair of classes. An absent result or list key leaves
 * getResult() or getList() null, so both need a null check before use.
 */
package com.leon.core.result;

import com.leon.core.model.Subject;

import java.util.List;

/**
 * 题库返回 {status, msg, result: {list: [...]}}，status 为 0 表示成功。
 */
public class SubjectResult {

    private int status;
    private String msg;
    private Result result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private List<Subject> list;

        public List<Subject> getList() {
            return list;
        }
    }
}
