/*
 * Shows why a stage was lost and lets the player retry it or return to stage selection. The stage
 * number and mode arrive as intent extras. The failure reason comes from static flags in
 * LevelConstant, and the player's result comes from static fields of the stage views, all set by
 * the game screens before this one opens. Each reason picks one to three message lines, some
 * quoting the stage's required score from PrefManager. While the screen is started, the lose track
 * plays once through the bound music service, and each button tap plays a click sound.
 */
package com.galdedex.fs003.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.fs003.BgMusicService;
import com.galdedex.fs003.BgMusicServiceConnection;
import com.galdedex.fs003.MusicPlayer;
import com.galdedex.fs003.R;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.db.PrefManager;
import com.galdedex.fs003.level.GameActivity;
import com.galdedex.fs003.view.LevelEightGameView;
import com.galdedex.fs003.view.LevelFiveGameView;
import com.galdedex.fs003.view.LevelFourGameView;
import com.galdedex.fs003.view.LevelSevenGameView;
import com.galdedex.fs003.view.LevelSixGameView;
import com.galdedex.fs003.view.LevelThreeGameView;
import com.galdedex.fs003.view.LevelTwoGameView;

import java.text.DecimalFormat;

/**
 * 游戏失败界面
 *
 */
public class FailActivity extends Activity {
	
