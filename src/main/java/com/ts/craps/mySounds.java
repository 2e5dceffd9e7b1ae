/*
 * Keeps one shared SoundPool and a map from the game's sound keys to loaded sample ids, all in
 * static fields. initSounds creates the pool, the map and the audio manager, so it must run before
 * addSound, loadSounds or the play and stop calls. cleanup releases the pool and clears the map,
 * and after that initSounds and loadSounds must run again before sounds play.
 */
package com.ts.craps;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class mySounds {
	
	private static AudioManager mAudioManager;
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;
	private	static Context mContext;
	private static mySounds _instance = null;

	/**
	 * These are keys into soundPoolMap. loadSounds fills bonushole, bounce, cashreg, coinso2,
	 * menuoption, casinoslot and bet1, but not cashfalling, vol or spin.
	 */
	public static int bonushole=0, bounce=1, casinoslot=11;
	public static int cashfalling=2, cashreg=3, coinso2=5, 
			menuoption=6, vol=7, bet1=8, spin=10;
	
	
	private mySounds(){
	}
	
	public synchronized static mySounds getInstance(){
		if (_instance == null)
			_instance =  new mySounds();
		
		return _instance;
	}

	
	public static void initSounds(Context theContext) { 
    	mContext = theContext;
        // Up to four sounds play at once on the music stream. The quality argument 0 is the
        // default.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<Integer, Integer>(); 
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
  	} 
	
	public static void addSound(int Index,int SoundID) { 
	        soundPoolMap.put(Index, soundPool.load(mContext, SoundID, 1)); 
	 } 
	
	public static void loadSounds(){
		soundPoolMap.put(bonushole, soundPool.load(mContext, R.raw.bonus_hole, 1));
		soundPoolMap.put(bounce, soundPool.load(mContext, R.raw.bounce, 1));
		soundPoolMap.put(cashreg, soundPool.load(mContext, R.raw.cashreg, 1));
		soundPoolMap.put(coinso2, soundPool.load(mContext, R.raw.coinso2, 1));
		soundPoolMap.put(menuoption, soundPool.load(mContext, R.raw.menu_option, 1));
		soundPoolMap.put(casinoslot, soundPool.load(mContext, R.raw.casinoslot1, 1));
		soundPoolMap.put(bet1, soundPool.load(mContext, R.raw.bet, 1));
	}
		 
	 public static void playSound(int index, float speed) {
	        // Released by cleanup while paused; a spin that ends meanwhile plays nothing.
	        if(soundPool==null)
	        	return;
	        // The volume is the music stream's current level as a fraction of its maximum. For
	        // example, level 6 of 15 gives 0.4 for both the left and right channels.
	        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // Priority 1 and loop 0 play the sample once, and speed is the playback rate.
	        soundPool.play(soundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed);
	 } 

	 public static void stopSound(int index) {
	        soundPool.stop(soundPoolMap.get(index));
	 } 
	 
	 public static void cleanup() { 
	        soundPool.release();
	        soundPool = null;
	        soundPoolMap.clear();
	        mAudioManager.unloadSoundEffects();
	      
	        // Clearing the singleton makes the next getInstance call build a new object.
	        _instance = null;
	}
	
}
