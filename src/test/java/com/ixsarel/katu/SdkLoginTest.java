/*
 * Checks how katu uses the SDK's Matrix calls for login, quit and the anti-addiction query.
 * Matrix.execute starts the given intent on the activity and answers at once with Matrix.result,
 * so each test sets that result and then reads the started intent from the activity's shadow. What
 * reaches native code is seen as log lines under the cocos2d-x tag. Matrix.result and
 * JniTestHelper.isLogin are static, so start and resetSdk reset them around each test.
 */
package com.ixsarel.katu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {
	private katu activity;

	@Before
	public void start() {
		// Reset before setup, so a login state left by an earlier test cannot carry over.
		JniTestHelper.isLogin = false;
		activity = Robolectric.setupActivity(katu.class);
	}

	@After
	public void resetSdk() {
		Matrix.result = "{\"errno\":-1}";
	}

	/** Logs in with the SDK answering result, runs the "GL" tasks and returns what native code got. */
	private List<String> login(String result) {
		Matrix.result = result;
		katu.sdkLogin();
		// Nothing is logged before the looper runs, because finishLogin goes out as a "GL" task
		// posted to the main looper. This call also discards earlier lines.
		assertEquals(new ArrayList<String>(), finishLogins());
		shadowOf(Looper.getMainLooper()).idle();
		return finishLogins();
	}

	private static List<String> finishLogins() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2d-x")) {
			messages.add(item.msg);
		}
		// Clearing the log means the next call sees only lines logged after this one.
		ShadowLog.clear();
		return messages;
	}

	private Intent started() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void loginTokenReachesNativeCodeAndSignsIn() {
		// The token is taken from data.access_token and logged after "finishLogin ".
		assertEquals(Arrays.asList("finishLogin token42"), login("{\"errno\":0,\"data\":{\"access_token\":\"token42\"}}"));
		assertTrue(JniTestHelper.getLogined());
		Intent intent = started();
		assertEquals(257, intent.getIntExtra("function_code", 0));
		assertFalse(intent.getBooleanExtra("screen_orientation", true));
	}

	@Test
	public void cancelledLoginReachesNothing() {
		// Both an errno of -1 and a missing errno end without any call into native code.
		assertEquals(new ArrayList<String>(), login("{\"errno\":-1}"));
		assertEquals(new ArrayList<String>(), login("{}"));
		assertFalse(JniTestHelper.getLogined());
	}

	@Test
	public void loginWithoutTokenHandsOnNull() {
		// Text that does not parse, or errno 0 without data, still reaches native code, but with
		// null and without signing in.
		assertEquals(Arrays.asList("finishLogin null"), login("not json"));
		assertEquals(Arrays.asList("finishLogin null"), login("{\"errno\":0}"));
		assertFalse(JniTestHelper.getLogined());
	}

	@Test
	public void quitScreenIsInvoked() {
		activity.doSdkQuit(true);
		Intent intent = started();
		assertEquals(2050, intent.getIntExtra("function_code", 0));
		assertTrue(intent.getBooleanExtra("screen_orientation", false));
		// The background extra is sent as an empty string.
		assertEquals("", intent.getStringExtra("ui_background_pictrue"));
	}

	@Test
	public void antiAddictionQueryIsExecuted() {
		activity.doSdkAntiAddictionQuery("token42", "user7");
		Intent intent = started();
		assertEquals(2052, intent.getIntExtra("function_code", 0));
		assertEquals("token42", intent.getStringExtra("access_token"));
		assertEquals("user7", intent.getStringExtra("qihoo_user_id"));
	}
}
