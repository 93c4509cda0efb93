/*
 * Shows a full-screen splash layout for two seconds, then opens the main menu and finishes itself
 * so Back does not return here. Preferences are initialised first, before any later screen reads
 * them.
 */
package com.galdedex.fs003;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.galdedex.fs003.activity.MenuActivity;
import com.galdedex.fs003.db.PrefManager;

public class CoverActivity extends Activity {
	
	/**
	 * 定时器Handler
	 */
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrefManager.init(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
		//开启定时器，2s后跳转到主菜单界面
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(CoverActivity.this, MenuActivity.class));
				CoverActivity.this.finish();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Clearing pending callbacks means a splash closed within the two seconds does not still
		// launch the menu afterwards.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
