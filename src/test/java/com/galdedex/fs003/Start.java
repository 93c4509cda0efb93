package com.galdedex.fs003;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * The start: launches CoverActivity on the 480x800 device and plays the actions of the file named
 * by -Dactions, one a line: wait MS, tap X Y, down X Y, move X Y, up X Y, back, menu ITEM, shot FILE.
 * With no file it shows the cover, waits 2 s and shows the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Device device = new Device(System.out);
		device.launch(CoverActivity.class);
		String file = System.getProperty("actions", "");
		List<String> actions = file.isEmpty() ? Collections.singletonList("wait 2000")
				: Files.readAllLines(Paths.get(file));
		for (String action : actions) {
			String[] word = action.trim().split("\\s+");
			if (device.processEnded()) {
				System.out.println("== process ended");
				return;
			}
			switch (word[0]) {
			case "wait":
				device.waitMs(Long.parseLong(word[1]));
				break;
			case "tap":
				device.tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "down":
				device.touch(android.view.MotionEvent.ACTION_DOWN, Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "move":
				device.touch(android.view.MotionEvent.ACTION_MOVE, Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "up":
				device.touch(android.view.MotionEvent.ACTION_UP, Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "back":
				device.back();
				break;
			case "menu":
				if (!device.menu(Integer.parseInt(word[1]))) {
					System.out.println("(this screen has no menu item " + word[1] + ")");
				}
				break;
			case "shot":
				device.shot(word[1]);
				break;
			default:
				if (!word[0].isEmpty() && !word[0].startsWith("#")) {
					throw new IllegalArgumentException("unknown action: " + action);
				}
			}
		}
		if (device.processEnded()) {
			System.out.println("== process ended");
		}
	}
}