	private ImageView fail_retry;						//游戏重新开始
	private ImageView fail_menu;						//返回到关卡选择界面
	private TextView fail_text1;						//失败信息提示
	private TextView fail_text2;						//失败信息提示
	private TextView fail_text3;						//失败信息提示
	private TextView fail_stage;						//失败关卡
	private BgMusicServiceConnection mServiceConnection;
	private MusicPlayer mMusicPlayer;
	/**
	 * Read from the extra mode_mode, defaulting to 1 when absent; it selects which failure branch
	 * runs and which stage retry restarts.
	 */
	private int mLevel;									//所处关卡
	/**
	 * Read from the extra game_mode_mode, so it is null when absent; it is passed unchanged to
	 * PrefManager and GameActivity.
	 */
	private String mMode;								//所处的游戏模式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fail);
		mLevel = getIntent().getIntExtra("mode_mode", 1);
		mMode = getIntent().getStringExtra("game_mode_mode");
		// findViews must run first, because initViews dereferences every view it looks up.
		findViews();
		initViews();
	}
	
	/**
	 * 获取控件
	 */
	private void findViews() {
		fail_text1 = findViewById(R.id.fail_text1);
		fail_text2 = findViewById(R.id.fail_text2);
		fail_text3 = findViewById(R.id.fail_text3);
		fail_retry = findViewById(R.id.fail_retry);
		fail_menu = findViewById(R.id.fail_menu);
		fail_stage = findViewById(R.id.fail_stage);
	}
	
	/**
	 * 动作监听及失败提示
	 */
	private void initViews() {
		
		//重新挑战
		fail_retry.setOnTouchListener(new OnTouchListener() {
			
			// Returning true for every action consumes ACTION_DOWN, which is what lets ACTION_UP
			// reach this listener; only the release restarts the stage.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// mMusicPlayer is created in onStart, which runs before the view can be
					// touched.
					mMusicPlayer.play(R.raw.click);
					GameActivity.startGameLevelActivity(FailActivity.this, mMode, mLevel);
					break;

				default:
					break;
				}
				return true;
			}
		});
		
		//返回到关卡选择界面
		fail_menu.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mMusicPlayer.play(R.raw.click);
					// Uses the same touch handling as retry, but opens SelectActivity with the
					// current mode and level.
					GameActivity.startGameActivity(FailActivity.this, mMode, mLevel, SelectActivity.class);
					break;

				default:
					break;
				}
				return true;
			}
		});
		
		// The font is loaded from the app's assets each time the screen is created, and all four
		// labels share it at 18 sp.
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/comic.TTF");
		fail_text1.setTypeface(face);
		fail_text1.setTextSize(18);
		fail_text2.setTypeface(face);
		fail_text2.setTextSize(18);
		fail_text3.setTypeface(face);
		fail_text3.setTextSize(18);
		fail_stage.setTypeface(face);
		fail_stage.setTextSize(18);
		// Fetched once here; depending on the branch, it is printed raw or passed through
		// timeFormat.
		float minScore = PrefManager.getLevelMinScore(mMode, mLevel);
		//根据每关游戏中失败的原因给出不同的提示
		if(mLevel == 1){
			if(LevelConstant.isEarly){
				fail_text1.setText(getResources().getString(R.string.one_early));
				fail_text2.setText(getResources().getString(R.string.one_early2));
				fail_text3.setText(getResources().getString(R.string.one_early3));
			}
			else{
				fail_text1.setText(getResources().getString(R.string.one_slow));
				fail_text2.setText(getResources().getString(R.string.one_slow2));
				fail_text3.setText(getResources().getString(R.string.one_slow3));
			}
		}
		else if(mLevel == 2){
			// islimit means the result missed the stage requirement. It is cleared once shown, so
			// a later failure screen does not repeat the score message.
			if(LevelConstant.islimit){
				fail_text1.setText(getResources().getString(R.string.score) + " " + LevelTwoGameView.num + " "+
						getResources().getString(R.string.two_limit2));
				// minScore is a float, so a requirement of 5 prints as "5.0" wherever timeFormat
				// is not applied.
				fail_text2.setText(getResources().getString(R.string.requirement) + " " + minScore + " "+
						getResources().getString(R.string.two_limit4));
				LevelConstant.islimit = false;
			}
			else{
				if(LevelConstant.isEarly){
					fail_text1.setText(getResources().getString(R.string.two_early));
					fail_text2.setText(getResources().getString(R.string.two_early2));
				}
				else{
					fail_text1.setText(getResources().getString(R.string.one_slow));
					fail_text2.setText(getResources().getString(R.string.one_slow2));
					fail_text3.setText(getResources().getString(R.string.one_slow3));
				}
			}
		}
		else if(mLevel == 3){
			if(LevelConstant.islimit){
				fail_text1.setText(getResources().getString(R.string.score) + " " + LevelThreeGameView.num + " ms");
				fail_text2.setText(getResources().getString(R.string.requirement) + " " + minScore + " ms");
				LevelConstant.islimit = false;
			}
			else{
				if(LevelConstant.isEarly){
					fail_text1.setText(getResources().getString(R.string.three_early));
					fail_text2.setText(getResources().getString(R.string.three_early2));
				}
				else{
					fail_text1.setText(getResources().getString(R.string.one_slow));
					fail_text2.setText(getResources().getString(R.string.one_slow2));
					fail_text3.setText(getResources().getString(R.string.one_slow3));
				}
			}
		}
		else if(mLevel == 4){
			if(LevelConstant.islimit){
				fail_text1.setText(getResources().getString(R.string.score) + " " + LevelFourGameView.num + " s");
				// For timed stages the requirement is an upper bound, so it is shown with "<" and
				// rounded by timeFormat.
				fail_text2.setText(getResources().getString(R.string.requirement) + " < " + timeFormat(minScore) + " s");
				LevelConstant.islimit = false;
			}
			else{
				// With isEarly set and no limit failure, no message is set here and the layout's
				// own text stays.
				if(!LevelConstant.isEarly){
					fail_text1.setText(getResources().getString(R.string.four_slow));
					fail_text2.setText(getResources().getString(R.string.four_slow2));
				}
			}
		}
		else if(mLevel == 5){
			if(LevelConstant.islimit){
				fail_text1.setText(getResources().getString(R.string.score) + " " + LevelFiveGameView.num + " tickets");
				fail_text2.setText(getResources().getString(R.string.requirement) + " " + minScore + " tickets or more");
				LevelConstant.islimit = false;
			}
			else{
				if(LevelConstant.isEarly){
					fail_text1.setText(getResources().getString(R.string.five_wrong));
					fail_text2.setText(getResources().getString(R.string.five_wrong2));
					fail_text3.setText(getResources().getString(R.string.five_wrong3));
				}
				else{
					fail_text1.setText(getResources().getString(R.string.five_no_screen));
					fail_text2.setText(getResources().getString(R.string.five_no_screen2));
					fail_text3.setText(getResources().getString(R.string.five_no_screen3));
				}
			}
		}
		else if(mLevel == 6){
			if(LevelConstant.islimit){
				// Here the player's own time also goes through timeFormat, so 12.7 is shown as 13.
				fail_text1.setText(getResources().getString(R.string.score) + " " + timeFormat(LevelSixGameView.num) +" s");
				fail_text2.setText(getResources().getString(R.string.requirement) + " < " + timeFormat(minScore) + " s");
				LevelConstant.islimit = false;
			}
			else{
				if(!LevelConstant.isEarly){
					fail_text1.setText(getResources().getString(R.string.six_slow));
					fail_text2.setText(getResources().getString(R.string.six_slow2));
				}
			}
		}
		else if(mLevel == 7){
			// The limit message shows one more than this stored count, so a stored 2 reads "3
			// times!".
			int limitCount = PrefManager.getLevel7Count(mMode);
			// isSlowly is checked before islimit and is also cleared once shown. The remaining
			// cases split on isEarly: one shows the release count from LevelSevenGameView.num, the
			// other shows the elapsed num_time against the requirement.
			if(LevelConstant.isSlowly){
				fail_text1.setText(getResources().getString(R.string.seven_slow));
				fail_text2.setText(getResources().getString(R.string.seven_slow2));
				LevelConstant.isSlowly = false;
			}
			else{
				if(LevelConstant.islimit){
					fail_text1.setText(getResources().getString(R.string.seven_limit) + " " + (limitCount + 1) + " times!");
					fail_text2.setText(getResources().getString(R.string.seven_limit2));
					LevelConstant.islimit = false;
				}
				else{
					if(LevelConstant.isEarly){
						fail_text1.setText(getResources().getString(R.string.seven_limit_count) + " " + LevelSevenGameView.num + " times!");
						fail_text2.setText(getResources().getString(R.string.seven_limit2));
					}
					else{
						fail_text1.setText(getResources().getString(R.string.score) + " " + timeFormat(LevelSevenGameView.num_time) + " s");
						fail_text2.setText(getResources().getString(R.string.requirement) + " < " + timeFormat(minScore) + " s");
					}
				}
			}
		}
		else if(mLevel == 8){
			if(LevelConstant.islimit){
				fail_text1.setText(getResources().getString(R.string.score) + " " + LevelEightGameView.num + " ms");
				fail_text2.setText(getResources().getString(R.string.requirement) + " < " + minScore + " ms");
				LevelConstant.islimit = false;
			}
			else{
				if(!LevelConstant.isEarly){
					fail_text1.setText(getResources().getString(R.string.eight_slow));
					fail_text2.setText(getResources().getString(R.string.eight_slow2));
					fail_text3.setText(getResources().getString(R.string.eight_slow3));
				}
				else{
					fail_text1.setText(getResources().getString(R.string.eight_early));
					fail_text2.setText(getResources().getString(R.string.eight_early2));
					fail_text3.setText(getResources().getString(R.string.eight_early3));
				}
			}
		}
		// Set for every level, including one that matched no branch above.
		fail_stage.setText("Stage " + mLevel);
	}
	
	/**
	 * 分数转换
	 */
	private String timeFormat(float s){
		// The pattern "#,##" has no fraction digits, so the value is rounded half-even to a whole
		// number and grouped every two digits. In a locale whose grouping separator is a comma,
		// 12345.6 becomes 12346, then 1,23,46, then 1'23'46.
		DecimalFormat df = new DecimalFormat("#,##");
		return df.format(s).replaceAll(",", "'");
	}
	
	/**
	 * 重写返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back is consumed and goes to stage selection like the menu button, reading the extras
		// again with the same default level of 1.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			//返回到关卡选择界面
			GameActivity.startGameActivity(FailActivity.this, getIntent().getStringExtra("game_mode_mode"),
					getIntent().getIntExtra("mode_mode", 1), SelectActivity.class);
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Intent backMusicServer = new Intent(this, BgMusicService.class);
		// The connection is created once and reused across stop and start cycles. It plays
		// R.raw.lose without looping, so when music is enabled the track sounds once per bind.
		if (mServiceConnection == null) {
			mServiceConnection = new BgMusicServiceConnection(this,
					R.raw.lose, false);
		}
		// BIND_AUTO_CREATE starts the service if it is not already running; this binding is paired
		// with unbindService in onStop.
		bindService(backMusicServer, mServiceConnection, Context.BIND_AUTO_CREATE);
		// A new player is created on each start because onStop releases the previous one.
		mMusicPlayer = new MusicPlayer(this);
	}
	
	@Override
	protected void onStop() {
		// Releases the binding made in onStart, so each start and stop pair binds exactly once.
		unbindService(mServiceConnection);
		super.onStop();
		mMusicPlayer.release();
	}
}
