/*
 * Runs the main menu, where the player picks the easy, normal or crazy mode and is sent to
 * SelectActivity with that mode in the "game_mode_mode" extra. The normal and crazy buttons stay
 * locked, with a locked image and no click listener, until PrefManager reports that the previous
 * mode's level MAX_LEVEL_COUNT was passed. A "GAKE_MODE" extra makes the matching button blink,
 * using a ShakeThread that posts image swaps back to the UI thread. While the activity is started
 * it is bound to BgMusicService with the main menu track, and it holds a MusicPlayer for click
 * sounds.
 */
package com.galdedex.fs003.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galdedex.fs003.BgMusicService;
import com.galdedex.fs003.BgMusicServiceConnection;
import com.galdedex.fs003.MusicPlayer;
import com.galdedex.fs003.R;
import com.galdedex.fs003.db.PrefManager;

public class MenuActivity extends Activity implements View.OnClickListener
{
    private MusicPlayer mMusicPlayer;
    private ImageView menu_easy;
    private ImageView menu_normal;
    private ImageView menu_crazy;

    private String shakeMode;

    private ServiceConnection mServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // PrefManager has to be initialised before findViews, which reads level progress to decide
        // which buttons are locked.
        PrefManager.init(this);
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws, so these
        // steps stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.menu);

        findViews();

        // A newly unlocked mode makes its button blink
        shakeMode = this.getIntent().getStringExtra("GAKE_MODE");
        if (!TextUtils.isEmpty(shakeMode)) {
            // The no-argument Handler posts to the main thread's looper, so the blinking starts
            // 200 ms after onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ShakeThread().start();
                }
            }, 200);
        }

    }

    private void findViews()
    {
        menu_easy = findViewById(R.id.menu_easy);
        menu_easy.setOnClickListener(this);

        menu_normal = findViewById(R.id.menu_normal);
        // A locked mode gets the locked image and no listener, so taps on it do nothing and
        // onClick never sees its id.
        if(!PrefManager.getLevelPassed("mode_easy", PrefManager.MAX_LEVEL_COUNT))
        {
            menu_normal.setImageResource(R.drawable.mode_normal_locked);
        }
        else
        {
            menu_normal.setOnClickListener(this);
        }

        menu_crazy = findViewById(R.id.menu_crazy);
        if(!PrefManager.getLevelPassed("mode_normal", PrefManager.MAX_LEVEL_COUNT))
        {
            menu_crazy.setImageResource(R.drawable.mode_crazy_locked);
        }
        else
        {
            menu_crazy.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(final View v)
    {
        // mMusicPlayer is created in onStart, which always runs before a click can be delivered.
        mMusicPlayer.play(R.raw.click);
        int id = v.getId();
        if (R.id.menu_easy == id)
        {
            Intent intent = new Intent();
            intent.setClass(this, SelectActivity.class);
            intent.putExtra("game_mode_mode", "mode_easy");
            startActivity(intent);
            // Finishing here keeps the menu off the back stack, and SelectActivity returns to it
            // by starting it again.
            finish();
        }
        else if (R.id.menu_normal == id)
        {
            Intent intent = new Intent();
            intent.setClass(this, SelectActivity.class);
            intent.putExtra("game_mode_mode", "mode_normal");
            startActivity(intent);
            finish();
        }
        else if (R.id.menu_crazy == id)
        {
            Intent intent = new Intent();
            intent.setClass(this, SelectActivity.class);
            intent.putExtra("game_mode_mode", "mode_crazy");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent backMusicServer = new Intent(this, BgMusicService.class);
        // The connection is built once and reused, so onStop always unbinds the same object that
        // onStart bound.
        if(mServiceConnection == null ){
            mServiceConnection = new BgMusicServiceConnection(this, R.raw.main_menu);
        }
        bindService(backMusicServer, mServiceConnection, BIND_AUTO_CREATE);
        mMusicPlayer = new MusicPlayer(this);
    }

    @Override
    protected void onStop() {
        unbindService(mServiceConnection);
        super.onStop();
        mMusicPlayer.release();
    }

    /**
     * Blinks the newly unlocked button ten times, 300 ms apart, for about three seconds, showing
     * the locked image on even steps and the unlocked image on odd steps. Step 9 is odd, so the
     * button ends on its unlocked image. Only the image changes, and clickability is still the one
     * findViews set.
     */
    private class ShakeThread extends Thread {
        public void run() {
            for (int i = 0; i < 10; i++) {
                // i changes on every pass, so the Runnable captures a final copy of it.
                final int step = i;
                // Views may only be touched on the UI thread, and this loop runs on its own
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if ("mode_easy".equalsIgnoreCase(shakeMode)) {
                            menu_easy.setImageResource(step % 2 == 0 ? R.drawable.mode_easy_locked : R.drawable.easy);
                        } else if ("mode_normal".equalsIgnoreCase(shakeMode)) {
                            menu_normal.setImageResource(step % 2 == 0 ? R.drawable.mode_normal_locked : R.drawable.normal);
                        } else if ("mode_crazy".equalsIgnoreCase(shakeMode)) {
                            menu_crazy.setImageResource(step % 2 == 0 ? R.drawable.mode_crazy_locked : R.drawable.crazy);
                        }
                    }
                });

                try {
                    // An interrupt is swallowed and the loop goes on to the next step.
                    sleep(300);
                } catch (InterruptedException e) {
                }
            }
        }
    }

}
