/*
 * Full-screen pause dialog tied to a running GameActivity, with two image buttons. Retry
 * relaunches the game with the activity's own intent and closes the old instance. Menu goes to
 * level selection with the same mode and level.
 */
package com.galdedex.fs003.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galdedex.fs003.R;
import com.galdedex.fs003.activity.SelectActivity;
import com.galdedex.fs003.level.GameActivity;

public class PauseDialog extends Dialog implements android.view.View.OnClickListener, DialogInterface.OnDismissListener {

	private ImageView pause_retry;
	private ImageView pause_menu;
	private GameActivity mGameActivity;

	/**
	 * 对话框构造函数
	 * @param context
	 */
	public PauseDialog(GameActivity context) {
		// The activity is kept so the click handlers can read its intent, mode and level, and
		// finish it.
		super(context,R.style.Dialog_Fullscreen);
		mGameActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pause);
		findViews();
		setOnDismissListener(this);
	}

	private void findViews() {
		// Called from onCreate after setContentView, because these views are looked up in the
		// pause layout.
		pause_retry = findViewById(R.id.pause_retry);
		pause_menu = findViewById(R.id.pause_menu);
		pause_menu.setOnClickListener(this);
		pause_retry.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pause_retry:
			//重新开始
			getContext().startActivity(mGameActivity.getIntent());
			// Relaunching the same intent keeps mode and level, and finishing the old instance
			// leaves one game screen running.
			mGameActivity.finish();
			dismiss();
			break;
		case R.id.pause_menu:
			// Passing the current mode and level lets the selection screen open in the player's
			// current context.
			GameActivity.startGameActivity(mGameActivity,mGameActivity.getMode(),mGameActivity.getLevel(),SelectActivity.class);
			mGameActivity.finish();
			dismiss();
			break;
		default:
			break;
		}
	}


	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
