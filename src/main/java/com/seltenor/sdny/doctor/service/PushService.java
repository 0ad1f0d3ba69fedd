package com.seltenor.sdny.doctor.service;

import cn.jpush.android.service.JCommonService;

/**
 * JPush 用户服务：推送组件通过它在应用进程中运行。
 */
public class PushService extends JCommonService {
}
