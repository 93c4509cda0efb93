package com.galdedex.fs003;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Plays the background music of the bound screen; BgMusicServiceConnection picks the track.
 */
public class BgMusicService extends Service {

	private final IBinder mBinder = new BgMusicServiceBinder();
	// Never null: the connection asks isPlaying() before any track is built.
	private MediaPlayer mMediaPlayer = new MediaPlayer();

	public class BgMusicServiceBinder extends Binder {
		public BgMusicService getService() {
			return BgMusicService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}

	//释放当前播放器并为指定音乐重建
	public void rebuildMediaPlayer(int resId) {
		mMediaPlayer.release();
		mMediaPlayer = MediaPlayer.create(this, resId);
	}

	@Override
	public void onDestroy() {
		mMediaPlayer.release();
		super.onDestroy();
	}
}
