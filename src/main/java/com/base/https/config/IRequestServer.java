package com.base.https.config;

/**
 * 服务器配置：接口路径拼在 {@link #getHost()} 之后
 */
public interface IRequestServer {

    /**
     * 主机地址，以 "/" 结尾
     */
    String getHost();
}
