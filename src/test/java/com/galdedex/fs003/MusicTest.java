/*
 * Checks which track the bound BgMusicService plays on each screen, by reading the resource id of
 * its current player's shadow. A new track rebuilds the service's player, so each check fetches
 * getMediaPlayer again instead of keeping one. Further tests check that turning music off stops
 * the current player without replacing it. They also check that the click player ends and the
 * screen's service connection is unbound once the menu stops.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.galdedex.fs003.activity.MenuActivity;
import com.galdedex.fs003.activity.SelectActivity;
import com.galdedex.fs003.level.GameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class MusicTest extends Screens {

	/**
	 * Expects the service's current player to come from track, to be playing, and to loop only as
	 * asked.
	 */
	private void assertTrack(int track, boolean looping) {
		MediaPlayer player = HostApplication.musicService.getMediaPlayer();
		assertEquals(track, shadowOf(player).getSourceResId());
		assertEquals(looping, player.isLooping());
		assertTrue(player.isPlaying());
	}

	@Test
	public void eachScreenPlaysItsTrackLoopedOrOnce() {
		device.launch(MenuActivity.class);
		assertTrack(R.raw.main_menu, true);
		// This point on the menu opens the easy stage selection, as the SelectActivity check
		// further down shows.
		device.tap(240, 260);
		assertTrack(R.raw.in_stage, true);
		device.tap(STAGE_AT[0][0], STAGE_AT[0][1]);
		assertTrack(R.raw.in_stage, true);
		((GameActivity) device.top()).onGameEnd(true, 200);
		// Settling lets the result screen start, and that screen is what switches the track to the
		// one-shot win sound.
		device.settle();
		assertTrack(R.raw.win, false);
		device.tap(STAGE_AT[0][0], STAGE_AT[0][1]);
		stage("mode_easy", 1);
		((GameActivity) device.top()).onGameEnd(false, -1);
		device.settle();
		assertTrack(R.raw.lose, false);
	}

	@Test
	public void musicOffStopsTheTrackInsteadOfPlayingOne() {
		device.launch(MenuActivity.class);
		MediaPlayer menuTrack = HostApplication.musicService.getMediaPlayer();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("p_pref_bg_music", false).commit();
		// The music preference is turned off before leaving the menu, so the next screen has to
		// find it off.
		device.tap(240, 260);
		assertEquals(SelectActivity.class, device.top().getClass());
		// The same player instance means no track was rebuilt for the selection screen.
		assertEquals(menuTrack, HostApplication.musicService.getMediaPlayer());
		assertFalse(menuTrack.isPlaying());
	}

	@Test
	public void clickAndServiceAreLetGoWhenTheScreenStops() {
		Activity menu = device.launch(MenuActivity.class);
		menu.findViewById(R.id.menu_easy).performClick();
		// players fills in creation order, so the newest entry is the click just made.
		ShadowMediaPlayer click = players.get(players.size() - 1);
		assertEquals(R.raw.click, click.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, click.getState());
		// Settling stops the menu, which has to release the click player (END) and unbind the
		// field mServiceConnection.
		device.settle();
		assertEquals(ShadowMediaPlayer.State.END, click.getState());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
				.contains(ReflectionHelpers.getField(menu, "mServiceConnection")));
	}
}
