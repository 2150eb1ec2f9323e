// Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves:
// tells how setting an alias or tags went; code 0 means done.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
