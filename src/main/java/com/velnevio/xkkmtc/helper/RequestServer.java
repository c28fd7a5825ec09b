/*
 * Supplies the request host by reading AppConfig.getHostUrl on every call.
 */
package com.velnevio.xkkmtc.helper;

import com.base.https.config.IRequestServer;
import com.velnevio.xkkmtc.base.AppConfig;

/**
 * 服务器配置
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return AppConfig.getHostUrl();
    }
}
