/*
 * Cocos2d-x activity that loads the native game library, starts the push, analytics, update,
 * crash-report and 360 SDKs in onCreate, and exposes static entry points for native code. All push
 * tag and alias requests travel through mHandler: setTag and JniTestHelper.setAlias post messages,
 * handleMessage calls JPushInterface.setAliasAndTags, and each callback re-posts its message after
 * a timeout. Login runs sdkLogin, then doSdkLogin, Matrix.execute and mLoginCallback, which parses
 * the token, records the login flag and passes the token to native finishLogin on the GL thread.
 * playVideo does nothing while the static instance is unset, and sdkLogin relies on onCreate
 * having set it.
 */
package com.ixsarel.katu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.umeng.update.UmengUpdateAgent;

import java.util.LinkedHashSet;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class katu extends Cocos2dxActivity implements VideoView.OnFinishListener {
	private static final String TAG = "JPush";

	/****SD设置别名*****/
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	/**
	 * Set in onCreate and read by the static entry points, so calls from native code reach the
	 * most recently created activity.
	 */
	static katu instance = null;
	/**
	 * Set when a video starts and cleared by onVideoFinish after it is removed from the window.
	 */
	VideoView videoView;
	ViewGroup group;

	static {
		// Runs when the class is first used, before any activity method, so the native code is
		// loaded before onCreate.
		MobClickCppHelper.loadLibrary();

		System.loadLibrary("cocos2dcpp");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobClickCppHelper.init(this);
		UmengUpdateAgent.update(this);
		// Field initializers run before onCreate, so mHandler already exists here; alias requests
		// from JniTestHelper then arrive in handleMessage below.
		JniTestHelper.init(mHandler);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		group = (ViewGroup) getWindow().getDecorView();

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// Only posts a MSG_SET_TAGS message; the tags are applied later when mHandler handles it,
		// after the JPushInterface.init call above.
		setTag();
		// 参数1：上下文。 参数2：在Bugly网站上注册的应用id。 参数3：标识是否是开发设备。
		// *** 使用Bugly Crash接口 ***
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		// 初始化360sdk
		Matrix.init(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		JPushInterface.onPause(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onDestroy() {
		Matrix.destroy(this);
		super.onDestroy();

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	public static String getIMEI() {
		 TelephonyManager telephonyManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
		 return telephonyManager.getDeviceId();
	}

	/**
	 * Callable from any thread: the view work is posted to the UI thread, because views may only
	 * be added there.
	 */
	public static void playVideo(final String name) {
		if (instance != null) {
			instance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					instance.startPlay(name);
				}
			});
		}

	}

	private void startPlay(String name) {
		Log.i("", "VideName=" + name);
		int id = 0;
		// Only the name "loading" maps to a resource; any other name leaves id at 0 and nothing is
		// shown.
		if (name.equals("loading")) {
			id = R.raw.loading;
		}

		if (id != 0) {
			videoView = new VideoView(this);
			videoView.setOnFinishListener(this);
			AssetFileDescriptor afd = this.getResources().openRawResourceFd(id);
			videoView.setVideo(afd);// 设置本地播放
			group.addView(videoView);
			// Puts the video surface above the game's GL surface so the video is visible.
			videoView.setZOrderMediaOverlay(true);

		}

	}

	@Override
	public void onVideoFinish() {
		group.removeView(videoView);
		videoView = null;
	}

	public void setLocalPush() {
		Log.i("", ">>>SetLocalPush<<<");
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String title = "??\ufffd\ufffd?????\ufffd???";
		String content = "\ufffd?????????\ufffd???\ufffd?????\ufffd\ufffd?????\ufffd???";
		// The notification's timestamp is 50 s ahead of now, and it uses id 1, so each call
		// replaces the previous notification; tapping it opens this activity.
		Notification n = new Notification(R.drawable.icon, "\ufffd???\ufffd???\ufffd???\u6b21\ufffd??\ufffd????????\ufffd\ufffd?\ufffd\ufffd??", System.currentTimeMillis() + 50 * 1000);

		Intent intent = new Intent(instance, katu.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
		n.setLatestEventInfo(this, title, content, pi);
		n.defaults = Notification.DEFAULT_SOUND;
		nm.notify(1, n);
	}

	public static katu getInstance() {
		return instance;
	}

	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			// A result without an errno field gets the default -1, counts as a cancel and is
			// ignored.
			if (isCancelLogin(data))
				return;
			// If the data object or access_token is missing, the token is null, the login flag
			// becomes false and native code receives null.
			final String accessToken = parseAccessTokenFromLoginResult(data);
			JniTestHelper.isLogin = accessToken != null;
			// finishLogin is native game code, so it runs on the GL thread rather than the thread
			// this callback arrives on.
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					finishLogin(accessToken);
				}
			});
		}
	};

	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
		}
	};

	/**
	 * call360login, logic will guide user logining or register new account via interface, logined user don't need input pw
	 */
	private Intent getLoginIntent(boolean isLandScape) {

		Intent intent = new Intent(this, ContainerActivity.class);
		/** 功能号：257 快速登录（包括登录，注册） */
		intent.putExtra("function_code", 257);

		/** 控制登录成功后返回游戏Activity是否强制横屏 */
		intent.putExtra("screen_orientation", isLandScape);

		/** 是否显示关闭按钮 */
		intent.putExtra("login_show_close_icon", false);

		/** 是否允许离线模式 */
		intent.putExtra("support_offline", false);

		/** 是否显示自动登录开关 */
		intent.putExtra("show_autologin_switch", false);

		/**
		 * 是否隐藏欢迎界面
		 */
		intent.putExtra("hide_wellcom", false);
		/** 是否显示无UI自动自动登录（默认是false） 当isHideWellcomView==true时，isAutoLoginNoUI参数才会生效 */
		intent.putExtra("autologin_noui", false);

		/** 控制在显示加载欢迎页时触发自动登录，登录失败后，是否显示异常处理界面(网络超时，或者服务器忙，稍后重试等)，默认显示 */
		intent.putExtra("show_dlg_on_failed_autologin", true);

		intent.putExtra("social_share_debug", false);

		return intent;
	}

	protected void doSdkLogin(boolean isLandScape) {
		Intent intent = getLoginIntent(isLandScape);
		Matrix.execute(this, intent, mLoginCallback);
	}

	private String parseAccessTokenFromLoginResult(String loginRes) {
		String accessToken = null;
		try {
			JSONObject jsonRes = new JSONObject(loginRes);
			JSONObject data = jsonRes.getJSONObject("data");
			accessToken = data.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	/**
	 * Example: {"errno":0} yields 0 and returns false, {} yields -1 and returns true, and non-JSON
	 * text throws and returns false.
	 */
	private boolean isCancelLogin(String data) {
		try {
			JSONObject resultObj = new JSONObject(data);
			int errno = resultObj.optInt("errno", -1);
			if (-1 == errno) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	protected void doSdkQuit(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);

		// 全局启用退出背景图
		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code", 2050);

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(this, intent, mQuitCallback);
	}

	protected void doSdkAntiAddictionQuery(String accessToken, String qihooUserId) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 2052);

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.execute(this, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
			}

		});
	}

	public native static void finishLogin(String token);

	public static void sdkLogin() {
		// Passes false, so the SDK is not asked to force landscape when returning to the game.
		instance.doSdkLogin(false);
	}

	private void setTag() {
		String tagString = "hiddenArrow";
		// Splitting on commas lets one string list several tags; the LinkedHashSet drops
		// duplicates and keeps their order, here giving a single tag.
		String[] tagArray = tagString.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String tagItem : tagArray) {
			tagSet.add(tagItem);
		}
		// 调用JPush API设置Tag
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				Log.i(TAG, "Set tag and alias success");
				break;

			// Code 6002 is the timeout case named in the log; the same alias is re-posted after 60
			// 000 ms with no retry limit, so repeated timeouts retry every minute.
			case 6002:
				Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				break;

			default:
				Log.e(TAG, "Failed with errorCode = " + code);
			}

		}

	};

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				Log.i(TAG, "Set tag and alias success");
				break;

			case 6002:
				Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
				// Same retry as for aliases, but it re-posts the tag set, so handleMessage sends
				// it again through the MSG_SET_TAGS branch.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				break;

			default:
				Log.e(TAG, "Failed with errorCode = " + code);
			}

		}

	};

	/**
	 * A no-argument Handler binds to the creating thread's Looper, and as a field initializer that
	 * is the activity's main thread, so all JPush alias and tag calls run there one at a time.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:

				Log.d(TAG, "Set alias in handler." + msg.obj);

				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:
				// msg.obj must be a Set<String>, as posted by setTag and mTagsCallback; the alias
				// is passed as null here.
				JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
				break;

			default:

			}
		}
	};
}
