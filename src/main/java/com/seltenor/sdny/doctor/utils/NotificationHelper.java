package com.seltenor.sdny.doctor.utils;

import android.app.Notification;

import com.blankj.utilcode.util.NotificationUtils;

public class NotificationHelper {

    /**
     * Uses the library's default channel config and passes no builder customization.
     */
    public static Notification getNotification(){
        return NotificationUtils.getNotification(NotificationUtils.ChannelConfig.DEFAULT_CHANNEL_CONFIG, null);
    }

}
