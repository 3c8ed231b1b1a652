/*
 * Plays one audio clip at a time through a single MediaPlayer, loaded from an app raw resource id
 * or a file, with volume set from a 0–100 level. The loadSound methods release the current player
 * before building a new one. playSound rebuilds a player on the default raw clip when none exists,
 * so playing can follow a stop or a release.
 */
package com.callenia.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.klddz.ddz.activity.R;

import java.io.File;

/**
 * Wraps one MediaPlayer; the player is null after stopSound or releaseSound until playSound
 * rebuilds it.
 */
public class PlaySound {
	public  MediaPlayer mPlayer;
	public  long musicTime = 0;
	public  long musicTotaltime = 0;
	public String musicName;
	public  int recordTime;
	
	public int soundLevel = 100;
	Context context = null;
	/** Creates a new instance of Sound */
	public PlaySound(Context context,int sid) {
		try {
			this.context = context;
			mPlayer = new MediaPlayer();
			// The android.resource URI addresses the raw resource by package name and numeric id;
			// any failure is swallowed, leaving the player unprepared.
			mPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + sid));
			mPlayer.prepare();
		} catch (Exception e) {}
	}
	public void loadSound(Context context,File file){
		musicName = file.getName();
		Uri uri =Uri.fromFile(file);
		try {
			releaseSound();
			mPlayer = MediaPlayer.create(context, uri);
			// Duration in milliseconds; it keeps its old value if create fails.
			musicTotaltime = mPlayer.getDuration();
			 mPlayer.prepare();  
		} catch (Exception e) {}	
		
		
	}
	public void loadSound(Context context,int id) {
		try {
			releaseSound();
			mPlayer = MediaPlayer.create(context, id);
			musicTotaltime = mPlayer.getDuration();
		} catch (Exception e) {}
	}
	
	public long getTime(){
		return mPlayer.getCurrentPosition();
	}
	public void reset() {
		recordTime = 0;
		mPlayer.reset();
	}
	public void playSound(boolean looping) {
		try {
			if(mPlayer==null){
				mPlayer = new MediaPlayer();
				mPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fp));
				mPlayer.prepare();
			} 
			// Maps the 0–100 level to MediaPlayer's 0.0–1.0 gain, e.g. 50 gives 0.5 on both
			// channels.
			float soundValue=soundLevel/100f;
			mPlayer.setVolume(soundValue, soundValue);
			mPlayer.start();
			mPlayer.setLooping(looping);
		} catch (Exception e) {
			// Clearing the player makes the next playSound rebuild it.
			mPlayer=null;
		}
	}
	public void pauseSound(){
		try {
			mPlayer.pause();
		} catch (Exception e) {}
	}
	
	
	public void stopSound() {
		try { 
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setlevel(int level){
		soundLevel=level;
	}
	public void releaseSound(){
		try {
	    mPlayer.release();
	    mPlayer = null;
		} catch (Exception e) {}
	}
	public void getMusicLength() {
		try {
			musicTime = mPlayer.getCurrentPosition();
		} catch (Exception e) {}
	}
}
