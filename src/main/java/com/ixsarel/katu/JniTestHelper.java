/*
 * Stores a Handler given to init and forwards alias requests to it as MSG_SET_ALIAS messages. It
 * drops calls made within two seconds of the last accepted one, and it also holds a login flag
 * that other code sets.
 */
package com.ixsarel.katu;

import android.os.Handler;
import android.util.Log;

public class JniTestHelper {
	private static final String TAG = "JPush";
	public static final int SHOW_LOGIN = 1;
	public static final int SHOW_RECHARGE = 2;
	public static final int SHOW_SHARE = 3;

	/****SD设置别名*****/
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	private static Handler mHandler;
	static boolean isLogin = false;

	public static void init(Handler handler) {
		mHandler = handler;
	}

	public static boolean getLogined() {
		return isLogin;
	}

	private static long mLastTime = 0;

	public static void setAlias(String alias) {
		// A call 1500 ms after the last accepted one returns without sending; init must have run
		// first, since mHandler is used unchecked.
		if (System.currentTimeMillis() - mLastTime < 2000) {
			return;
		} else {
			mLastTime = System.currentTimeMillis();
		}

		Log.d(TAG, "Set alias -----  " + alias);
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));

	}

}
