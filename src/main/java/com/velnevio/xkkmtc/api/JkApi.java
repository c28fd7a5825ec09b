package com.velnevio.xkkmtc.api;

/**
 * 接口路径，相对于服务器主机
 */
public final class JkApi {

    /** 刷题集列表，POST JSON {examinationType, questType} */
    public static final String getQList = "api/getQList";
}
