/*
 * Stand-in for Umeng's analytics bridge, whose servers can't be reached here: it loads and sends
 * nothing.
 */
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {
	public static void loadLibrary() {
	}

	public static void init(Context context) {
	}
}
