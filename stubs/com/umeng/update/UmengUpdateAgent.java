/*
 * Stand-in for Umeng's update agent, whose update server can't be reached here: no update is
 * ever found.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
