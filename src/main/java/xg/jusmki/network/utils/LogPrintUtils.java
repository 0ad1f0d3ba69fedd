/*
 * Debug logging helpers that prefix each message with the simple class name and source line of
 * their caller. Output goes either to standard output or to the Android debug log. All four
 * methods are gated by isPrint and share the static mThrowable and clazzs fields as scratch space
 * between calls.
 */
package xg.jusmki.network.utils;

import android.util.Log;

public class LogPrintUtils {
    private static Throwable mThrowable;
    private static String clazzs;
    /**
     * Starts false and nothing here changes it, so every method returns without output unless this
     * value is edited.
     */
    private static boolean isPrint = false;

    public static void printSystem(String errorLog){
        if(isPrint) {
            // a fresh Throwable per call, so the stack trace names the current caller
            mThrowable = new Throwable();
            // Frame 0 is the logging method itself, so frame 1 is the code that called it.
            clazzs = mThrowable.getStackTrace()[1].getClassName();
            // Keeps the text after the last dot, e.g. "a.b.Foo" becomes "Foo"; a name with no dot
            // stays whole because lastIndexOf returns -1.
            clazzs = clazzs.substring(clazzs.lastIndexOf(".")+1);
            System.out.println("-----来源:[" + clazzs + "]------>Log:[" + errorLog + "]------>Line:[" + mThrowable.getStackTrace()[1].getLineNumber() + "]");
            clazzs = null;
        }
    }

    public static void printSystem(double errorLog){
        if(isPrint) {
            mThrowable = new Throwable();
            clazzs = mThrowable.getStackTrace()[1].getClassName();
            clazzs = clazzs.substring(clazzs.lastIndexOf(".")+1);
            System.out.println("-----来源:[" + clazzs + "]------>Log:[" + errorLog + "]------>Line:[" + mThrowable.getStackTrace()[1].getLineNumber() + "]");
            clazzs = null;
        }
    }

    public static void printSystem(boolean errorLog){
        if(isPrint) {
            mThrowable = new Throwable();
            clazzs = mThrowable.getStackTrace()[1].getClassName();
            clazzs = clazzs.substring(clazzs.lastIndexOf(".")+1);
            System.out.println("-----来源:[" + clazzs + "]------>Log:[" + errorLog + "]------>Line:[" + mThrowable.getStackTrace()[1].getLineNumber() + "]");
            clazzs = null;
        }
    }

    public static void printLog(String errorLog){
        if(isPrint) {
            mThrowable = new Throwable();
            clazzs = mThrowable.getStackTrace()[1].getClassName();
            clazzs = clazzs.substring(clazzs.lastIndexOf(".")+1);
            // The caller's simple class name serves as the log tag, with the message and line
            // number as the text.
            Log.d(clazzs,"Log:[" + errorLog + "]------>Line:[" + mThrowable.getStackTrace()[1].getLineNumber() + "]");
            clazzs = null;
        }
    }
}
