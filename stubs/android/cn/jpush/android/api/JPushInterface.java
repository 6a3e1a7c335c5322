// Stand-in for JPush's JPushInterface (cn.jpush.android.api, a push service that can't be had
// and no registry serves): records the alias and tags it is given and answers with success.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

/**
 * Push service entry points. No push server is reached; the alias and tags are only recorded
 * (and logged under the tag "JPush").
 */
public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) Log.d(TAG, "init");
    }

    public static void onResume(Context context) {
        if (debugMode) Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        if (debugMode) Log.d(TAG, "onPause " + context);
    }

    /** Records the alias; sequence identifies the call in the real service and is only logged. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        Log.d(TAG, "alias " + alias + " (sequence " + sequence + ")");
    }

    /** Records the alias and tags and answers the callback with code 0 on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        Log.d(TAG, "alias " + alias + ", tags " + tags);
        // Always code 0 whatever the alias and tags, unlike JPush, which reports failures with
        // nonzero codes.
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
    }
}
