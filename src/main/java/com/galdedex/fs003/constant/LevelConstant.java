/*
 * Holds process-wide static values: a fixed retry code, a mutable level string and four boolean
 * flags.
 */
package com.galdedex.fs003.constant;

public class LevelConstant {
	public static final int PAUSE_RETRY = 1;
	public static String level = "1";
	public static boolean islimit = false;
	public static boolean isSlowly = false;
	public static boolean isEarly = false;
	public static boolean isFlag = false;
	
}
