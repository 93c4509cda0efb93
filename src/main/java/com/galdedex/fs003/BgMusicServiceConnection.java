/*
 * Plays or silences a track on BgMusicService according to the p_pref_bg_music preference, which
 * defaults to on. Once passed to bindService and connected, it caches the service and either
 * rebuilds and starts the player for its raw resource or stops a player that is playing; when the
 * link drops it stops playback.
 */
package com.galdedex.fs003;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class BgMusicServiceConnection implements ServiceConnection {

	private static final String P_BG_MUSIC = "p_pref_bg_music";
	private int mMusicResId;
	private boolean mBgMusic;
	private Context mContext;
	private BgMusicService mService;
	/**
	 * Looping stays on with the two-argument constructor; the three-argument one can turn it off
	 * so a track plays once.
	 */
	private boolean mLooping = true;

	public BgMusicServiceConnection(Context context, int resId) {
		this.mMusicResId = resId;
		this.mContext = context;
	}
	
	//可指定是否循环播放
	public BgMusicServiceConnection(Context context, int resId, boolean isLooping) {
		this.mMusicResId = resId;
		this.mContext = context;
		this.mLooping = isLooping;
	}

	public void onServiceConnected(ComponentName componentName, IBinder binder) {
		// The preference is read again on every bind, so a change takes effect the next time a
		// screen binds.
		mBgMusic = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getBoolean(P_BG_MUSIC, true);
		mService = ((BgMusicService.BgMusicServiceBinder) binder).getService();
		if (mBgMusic) {
			mService.rebuildMediaPlayer(mMusicResId);
			mService.getMediaPlayer().setLooping(mLooping);
			mService.getMediaPlayer().start();
		} else {
			if (mService.getMediaPlayer().isPlaying()) {
				mService.getMediaPlayer().stop();
			}
		}
	}

	/**
	 * Null until onServiceConnected has run.
	 */
	public BgMusicService getService() {
		return mService;
	}

	public void onServiceDisconnected(ComponentName componentName) {
		if (mService.getMediaPlayer().isPlaying()) {
			mService.getMediaPlayer().stop();
		}
	}

}
