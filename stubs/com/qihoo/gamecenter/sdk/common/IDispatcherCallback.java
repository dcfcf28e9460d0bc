/*
 * Stand-in for the 360 sign-in SDK's callback type (a sign-in service, not rebuilt here).
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
