package com.galdedex.fs003;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The system's part for services and media, for the start and the tests alike: bindService reaches
 * the real BgMusicService (and unbinding, as on a device, calls no onServiceDisconnected), and
 * MediaPlayer.create answers for the app's raw sounds.
 */
public class HostApplication extends Application {

	public static BgMusicService musicService;

	@Override
	public void onCreate() {
		super.onCreate();
		// Ten minutes a sound: a looping player that reaches its end schedules its events twice over
		// here, and the main looper's queue would double with each loop.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		musicService = Robolectric.buildService(BgMusicService.class).create().get();
		shadowOf(this).setComponentNameAndServiceForBindService(
				new ComponentName(this, BgMusicService.class), musicService.onBind(null));
		shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
	}
}
