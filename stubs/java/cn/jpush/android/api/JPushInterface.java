// Stand-in for the JPush client library (not served by any registry): init, debug mode, alias and notification number are kept in memory; no push is received.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean sDebugMode;
    private static boolean sInited;
    private static String sAlias;
    private static int sAliasSequence;
    private static int sLatestNotificationNumber;
    private static int sResumed;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sInited = true;
    }

    /** The pages shown count: onResume adds one, onPause takes one away. */
    public static void onResume(Context context) {
        sResumed++;
    }

    public static void onPause(Context context) {
        sResumed--;
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        sLatestNotificationNumber = maxNum;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAliasSequence = sequence;
        sAlias = alias;
    }

    /** For tests. */
    public static boolean isDebugMode() {
        return sDebugMode;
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

    /** For tests. */
    public static int getLatestNotificationNumber() {
        return sLatestNotificationNumber;
    }

    /** For tests: how many pages are between onResume and onPause. */
    public static int getResumedCount() {
        return sResumed;
    }
}
