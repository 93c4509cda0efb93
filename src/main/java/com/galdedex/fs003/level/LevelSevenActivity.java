package com.galdedex.fs003.level;

import android.os.Bundle;

public class LevelSevenActivity extends GameActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public int getCount() {
		return 33;
	}
	
	@Override
	public int getLevel() {
		return 7;
	}
}
