package com.seltenor.sdny.doctor;

/**
 * Activity基础支持接口
 */

public interface IActivitySupport {
    /**
     * 启动服务
     */
    void startService();

    /**
     * 停止服务
     */
    void stopService();
}
