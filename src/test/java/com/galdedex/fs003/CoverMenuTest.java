/*
 * Tests for the cover screen and the mode menu, driven through the shared Device. Each test
 * launches a screen, acts as a player would with taps or clicks, and settles the device. It then
 * reads the foreground activity, its intent extras, the image resources of the mode buttons and
 * whether a click sound is playing. Passed stages are written to PrefManager before the menu is
 * launched, so the menu is built with that state.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdedex.fs003.activity.MenuActivity;
import com.galdedex.fs003.activity.SelectActivity;
import com.galdedex.fs003.db.PrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CoverMenuTest extends Screens {

	@Test
	public void coverShowsMainThenOpensMenuAfterTwoSeconds() {
		Activity cover = device.launch(CoverActivity.class);
		// The title is read from the first child of the window's content view.
		TextView main = (TextView) ((ViewGroup) cover.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(cover.getString(R.string.app_name), main.getText().toString());
		// Still the cover after 1800 ms and the menu by 2100 ms, so the switch falls between those
		// two points in time.
		device.waitMs(1800);
		assertEquals(CoverActivity.class, device.top().getClass());
		device.waitMs(300);
		assertEquals(MenuActivity.class, device.top().getClass());
		// The cover must also have finished, since settle destroys a finishing screen.
		assertTrue(cover.isDestroyed());
	}

	@Test
	public void easyTapClicksAndOpensItsStageSelection() {
		Activity menu = device.launch(MenuActivity.class);
		menu.findViewById(R.id.menu_easy).performClick();
		// clicked() only counts a click player while it is still STARTED, so this is checked
		// before settle can run the sound to its end.
		assertTrue(clicked());
		device.settle();
		assertScreen(SelectActivity.class, "mode_easy", -1);
	}

	@Test
	public void lockedModesShowLockedImagesAndIgnoreTaps() {
		device.launch(MenuActivity.class);
		assertEquals(R.drawable.easy, image(R.id.menu_easy));
		assertEquals(R.drawable.mode_normal_locked, image(R.id.menu_normal));
		assertEquals(R.drawable.mode_crazy_locked, image(R.id.menu_crazy));
		// These points are where the normal and crazy buttons sit, the same points the next test
		// uses to open those modes.
		device.tap(240, 400);
		device.tap(240, 540);
		assertEquals(MenuActivity.class, device.top().getClass());
		assertFalse(clicked());
	}

	@Test
	public void normalOpensAfterEasyStageEightAndCrazyAfterNormalStageEight() {
		// Passing easy stage 8 unlocks normal only; crazy stays locked until normal stage 8 is
		// passed too.
		pass("mode_easy", 8);
		device.launch(MenuActivity.class);
		assertEquals(R.drawable.normal, image(R.id.menu_normal));
		assertEquals(R.drawable.mode_crazy_locked, image(R.id.menu_crazy));
		device.tap(240, 400);
		assertScreen(SelectActivity.class, "mode_normal", -1);

		pass("mode_normal", 8);
		device.launch(MenuActivity.class);
		device.tap(240, 540);
		assertScreen(SelectActivity.class, "mode_crazy", -1);
	}

	@Test
	public void theModeNamedInGakeModeBlinks() {
		pass("mode_easy", 8);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
		intent.putExtra(PrefManager.GAKE_MODE, "mode_normal");
		device.launch(intent);
		assertEquals(R.drawable.normal, image(R.id.menu_normal));
		// The image named in GAKE_MODE must turn to its locked image and back, each within a
		// second of looper and real time.
		assertTrue(device.waitUntil(() -> image(R.id.menu_normal) == R.drawable.mode_normal_locked, 1000));
		assertTrue(device.waitUntil(() -> image(R.id.menu_normal) == R.drawable.normal, 1000));
		// The easy button keeps its image, so only the named mode blinks.
		assertEquals(R.drawable.easy, image(R.id.menu_easy));
	}
}
