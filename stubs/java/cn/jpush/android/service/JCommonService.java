// Stand-in for the JPush client library (not served by any registry): the base of the app's push user service; push itself is not rebuilt, so it is a plain service.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
