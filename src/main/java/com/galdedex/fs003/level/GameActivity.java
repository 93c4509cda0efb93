/*
 * Hosts one game level: it reads mode and level from its launch intent, builds the matching level
 * view and listens for that view's begin, pause and end events. A successful end with a positive
 * score stores the best score and passed flag through PrefManager and opens the success screen.
 * Any other end opens the fail screen, and this activity finishes either way. Static helpers
 * launch game screens with the same mode and level extras, and a broadcast receiver registered in
 * onCreate and removed in onDestroy lets finsh close open instances. Background music is bound on
 * start and released on stop.
 */
package com.galdedex.fs003.level;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galdedex.fs003.BgMusicService;
import com.galdedex.fs003.BgMusicServiceConnection;
import com.galdedex.fs003.MusicPlayer;
import com.galdedex.fs003.R;
import com.galdedex.fs003.activity.FailActivity;
import com.galdedex.fs003.activity.MenuActivity;
import com.galdedex.fs003.activity.PauseActivity;
import com.galdedex.fs003.activity.SelectActivity;
import com.galdedex.fs003.activity.SuccessActivity;
import com.galdedex.fs003.db.PrefManager;
import com.galdedex.fs003.view.LevelEightGameView;
import com.galdedex.fs003.view.LevelFiveGameView;
import com.galdedex.fs003.view.LevelFourGameView;
import com.galdedex.fs003.view.LevelOneGameView;
import com.galdedex.fs003.view.LevelSevenGameView;
import com.galdedex.fs003.view.LevelSixGameView;
import com.galdedex.fs003.view.LevelThreeGameView;
import com.galdedex.fs003.view.LevelTwoGameView;
import com.galdedex.fs003.view.support.AbstractGameView;

public class GameActivity extends Activity implements AbstractGameView.GameListener {

	/**
	 * 屏幕宽度
	 */
	public int mScreenWidth;
	/**
	 * 屏幕高度
	 */
	public int mScreenHeight;
	/**
	 * Finishes this activity when the ACTION broadcast sent by finsh arrives.
	 */
	private FinishReceiver mFinishReceiver = new FinishReceiver();
	
	private static final int MENU_ID_MENU = 2;
	private static final int MENU_ID_EXIT = 3;
	/**
	 * Shared by finsh and FinishReceiver; the sender and the filter must use the same string.
	 */
	private static final String ACTION = "com.zy.action.ACTIVITY_FINSH";
	private ServiceConnection mServiceConnection;
	private MusicPlayer mMusicPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题及状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before any content is set, so the no-title and
		// full-screen setup runs ahead of setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		/**
		 * 初始化屏幕高度及宽度
		 */
		Display display = getWindowManager().getDefaultDisplay();
		// Public screen size, filled here before the level view is created.
		mScreenHeight = display.getHeight();
		mScreenWidth = display.getWidth();
		//init preferences
		PrefManager.init(this);
		setContentView(R.layout.level);
		LinearLayout contentView = findViewById(R.id.level);

		// Throws IllegalStateException when the level is outside 1 to 8, so a bad intent stops
		// creation here.
		AbstractGameView gameView = getGameView();
		gameView.setGameListener(this);
		contentView.addView(gameView);
		// onDestroy unregisters it, so each created instance holds one registration.
		mFinishReceiver.registerReceiver(this);

