package com.galdedex.fs003;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The system's part for services and media, for the start and the tests alike: bindService reaches
 * the real BgMusicService, and MediaPlayer.create answers for the app's raw sounds.
 */
public class HostApplication extends Application {

	public static BgMusicService musicService;

	@Override
	public void onCreate() {
		super.onCreate();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		musicService = Robolectric.buildService(BgMusicService.class).create().get();
		shadowOf(this).setComponentNameAndServiceForBindService(
				new ComponentName(this, BgMusicService.class), musicService.onBind(null));
	}
}
