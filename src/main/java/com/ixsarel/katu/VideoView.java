/*
 * Builds its MediaPlayer only when the surface first appears, so setVideo must come before that,
 * because surfaceCreated reads mVideo. Completion, a player error and a failed setup all end in
 * finish(), which releases the player and drops the listener. Later surface events only attach or
 * detach the display on the player that already exists.
 */
package com.ixsarel.katu;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays one clip on its own surface and tells its OnFinishListener, once, when the clip has run
 * out or the player failed.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	public interface OnFinishListener {
		void onVideoFinish();
	}

	private OnFinishListener mListener;
	/**
	 * Offset and length are passed on to setDataSource, so the clip may lie inside a larger packed
	 * file.
	 */
	private AssetFileDescriptor mVideo;
	private MediaPlayer mPlayer;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		mListener = listener;
	}

	public void setVideo(AssetFileDescriptor afd) {
		mVideo = afd;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface was recreated while a player still exists: re-attach it instead of
		// restarting the clip.
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
			return;
		}
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		try {
			mPlayer.setDataSource(mVideo.getFileDescriptor(), mVideo.getStartOffset(), mVideo.getLength());
			mPlayer.setDisplay(holder);
			// prepare() blocks until the clip can play, so start() is always called on a prepared
			// player.
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			// Any setup failure, including a null mVideo, ends the clip as if it had finished.
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mPlayer != null) {
			// Only the display is dropped, and the player is not released here.
			mPlayer.setDisplay(null);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		finish();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	private void finish() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		// The listener is cleared before it is called, so a second finish reports nothing.
		OnFinishListener listener = mListener;
		mListener = null;
		if (listener != null) {
			listener.onVideoFinish();
		}
	}
}
