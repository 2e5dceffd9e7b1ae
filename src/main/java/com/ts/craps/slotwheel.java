/*
 * Holds the state of one reel: its views, the vertical scroll offset, how many spins it has made
 * out of nTotalSpins, the selected face and a gameState. setScrollView must be called before init
 * or either resetSpin, because they use scr1 directly.
 */
package com.ts.craps;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class slotwheel {
	
	public enum gameState {
		INIT, SPINNING, WIN, LOSE, STOPPED;
	}
	
	public int nOffset =0;
	public int nSpins = 0;
	public int nTotalSpins = 3;
	public int wheelNo = 0;
	
	public crapsslot.shape selectedFace;
	public gameState state = gameState.INIT;
	
	public ScrollView scr1;
	public LinearLayout lyout;
	public Timer t;
	public TimerTask animationRoutine;
	
	public boolean isSpinDone(){
		// True only when nSpins equals nTotalSpins exactly, which is 3 unless changed.
		return (nSpins == nTotalSpins);
	}

	public void setScrollView(ScrollView scroll){
		scr1 = scroll;
	}
	
	public void setLinearLayout(LinearLayout lLayout){
		lyout = lLayout;
	}
	
	/**
	 * setScrollView must be called first. nOffset is the vertical scroll offset applied to the wheel.
	 */
	public void resetSpin(int i){
		nSpins = 0;
		nOffset = i;
		state = gameState.INIT;
		scr1.scrollTo(0, nOffset);
	}
	
	public void resetSpin(){
		nSpins = 0;
		// Uses 37 as the default scroll offset, the same as calling resetSpin(37).
		nOffset = 37;
		state = gameState.INIT;
		scr1.scrollTo(0, nOffset);
	}
	
	public void init(){
		// Turns on smooth scrolling and a 20-pixel vertical fading edge on the reel's ScrollView.
		scr1.setSmoothScrollingEnabled(true);
		scr1.setSoundEffectsEnabled(true);
		scr1.setVerticalFadingEdgeEnabled(true);
		scr1.setFadingEdgeLength(20);
		
		state =gameState.INIT;
	}
	
	public void spin(){
		
	}
	
}
