/*
 * Drives the katu activity under Robolectric through start-up, push registration, a local
 * notification, the video overlay and the IMEI lookup. Timed behaviour is stepped through the main
 * looper's shadow, which also runs the posted JPushInterface callbacks that carry whatever
 * resultCode the test set. resultCode, alias and tags are static, so resetPush clears them after
 * every test.
 */
package com.ixsarel.katu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import java.time.Duration;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class KatuTest {
	/**
	 * idleFor moves the fake clock forward and runs each task that falls due, so delays can be
	 * checked to the second.
	 */
	private final ShadowLooper main = shadowOf(Looper.getMainLooper());

	@After
	public void resetPush() {
		JPushInterface.resultCode = 0;
		JPushInterface.alias = null;
		JPushInterface.tags = null;
	}

	@Test
	public void startsWithTheGlViewKeepingTheScreenOn() {
		katu activity = Robolectric.setupActivity(katu.class);
		assertSame(activity, katu.getInstance());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void destroysAfterTheSdk() {
		ActivityController<katu> controller = Robolectric.buildActivity(katu.class).setup();
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void tagsAreSentAtStartAndAgainAMinuteAfterATimeout() {
		// setAliasAndTags reads resultCode when it is called, so it is set before setup and the
		// start-up registration gets 6002.
		JPushInterface.resultCode = 6002;
		Robolectric.setupActivity(katu.class);
		assertEquals(Collections.singleton("hiddenArrow"), JPushInterface.tags);
		// Clearing tags lets the next asserts see only a resend: nothing after 59 seconds, then a
		// resend at 60.
		JPushInterface.tags = null;
		main.idleFor(Duration.ofSeconds(59));
		assertNull(JPushInterface.tags);
		main.idleFor(Duration.ofSeconds(1));
		assertEquals(Collections.singleton("hiddenArrow"), JPushInterface.tags);
	}

	@Test
	public void aliasGoesThroughTheHandlerOnceInTwoSecondsAndAgainAfterATimeout() {
		Robolectric.setupActivity(katu.class);
		// setAlias throttles on the real clock, and no other test calls it: the first call here is accepted.
		JPushInterface.resultCode = 6002;
		JniTestHelper.setAlias("player1");
		// The second call comes within two seconds of the first, so only "player1" reaches
		// JPushInterface once the looper runs.
		JniTestHelper.setAlias("player2");
		main.idle();
		assertEquals("player1", JPushInterface.alias);
		JPushInterface.alias = null;
		// The 6002 answer makes katu retry the alias a minute later, and it retries "player1", not
		// "player2".
		main.idleFor(Duration.ofSeconds(60));
		assertEquals("player1", JPushInterface.alias);
	}

	@Test
	public void localPushReplacesOneNotificationThatOpensKatu() {
		katu activity = Robolectric.setupActivity(katu.class);
		activity.setLocalPush();
		// Both calls post the notification with id 1, so the second replaces the first and the
		// count stays at 1.
		activity.setLocalPush();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals(R.drawable.icon, notification.icon);
		assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
		assertEquals(katu.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void loadingVideoCoversTheWindowUntilItEnds() {
		// Every media source reports a 1500 ms duration, so the clip completes once the clock
		// passes 1500 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		katu activity = Robolectric.setupActivity(katu.class);
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int children = decor.getChildCount();
		// Only "loading" puts a VideoView over the window, added at index children of the decor
		// view.
		katu.playVideo("intro");
		assertEquals(children, decor.getChildCount());
		katu.playVideo("loading");
		VideoView video = (VideoView) decor.getChildAt(children);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
		// The fake holder never creates a surface itself, so the callbacks are called by hand to
		// make VideoView start its player.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// At 1400 ms the clip is still playing. At 1600 ms it has completed, and the view is
		// removed.
		main.idleFor(Duration.ofMillis(1400));
		assertSame(video, decor.getChildAt(children));
		main.idleFor(Duration.ofMillis(200));
		assertEquals(children, decor.getChildCount());
	}

	@Test
	public void imeiIsTheDeviceId() {
		katu activity = Robolectric.setupActivity(katu.class);
		// The device id is set after setup, because getIMEI reads it from the TelephonyManager
		// when it is called.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", katu.getIMEI());
	}
}
