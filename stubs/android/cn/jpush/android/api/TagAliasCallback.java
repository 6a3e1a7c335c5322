// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api, a push service that can't be had
// and no registry serves).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Hears the outcome of setting the alias and tags: code 0 means success.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
