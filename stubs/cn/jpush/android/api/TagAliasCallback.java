/*
 * Stand-in for the JPush client's callback type (the push service's Android client is not served).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
