package com.galdedex.fs003;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays short sounds such as the click; each play gets its own player, freed when it ends.
 */
public class MusicPlayer {

	private Context mContext;
	private List<MediaPlayer> mPlayers = new ArrayList<MediaPlayer>();

	public MusicPlayer(Context context) {
		this.mContext = context;
	}

	public void play(int resId) {
		MediaPlayer player = MediaPlayer.create(mContext, resId);
		mPlayers.add(player);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mPlayers.remove(mp);
				mp.release();
			}
		});
		player.start();
	}

	public void release() {
		for (MediaPlayer player : mPlayers) {
			player.release();
		}
		mPlayers.clear();
	}
}
