/*
 * Stand-in for Bugly's crash reporting, whose servers can't be reached here: a crash is logged
 * and handed on to the uncaught-exception handler it replaced.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	public static void initCrashReport(Context context, final String appId, boolean isDebug) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				Log.e("CrashReport", "crash in " + thread.getName() + " for " + appId, e);
				if (previous != null)
					previous.uncaughtException(thread, e);
			}
		});
	}
}
