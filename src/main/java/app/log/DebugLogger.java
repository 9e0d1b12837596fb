/*
 * Shared logger with one instance. Two volatile switches decide which calls reach the platform log
 * under one tag, and join turns each call's arguments into a single message.
 */
package app.log;

import android.util.Log;

/**
 * SDK log. debug() writes when logging is on (setDebugEnabled); the IfEnabled forms also write
 * when call reporting is on (setVerbose); error() always writes.
 */
public class DebugLogger {
    private static final String TAG = "SDK";
    private static final DebugLogger INSTANCE = new DebugLogger();

    /**
     * volatile, so a switch set on one thread is seen at once by logging calls on other threads.
     */
    private volatile boolean verbose;
    private volatile boolean debugEnabled;

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void debug(Object... args) {
        if (debugEnabled) {
            Log.d(TAG, join(args));
        }
    }

    public void debugIfEnabled(Object... args) {
        if (debugEnabled || verbose) {
            Log.d(TAG, join(args));
        }
    }

    public void error(Object... args) {
        Log.e(TAG, join(args));
    }

    public void errorIfEnabled(Object... args) {
        if (debugEnabled || verbose) {
            Log.e(TAG, join(args));
        }
    }

    /**
     * The caller's stack, from depth frames up, one frame a line.
     */
    public String buildStackTrace(int depth) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // Skips the first depth frames of the current thread's stack; Math.min makes a depth at or
        // past the stack's end give an empty string instead of an index error.
        for (int i = Math.min(depth, trace.length); i < trace.length; i++) {
            sb.append("\n\tat ").append(trace[i]);
        }
        return sb.toString();
    }

    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        // A call that passes a null array as its varargs logs an empty message.
        if (args != null) {
            for (Object o : args) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                // A nested array prints by content through deepToString, e.g. {1, 2} prints as
                // "[1, 2]"; null prints as "null". Parts are joined with " | ".
                sb.append(o instanceof Object[] ? java.util.Arrays.deepToString((Object[]) o) : String.valueOf(o));
            }
        }
        return sb.toString();
    }
}
