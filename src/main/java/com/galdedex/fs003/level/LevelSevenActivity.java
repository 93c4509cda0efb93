/*
 * Game screen for level 7 that fixes the level number and looks up a mode-dependent count.
 */
package com.galdedex.fs003.level;

import android.os.Bundle;

import com.galdedex.fs003.db.PrefManager;

public class LevelSevenActivity extends GameActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Count depends on mode: 33 easy, 45 normal, 56 crazy.
	 */
	public int getCount() {
		return PrefManager.getLevel7Count(getMode());
	}
	
	/**
	 * Every level lookup in GameActivity, including view choice and saved records, uses 7 whatever
	 * the intent says.
	 */
	@Override
	public int getLevel() {
		return 7;
	}
}
