/*
 * Stand-in for the 360 sign-in SDK's entry point (a sign-in service, not rebuilt here). Each call
 * starts the SDK's screen and answers with result: {"errno":-1}, the player closed the screen,
 * unless a test sets another.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	public static String result = "{\"errno\":-1}";

	public static void init(Activity activity) {
	}

	public static void destroy(Context context) {
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		callback.onFinished(result);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		execute(context, intent, callback);
	}
}
