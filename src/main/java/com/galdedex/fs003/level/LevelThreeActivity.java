/*
 * Game screen for stage three: getLevel answers 3.
 */
package com.galdedex.fs003.level;

public class LevelThreeActivity extends GameActivity {
	@Override
	public int getLevel() {
		return 3;
	}
}
