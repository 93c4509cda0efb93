/*
 * Runs the pause overlay with retry and menu buttons. Retry only finishes this activity, so the
 * activity beneath it resumes. Menu reads the mode and the level from this activity's own intent
 * extras, passes them to GameActivity.startGameActivity with SelectActivity as the target, and
 * then calls GameActivity.finsh.
 */
package com.galdedex.fs003.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galdedex.fs003.R;
import com.galdedex.fs003.level.GameActivity;

public class PauseActivity extends Activity implements View.OnClickListener {

    private ImageView pause_retry;
    private ImageView pause_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pause);
        findViews();
    }

    private void findViews() {
        pause_retry = findViewById(R.id.pause_retry);
        pause_menu = findViewById(R.id.pause_menu);
        pause_menu.setOnClickListener(this);
        pause_retry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.pause_retry == id) {
            finish();
        } else if (R.id.pause_menu == id) {
            GameActivity.startGameActivity(this,getMode(),getLevel(),SelectActivity.class);
            GameActivity.finsh(this);
        }
    }

    public int getLevel() {
        // The level arrives in the "mode_mode" extra and defaults to 1.
        return getIntent().getIntExtra("mode_mode", 1);
    }

    public String getMode() {
        // This returns null when the starter set no mode.
        return getIntent().getStringExtra("game_mode_mode");
    }
}
