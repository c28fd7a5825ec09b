package com.leon.core.result;

/**
 * 通用返回 {code, msg}，code 为 0 表示成功。
 */
public class BaseResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
