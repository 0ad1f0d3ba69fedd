// Stand-in for the old WeChat SDK (not served by any registry): WeChat is another app on the device, found through the package manager by its package "com.tencent.mm"; its API level is that package's versionCode; sendReq keeps the last request (getLastReq for tests).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static SendMessageToWX.Req sLastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    /** For tests: the last request handed to WeChat, or null. */
    public static SendMessageToWX.Req getLastReq() {
        return sLastReq;
    }

    private static class WXApi implements IWXAPI {
        private final Context mContext;

        WXApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechat() != null;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = wechat();
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            sLastReq = req;
            return isWXAppInstalled();
        }

        private PackageInfo wechat() {
            try {
                return mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
