// Stand-in for the JPush client library (not served by any registry): init and alias are kept in memory; no push is received.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean sInited;
    private static String sAlias;
    private static int sAliasSequence;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        sInited = true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAliasSequence = sequence;
        sAlias = alias;
    }

    /** For tests. */
    public static boolean isInited() {
        return sInited;
    }

    /** For tests: the last alias set, or null. */
    public static String getAlias() {
        return sAlias;
    }

    /** For tests: the sequence number that came with the last alias. */
    public static int getAliasSequence() {
        return sAliasSequence;
    }
}
