/*
 * Keeps per-level game records for three modes (easy, normal, crazy) and eight levels.
 * Minimum-score thresholds live in an in-memory map filled by init. Each level's best score and
 * passed flag are stored in the default shared preferences, under keys built from mode and level.
 * init must run before any other method, because it stores the Context that the preference calls
 * use and fills the map that threshold lookups read. The class also holds the intent extra keys
 * that the game screens use to pass mode, level and score.
 */
package com.galdedex.fs003.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

public class PrefManager {

	/******** start: management 各关卡最小成绩值********/

	public static final String MODE_EASY = "mode_easy";
	public static final String MODE_NORMAL = "mode_normal";
	public static final String MODE_CRAZY = "mode_crazy";

	private static Context mContext;
	/**
	 * Threshold table keyed by LEVEL_KEY strings. It stays empty until init runs, and each init
	 * re-puts the same 24 entries, so repeated calls leave it unchanged.
	 */
	private static final HashMap<String, Float> MODE_MIN_SCORE = new HashMap<String, Float>();

	/**
	 * Builds the threshold map key; for example, mode_easy and level 3 give
	 * "level_key_mode_easy_leve_3".
	 */
	public static final String LEVEL_KEY(String mode, int level) {
		return "level_key_" + mode + "_leve_" + level;
	}

	/**
	 * Minimum score of a level in the given mode (easy, normal, crazy).
	 * 
	 * @param mode
	 * @param level
	 * @return
	 */
	public static final float getLevelMinScore(String mode, int level) {
		// A mode or level with no entry, or a call before init, makes get return null, and
		// unboxing that to float throws NullPointerException.
		return MODE_MIN_SCORE.get(LEVEL_KEY(mode, level));
	}

	public static final void init(Context context) {
		// Held in a static field until the next init, for the later preference reads and writes.
		mContext = context;
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_EASY, 1), 450f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_EASY, 2), 18f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_EASY, 3), 800f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_EASY, 4), 375f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_EASY, 5), 21f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_EASY, 6), 1800f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_EASY, 7), 850f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_EASY, 8), 360f);

		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_NORMAL, 1), 350f);

		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_NORMAL, 2), 15f);

		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_NORMAL, 3), 600f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_NORMAL, 4), 325f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_NORMAL, 5), 28f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_NORMAL, 6), 1400f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_NORMAL, 7), 750f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_NORMAL, 8), 340f);

		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_CRAZY, 1), 250f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_CRAZY, 2), 10f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_CRAZY, 3), 400f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_CRAZY, 4), 275f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_CRAZY, 5), 35f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_CRAZY, 6), 900f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_CRAZY, 7), 600f);
		MODE_MIN_SCORE.put(LEVEL_KEY(MODE_CRAZY, 8), 300f);
	}

	private static final String LEVEL_HIGH_SCORE_KEY(String mode, int level) {
		return "mode_level_high_score_" + mode + "_" + level;
	}

	private static final String LEVEL_PASSED_KEY(String mode, int level) {
		return "mode_level_passed_" + mode + "_" + level;
	}

	/**
	 * Returns -1 when no best score has been saved yet; GameActivity treats any value not above
	 * zero as no record.
	 */
	public static final long getLevelHighScore(String mode, int level) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return sp.getLong(LEVEL_HIGH_SCORE_KEY(mode, level), -1);
	}

	public static final boolean setLevelHighScore(String mode, int level,
			long score) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(LEVEL_HIGH_SCORE_KEY(mode, level), score);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	public static final boolean getLevelPassed(String mode, int level) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// A level never marked passed reads as false.
		return sp.getBoolean(LEVEL_PASSED_KEY(mode, level), false);
	}

	public static final boolean setLevelPassed(String mode, int level,
			boolean passed) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(LEVEL_PASSED_KEY(mode, level), passed);
		return editor.commit();
	}

	/******** end: management ********/

	public static final String GAME_MODE = "game_mode_mode";
	/**
	 * Together with GAME_MODE, these are the intent extra keys GameActivity uses to carry mode,
	 * level and score between screens.
	 */
	public static final String GAME_LEVEL = "mode_mode";
	public static final String GAME_SCORE = "game_socre";

	public final static int MAX_LEVEL_COUNT = 8;

	public static final String GAKE_MODE = "GAKE_MODE";

	/**
	 * Matches the mode case-insensitively; an unrecognized or null mode falls back to the easy
	 * value of 33.
	 */
	public static int getLevel7Count(String mode) {
		if (MODE_EASY.equalsIgnoreCase(mode))
			return 33;
		if (MODE_NORMAL.equalsIgnoreCase(mode))
			return 45;
		if (MODE_CRAZY.equalsIgnoreCase(mode))
			return 56;
		return 33;
	}
}
