/*
 * Stand-in for the 360 sign-in SDK's screen (a sign-in service, not rebuilt here): an empty
 * Activity.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