		Log.e("zy>>>>>>>>"+getClass().getSimpleName(), ">>Mode="+getMode()+">>Level="+getLevel());
	}
	
	@Override
	protected void onDestroy() {
		mFinishReceiver.unregisterReceiver(this);
		super.onDestroy();
	}
	public int getLevel() {
		// Falls back to level 1 when the intent has no level extra; subclasses may override this.
		return getIntent().getIntExtra(PrefManager.GAME_LEVEL, 1);
	}
	/**
	 * 获得游戏模式
	 * @return
	 */
	public String getMode() {
		// Returns null when the launch intent carries no mode extra.
		return getIntent().getStringExtra(PrefManager.GAME_MODE);
	}
	public AbstractGameView getGameView() {
		int level = getLevel();
		AbstractGameView view = null;
		switch (level) {
		case 1:
			view = new LevelOneGameView(this);
			break;
		case 2:
			view = new LevelTwoGameView(this);
			break;
		case 3:
			view = new LevelThreeGameView(this);
			break;
		case 4:
			view = new LevelFourGameView(this);
			break;
		case 5:
			view = new LevelFiveGameView(this);
			break;
		case 6:
			view = new LevelSixGameView(this);
			break;
		case 7:
			view = new LevelSevenGameView(this);
			break;
		case 8:
			view = new LevelEightGameView(this);
			break;
		default:
			throw new IllegalStateException("error level code:" + level);
		}

		return view;
	}

	@Override
	public void onGameBegin() {
	}
	/**
	 * onGameEnd
	 * success:true(闯关成功）,false(闯关失败)
	 * score:成绩
	 * */
	@Override
	public void onGameEnd(boolean success, long score) {
		// Only a success with a score above zero is recorded; a success with a score of 0 or less
		// goes to the fail screen like a loss.
		if (success && score > 0) {
			// Merges with the stored best. For example, level 1 with 500 stored and a new 420
			// saves 420, while level 5 with 20 stored and a new 25 saves 25.
			long maxScore = getMaxScoreForSave(score);
			PrefManager.setLevelHighScore(getMode(), getLevel(), maxScore);
			PrefManager.setLevelPassed(getMode(), getLevel(), true);
			Intent intent = new Intent();
			intent.putExtra(PrefManager.GAME_MODE, getMode());
			intent.putExtra(PrefManager.GAME_LEVEL, getLevel());
			intent.putExtra(PrefManager.GAME_SCORE, score);
			intent.setClass(this, SuccessActivity.class);
			startActivity(intent);
			// Finishing here lets the result screen replace the game screen.
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra(PrefManager.GAME_MODE, getMode());
			intent.putExtra(PrefManager.GAME_LEVEL, getLevel());
			intent.putExtra(PrefManager.GAME_SCORE, score);
			intent.setClass(this, FailActivity.class);
			startActivity(intent);
			finish();
		}

	}

	public void updateScoreToDB(long score) {
	}

	/**
	 * Threshold from PrefManager's table for this mode and level; for example, easy level 1 gives
	 * 450.
	 */
	public float getLimitScore() {
		return PrefManager.getLevelMinScore(getMode(), getLevel());
	}

	public long getHighScore() {
		return PrefManager.getLevelHighScore(getMode(), getLevel());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens level selection with the current mode and level instead of the default
		// handling, and the event is consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			startGameActivity(this, getMode(), getLevel(),
					SelectActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void startGameActivity(Activity activity, String mode,
			int level, Class<?> clazz) {
		Intent intent = new Intent();
		intent.putExtra(PrefManager.GAME_MODE, mode);
		intent.putExtra(PrefManager.GAME_LEVEL, level);
		// NEW_TASK lets the launch work from any Activity; the caller is finished right after, so
		// the target replaces it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(activity, clazz);
		activity.startActivity(intent);
		activity.finish();
	}

	public static void startGameLevelActivity(Activity activity, String mode,
			int level) {
		Intent intent = new Intent();
		intent.putExtra(PrefManager.GAME_MODE, mode);
		intent.putExtra(PrefManager.GAME_LEVEL, level);
		// Levels 3 and 7 open their own activity subclasses; every other level opens the base
		// GameActivity.
		switch (level) {
		case 3:
			intent.setClass(activity, LevelThreeActivity.class);
			break;
		case 7:
			intent.setClass(activity, LevelSevenActivity.class);
			break;
		default:
			intent.setClass(activity, GameActivity.class);
			break;
		}
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onGamePause() {
		// Opens the pause screen over the game without finishing this activity, and passes mode
		// and level along.
		Intent intent = new Intent(this, PauseActivity.class);
		intent.putExtra(PrefManager.GAME_MODE, getMode());
		intent.putExtra(PrefManager.GAME_LEVEL, getLevel());
		startActivity(intent);

	}

	
	/**
	 * 发送广播，用于关闭Activity
	 */
	public static void finsh(Context context){
		// Every registered GameActivity, including subclasses, finishes when this broadcast is
		// received.
		Intent i = new Intent();
		i.setAction(ACTION);
		context.sendBroadcast(i);
	}
	
	private class FinishReceiver extends BroadcastReceiver{

		void registerReceiver(Context context) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION);
			context.registerReceiver(this, filter);
		}
		void unregisterReceiver(Context context) {
			context.unregisterReceiver(this);
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			GameActivity.this.finish();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.FIRST, MENU_ID_MENU, 0, "Menu");
		menu.add(Menu.FIRST, MENU_ID_EXIT, 0, "Exit");
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == MENU_ID_MENU){
			startGameActivity(this,getMode(),getLevel(),MenuActivity.class);
		}else if(item.getItemId() == MENU_ID_EXIT){
			// Ends the whole process at once, without running the remaining lifecycle callbacks.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onStart() {
		super.onStart();
		Intent backMusicServer = new Intent(this, BgMusicService.class);
		// The connection is created once and reused, so onStop unbinds the same object that
		// onStart bound.
		if(mServiceConnection == null){
			mServiceConnection = new BgMusicServiceConnection(this, R.raw.in_stage);
		}
		bindService(backMusicServer, mServiceConnection, BIND_AUTO_CREATE);
		// A new player is made on each start and released in onStop, which keeps the two calls
		// paired.
		mMusicPlayer = new MusicPlayer(this);
	}
	@Override
	protected void onStop() {
		unbindService(mServiceConnection);
		super.onStop();
		
		mMusicPlayer.release();
		
	}

	/**
	 * Appends each level's unit. Levels 4, 6 and 7 hold hundredths of a second: 1205 gives "12.05
	 * s", because 1205 % 100 is 5 and needs a leading zero. Any other level returns null.
	 */
	public static String getScoreDes(int level, long score) {
		String score_des = null;
		switch (level) {
		case 1:
			score_des = score + " ms";
			break;
		case 2:
			score_des = score + " pix";
			break;
		case 3:
			score_des = score + " ms";
			break;
		case 4:
			score_des = (score / 100) + "." + (score % 100 < 10 ? "0" : "") + (score % 100) + " s";
			break;
		case 5:
			score_des = score + " tickets";
			break;
		case 6:
			score_des = (score / 100) + "." + (score % 100 < 10 ? "0" : "") + (score % 100) + " s";
			break;
		case 7:
			score_des = (score / 100) + "." + (score % 100 < 10 ? "0" : "") + (score % 100) + " s";
			break;
		case 8:
			score_des = score + " ms";
			break;
		default:
			break;
		}
		return score_des;
	}

	/**
	 * Stored values of zero or less (the default is -1) count as no record, so the current score
	 * is kept. Level 5 keeps the higher score; every other level keeps the lower one.
	 */
	private long getMaxScoreForSave(long currentScore) {
		long maxScore = PrefManager.getLevelHighScore(getMode(), getLevel());
		switch (getLevel()) {
		case 5:
			if (maxScore > 0) {
				maxScore = Math.max(currentScore, maxScore);
			} else {
				maxScore = currentScore;
			}
			break;

		default:
			if (maxScore > 0) {
				maxScore = Math.min(currentScore, maxScore);
			} else {
				maxScore = currentScore;
			}
		}
		return maxScore;
	}

	/**
	 * Level 5 wins at or above its threshold and every other level at or below it, the same
	 * direction as getMaxScoreForSave. For example, crazy level 2, with threshold 10, wins on 9
	 * but not on 11.
	 */
	private boolean isWin(long currentScore) {
		boolean isWin = false;
		switch (getLevel()) {
		case 5:
			isWin = PrefManager.getLevelMinScore(getMode(), getLevel()) <= currentScore;
			break;

		default:
			isWin = PrefManager.getLevelMinScore(getMode(), getLevel()) >= currentScore;
		}
		return isWin;
	}

}
