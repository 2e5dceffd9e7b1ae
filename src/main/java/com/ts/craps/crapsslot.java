/*
 * A craps game shown as two slot-style dice reels. onCreate wires the buttons and restores
 * credits, bet and sound from gameScore. It then builds both reel strips and gives each reel a
 * timer whose AnimationRoutine runs performSpin on the UI thread. A spin, from the button or a
 * shake, charges the bet when a round starts and scrolls both reels until each lands on a random
 * face. When both reels have stopped, determineSpin and determineWin apply the come-out and point
 * rules, pay or save credits, and re-enable the controls. Credits also travel to and from the
 * score service as Base64 text inside a score element through the ScoreRecoverListner callbacks.
 */
package com.ts.craps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ts.social.Base64;
import com.ts.social.ScoreRecoverListner;
import com.ts.social.TiddaAdUtility;
import com.ts.social.TiddaService1;
import com.ts.social.games;
import com.ts.social.scoreMain;
import com.ts.utility.usageDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.xml.sax.Attributes;

public class crapsslot extends Activity implements ScoreRecoverListner{
	/**
	 * Request codes for the Help or games screens and for the scoreMain screen; no result handler
	 * uses them here.
	 */
	int NEW_TEXT_REQUEST2=2;
	int NEW_TEXT_REQUEST3=3;
    /**
     * Tick counter shared by both reel timers; performSpin plays the spin sound when it is a
     * multiple of 12 and resets it to 0 once both reels stop.
     */
    int nPlaySpinSound=0;
    boolean bSound=true;
    slotwheel wheel1=new slotwheel(),wheel2=new slotwheel();
	/**
	 * nBet stays in 1..10 through the bet buttons; nCredits starts at 100 and is replaced by the
	 * stored amount in onCreate.
	 */
	int nBet=1, nCredits=100,nPlayed=0,nProgressWheel=0;
	
	Button butSpin,butSound,butApp,butReset,butBet,butBetMax,btTarget,btSum;
	TextView gameResult,handGot;
	String gameStatusText;
	Button lblBet,lblCredits,lblWinnerPaid;
	ImageView imgCard1,imgCard2;
	LinearLayout lyout,lyout2;
	AnimationRoutine animationRoutine,animationRoutine2;
	List<slotImage> slotImages=new ArrayList<slotImage>();
	List<slotImage> slotImages2=new ArrayList<slotImage>();
	boolean bFirstTime=true,bSpinning=false;
	Timer t,t2,timerSpin;
	TimerTask tskSpin;
	
	/**
	 * nCard1 and nCard2 hold zero-based die faces 0..5; nTarget is the craps point, and 0 means
	 * the next roll is a come-out roll.
	 */
	int i,nCard1,nCard2,nTarget;
	int hold_counter;
	private shakelistner mShaker;
	enum Status {DEAL_AGAIN,HIGH_CARD,PAIR,TWO_PAIR,THREE_OF_A_KIND,STRAIGHT,FLUSH,FULL_HOUSE,FOUR_OF_A_KIND,STRAIGHT_FLUSH,ROYAL_FLUSH,WIN,LOSE,SPIN,INIT};
	/**
	 * Only DEAL_AGAIN, WIN and LOSE let spinWheels start a new paid round; SPIN marks a round
	 * still in progress, including the whole point phase.
	 */
	Status game_status;
	int bet_ratio=1;
	Random rd;
	Timer flashBanner;
	ImageView startingBannerImage;
	List <String> cards,cardsImageID;
	gameScore oScore;
	/**
	 * Stops shake detection and releases the sounds; onResume reloads them on every resume after
	 * the first.
	 */
	public void onPause() 
	{
		  mShaker.pause();
		  mySounds.cleanup();
		  super.onPause();
    }
    public void onDestroy() 
    {
		  super.onDestroy();
  }
	
	 public void onResume() 
	{
		        mShaker.resume();
		        super.onResume();
		        // On the first resume the one-shot tasks made in initSlotWheel place each reel at
		        // its starting offset 200 ms later; performSpin then cancels those timers.
		        if(bFirstTime)
		        {
		        	bFirstTime=false;
		        	 t.schedule(animationRoutine, 200);
		        	 t2.schedule(animationRoutine2, 200);
		        }	
		        else
		        {
		        	mySounds.getInstance();
			        mySounds.initSounds(this);          
			        mySounds.loadSounds();
		        	
		        }

	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newslot);
        game_status=Status.DEAL_AGAIN;
        btTarget=(Button) findViewById(R.id.butTarget);
        btSum=(Button) findViewById(R.id.butSum);
      	gameResult=(TextView) findViewById(R.id.result);
        gameResult.setText("");
        handGot=(TextView) findViewById(R.id.pokerhand);
        handGot.setText("");
        
    	// Sounds are loaded here before any handler below can call playSound.
    	mySounds.getInstance();
        mySounds.initSounds(this);          
        mySounds.loadSounds();
        
      	// Image resource ids are stored as decimal strings; displayCards turns them back with
      	// Integer.parseInt, indexed by a 0..5 card value.
      	cardsImageID=new ArrayList<String>();
	    cardsImageID.add("2130837581");
	    cardsImageID.add("2130837582");
	    cardsImageID.add("2130837583");
	    cardsImageID.add("2130837584");
	    cardsImageID.add("2130837585");
	    cardsImageID.add("2130837586");
	    // The static scoreMain settings are filled in before getUniqueID, and again before the
	    // top-score screen opens, because that screen reads them.
	    scoreMain.gameName="crapslot";
	    scoreMain.bRichest=false;
	    scoreMain.listner=this;
	    scoreMain.DBPath="/data/data/com.ts.craps/databases/score1.sqlite";
	    scoreMain.getUniqueID();
	    if(scoreMain.devKey.compareToIgnoreCase("")==0)
	    {
	    	scoreMain.retrieveUniqueID();
	    }
	    rd=new Random();
	    nCard1=0;
	    nCard2=0;
        
	    initializeAds();
        lblWinnerPaid=(Button) findViewById(R.id.winnerpaid);
    	lblBet=(Button) findViewById(R.id.betamount);
    	lblCredits=(Button) findViewById(R.id.credtits);
        
    	Typeface myTypeface = Typeface.createFromAsset(getAssets(), "DS-DIGI.TTF");
        lblWinnerPaid.setTypeface(myTypeface);
        lblWinnerPaid.setTextScaleX(1.3f);
        lblBet.setTypeface(myTypeface);
        lblBet.setTextScaleX(1.3f);
        lblCredits.setTypeface(myTypeface);
        lblCredits.setTextScaleX(1.3f);
        btTarget.setTypeface(myTypeface);
        btTarget.setTextScaleX(1.4f);
        btSum.setTypeface(myTypeface);
        btSum.setTextScaleX(1.4f);
        
        btTarget.setText("0");
        btSum.setText("0");
        
    	nBet=1;
    	
    	// Defaults are loaded into gameScore first, so any value getScore leaves unchanged stays
    	// the starting value for credits, bet and sound.
    	oScore=new gameScore();
		 oScore.setSound(bSound);
		 oScore.setAmount(nCredits);
		 oScore.setBet(nBet);
		 oScore.getScore("/data/data/com.ts.craps/databases/score1.sqlite");
		 nCredits=oScore.getAmount();
		 nBet=oScore.getBet();
		 bSound=oScore.getSound();
		 
		 lblBet.setText(""+nBet);
		 lblCredits.setText(""+nCredits);
        
        Button helpbutton = (Button)findViewById(R.id.buthelp);
        helpbutton.setOnClickListener(new View.OnClickListener() 
        {
        	public void onClick(View arg0) 
        	{
	                //After the button click, we want to launch the Help activity...
	                //Intent is used to switch from one activity to another.

	                Intent intent = new Intent(crapsslot.this, Help.class);
	
	                //launch the Help activity here
	                startActivityForResult(intent, NEW_TEXT_REQUEST2);
            }
		});  
        
        butApp=(Button) findViewById(R.id.butApps);
        butApp.setOnClickListener(new View.OnClickListener() 
        { 
        	 public void onClick(View arg0) 
        	 {        		 
                 //After the button click, we want to launch the Apps activity...
                 //Intent is used to switch from one activity to another.

                 Intent intent = new Intent(crapsslot.this, games.class);

                 //launch the Apps activity here
                 startActivityForResult(intent, NEW_TEXT_REQUEST2); 
        	 }
        }); 
	  
        butBet=(Button) findViewById(R.id.butbet);
        butBet.setOnClickListener(new View.OnClickListener() 
        {

			@Override
			public void onClick(View arg0) 
			{
				// Cycles the bet through 1..10: 3 becomes 4, and 10 wraps back to 1.
				if(nBet==10)
					nBet=1;
				else
					nBet++;
				
				if(bSound)
					mySounds.playSound(mySounds.bet1, 1);
				
				lblBet.setText(""+nBet);

			} 
        	
        });

        butBetMax=(Button) findViewById(R.id.betmax);
        butBetMax.setOnClickListener(new View.OnClickListener() 
        {

			@Override
			public void onClick(View arg0) 
			{
				if(bSound)
					mySounds.playSound(mySounds.bet1, 1);
				lblBet.setText("10");
				nBet=10;

			} 
        	
        });

        butReset=(Button) findViewById(R.id.reset);
        butReset.setOnClickListener(new View.OnClickListener() 
        {

			@Override
			public void onClick(View arg0) 
			{
				if(bSound)
					mySounds.playSound(mySounds.menuoption, 1);
				
				// Resets only the field and label; the value is saved with the next round result
				// in determineSpin.
				lblCredits.setText("100");
				nCredits=100;

			} 
        	
        });        

        
        butSound=(Button) findViewById(R.id.butSound1);
        butSound.setOnClickListener(new View.OnClickListener() 
        {

			@Override
			public void onClick(View arg0) 
			{
                // Toggling bSound silences every later playSound call, since each one checks the
                // flag first; the choice is saved with the next score update.
                if(bSound)
                {
                	butSound.setBackgroundResource(R.drawable.soundoff);
                	bSound=false;
                }
                else
                {
                	butSound.setBackgroundResource(R.drawable.soundon1);
                	bSound=true;
                }
			} 
        });
        // Shows the sound state restored from gameScore.
        if(!bSound)
        	butSound.setBackgroundResource(R.drawable.soundoff);
        else
        	butSound.setBackgroundResource(R.drawable.soundon1);

        butSpin=(Button) findViewById(R.id.spin);
        butSpin.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				spinWheels();
			} 
        });
        
        Button butTopScorer=(Button) findViewById(R.id.butTopScore);
        butTopScorer.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
		       	scoreMain.gameName="crapslot";
   	        	scoreMain.gameScore=""+nCredits;
   	        	scoreMain.DBPath="/data/data/com.ts.craps/databases/score1.sqlite";
   	        	scoreMain.getUniqueID();
		        Intent intent = new Intent(crapsslot.this, scoreMain.class);
		        startActivityForResult(intent, NEW_TEXT_REQUEST3);
			} 
        });
        
        slotImages.add(new slotImage(R.drawable.dice1,shape.dice1));
        slotImages.add(new slotImage(R.drawable.dice2,shape.dice2));
        slotImages.add(new slotImage(R.drawable.dice3,shape.dice3));
        slotImages.add(new slotImage(R.drawable.dice4,shape.dice4));
        slotImages.add(new slotImage(R.drawable.dice5,shape.dice5));
        slotImages.add(new slotImage(R.drawable.dice6,shape.dice6));

        // The second strip holds the same faces in a different order. performSpin picks a face
        // from the list of its own reel, so index 0 is dice1 on reel 1 but dice4 on reel 2.
        slotImages2.add(new slotImage(R.drawable.dice4,shape.dice4));
        slotImages2.add(new slotImage(R.drawable.dice5,shape.dice5));
        slotImages2.add(new slotImage(R.drawable.dice6,shape.dice6));
        slotImages2.add(new slotImage(R.drawable.dice1,shape.dice1));
        slotImages2.add(new slotImage(R.drawable.dice2,shape.dice2));
        slotImages2.add(new slotImage(R.drawable.dice3,shape.dice3));
 	     
 	     // ShakeListener initialization
 	    mShaker = new shakelistner(this);
 	    // The spin button is disabled during a spin, but a shake can still come in, so bSpinning
 	    // guards against starting a second spin.
 	    mShaker.setOnShakeListener(new shakelistner.OnShakeListener () 
 	   	{
 		      	public void onShake() 
 		      	{
 		      		if(!bSpinning)
 		      		{
 		      			spinWheels();
 		      		}
 		      	}
 		});
 	    
 	   initSlotWheel();
 	   scoreMain.ScheduleBackup();
 	   showStartingBanner();
    } 
    
    void showStartingBanner()
    {
    	Locale curLocale = getResources().getConfiguration().locale;
    	 startingBannerImage=(ImageView) findViewById(R.id.startingbanner);
    	// The banner is shown only for the Korean country and language pair, and is hidden after 6
    	// seconds. The hiding is posted to the UI thread because TimerTask runs on the timer's own
    	// thread, and the timer then cancels itself.
    	if(curLocale.getCountry().compareToIgnoreCase("kr")==0 && curLocale.getLanguage().compareToIgnoreCase("ko")==0)
		{
    		startingBannerImage.setImageResource(R.drawable.eightien);
    		startingBannerImage.bringToFront();    		
    		flashBanner =new Timer();
        	TimerTask ttFlash = new TimerTask()
        	{
        		@Override public void run() 
        		{
        			runOnUiThread(new Runnable()
        			{
        				@Override public void run()
        				{
        					startingBannerImage.setVisibility(View.GONE);
        				}
        			});
        			flashBanner.cancel();
        		}
        	};
        	flashBanner.schedule(ttFlash, 6000);
		}
    	else
    	{
    		startingBannerImage.setVisibility(View.GONE);
    	}
    }
    /**
     * The bet is charged only when the previous round ended. While a point is set, game_status
     * stays SPIN, so rolls after the come-out cost nothing. For example, with 100 credits and a
     * bet of 5, the come-out roll leaves 95 and later point rolls leave it there.
     */
    void spinWheels()
    {
			 bSpinning=true;
			 gameStatusText="";
			 gameResult.setText("");
			 handGot.setText("");
			 lblWinnerPaid.setText("0");
			 
		    if(game_status==Status.DEAL_AGAIN || game_status==Status.WIN || game_status==Status.LOSE)
		    {
		    	 game_status=Status.SPIN;
		    
		    	 nCredits=nCredits-nBet;
		    	 lblCredits.setText(""+nCredits);
		    	 
		    	 butBet.setBackgroundResource(R.drawable.butbetdisabled);
		    	 butBetMax.setBackgroundResource(R.drawable.betbetmaxdisabled);
		    	 butSpin.setBackgroundResource(R.drawable.butspindisabled);
		    	 butReset.setBackgroundResource(R.drawable.butresetdisabled);
		    }
		    
		    // With no point set, a new round starts, so the target and sum displays are cleared.
		    if(nTarget==0)
		    {
		    	btTarget.setText("0");
		        btSum.setText("0");
		    }
		    
		     butBet.setBackgroundResource(R.drawable.butbetdisabled);
	    	 butBetMax.setBackgroundResource(R.drawable.betbetmaxdisabled);
	    	 butSpin.setBackgroundResource(R.drawable.butspindisabled);
	    	 butReset.setBackgroundResource(R.drawable.butresetdisabled);
	    		
	    	 // All four controls stay disabled until determineSpin; bet and reset come back only
	    	 // when a round ends.
	    	 butBet.setEnabled(false);
	    	 butBetMax.setEnabled(false);
	    	 butSpin.setEnabled(false);
	    	 butReset.setEnabled(false);
		     
			 wheel1.resetSpin(110);
			 wheel2.resetSpin(165);
	         wheel1.state=slotwheel.gameState.SPINNING;
	         wheel2.state=slotwheel.gameState.SPINNING;
		     
			 // New timers are made for every spin because a cancelled java.util.Timer cannot
			 // schedule again. The 80 ms and 90 ms periods keep the two reels out of step.
			 t= new Timer(false);
		     animationRoutine=new AnimationRoutine(wheel1,t);
	         t.schedule(animationRoutine, 80,80);
	
	         t2= new Timer(false);
		     animationRoutine2=new AnimationRoutine(wheel2,t2);
	         t2.schedule(animationRoutine2, 90,90);
    }
	
    void initSlotWheel()
    {
    	 lyout=(LinearLayout) findViewById(R.id.layout1);
	     lyout2=(LinearLayout) findViewById(R.id.layout2);
	     
	     // Both scroll views consume every touch, so only the timers move the reels.
	     ScrollView scr1=((ScrollView)findViewById(R.id.scroll1));
	     
	     // swallow touches so the wheels cannot be scrolled by hand
	     scr1.setOnTouchListener(new View.OnTouchListener() 
	     {
	        public boolean onTouch(View arg0, MotionEvent arg1) 
	        {
	            return true;
	        }
	        
	     });
	     
	     ScrollView scr2=((ScrollView)findViewById(R.id.scroll2));
	 
	    scr2.setOnTouchListener(new View.OnTouchListener() 
	     {
	        public boolean onTouch(View arg0, MotionEvent arg1) 
	        {
	            return true;
	        }
	        
	     });
	    
	     // Each strip gets eight 86 px children. performSpin's wrap limit of (8-6)*86 depends on
	     // that count.
	     addImages(lyout,slotImages);
	     addImages(lyout2,slotImages2);
	     
	     scr1.setMeasureAllChildren(true);
	     scr2.setMeasureAllChildren(true);
	
	     wheel1.setScrollView(scr1);
	     wheel1.setLinearLayout(lyout);
	     wheel1.init();
	     // wheelNo tells performSpin which face list to read for this reel.
	     wheel1.wheelNo=1;
	     
	     wheel2.setScrollView(scr2);
	     wheel2.setLinearLayout(lyout2);
	     wheel2.init();
	     wheel2.wheelNo=2;
	     
	     wheel1.resetSpin(134);
	     wheel2.resetSpin(392);
	     
	     // These tasks are only scheduled once, in onResume, to place the reels; spinWheels
	     // replaces both timers and tasks.
	     t= new Timer(false);
	     animationRoutine=new AnimationRoutine(wheel1,t);
	     
	     t2= new Timer(false);
	     animationRoutine2=new AnimationRoutine(wheel2,t2);
    }
    
public enum shape {dice1,dice2,dice3,dice4,dice5,dice6};
   
   /**
    * Pairs a drawable with its face, so the face shown on a stopped reel can be turned into a
    * number.
    */
   class slotImage
   { 
	    public shape enmImage;
	    public int shapeRes;          
	    public slotImage(int nRes,shape sp) 
	    {
	      enmImage=sp;
	      shapeRes=nRes;
	    }
   }

    	   
	void displayCards()
    {
    	
    	// Each nextInt(6) gives 0..5, which matches both the cardsImageID index and the zero-based
    	// card values.
    	nCard1=rd.nextInt(6) ;
    	nCard2=rd.nextInt(6) ;
        
        imgCard1.setImageResource(Integer.parseInt(cardsImageID.get(nCard1)));
        imgCard2.setImageResource(Integer.parseInt(cardsImageID.get(nCard2)));

    }
	
    boolean determineWin()
    {   	
    	boolean won=false;
    	// The +2 turns the two zero-based faces into pip counts, so faces 3 and 4 (nCard 2 and 3)
    	// give 7.
    	int nSum=nCard1+nCard2+2;
    	if(nTarget==0)
    	{
    		// Come-out roll: 7 or 11 wins and 2, 3 or 12 loses. Any other sum becomes the point
    		// and game_status stays SPIN; for example, a sum of 6 sets nTarget to 6.
    		if(nSum==7 || nSum==11)
    		{
    			game_status=Status.WIN;
    			nTarget=0;
    			btTarget.setText("0");
    			btSum.setText(""+nSum);
    		}
    		else if(nSum==2 || nSum==3 || nSum==12) 
    		{
    			game_status=Status.LOSE;
    			nTarget=0;
    			btTarget.setText("0");
    			btSum.setText(""+nSum);
    		}   		
    		else
    		{
    			nTarget=nSum;
    			btTarget.setText(""+nTarget);
    			btSum.setText(""+nSum);    			
    		}
    	}
    	else
    	{
    		// Point phase: matching the point wins, a 7 loses, and any other sum leaves the point
    		// and status as they are. The target label keeps the old point until spinWheels clears
    		// it on the next spin.
    		if(nTarget==nSum)
    		{
    			game_status=Status.WIN;
    			nTarget=0;
    		}
    		else if(nSum==7)
    		{
    			game_status=Status.LOSE;
    			nTarget=0;
    		}
    		btSum.setText(""+nSum);
    	}

    	// Clearing bSpinning here lets a shake start the next roll.
    	bSpinning=false;
    	if(game_status==Status.WIN)
    		won=true;
    		
		return won;
    }
    
    /**
     * Builds a strip with a copy of face 5 above the six faces and a copy of face 4 below, all
     * 86x86 and stretched. Both copies index fixed positions, so the list needs at least six
     * entries.
     */
    private void addImages(LinearLayout ly,List<slotImage> imgList) 
	{
		ly.removeAllViews();
 	    int nWidth=86;
 	    int nHeight=86;
		ImageView img=null;
	    
	    ImageView img1 =  new ImageView(this);   
		int nRes1=imgList.get(5).shapeRes;
	    img1.setImageResource(nRes1);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(nWidth, nHeight);
	    img1.setScaleType(ImageView.ScaleType.FIT_XY);		                		                				                		
	    ly.addView(img1,p1);
	    
		for(int i=0;i<imgList.size();i++)
		{
		    img =  new ImageView(this);   
			int nRes=imgList.get(i).shapeRes;
		    img.setImageResource(nRes);
		    
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nWidth, nHeight);
		    img.setScaleType(ImageView.ScaleType.FIT_XY);
		    ly.addView(img,p);
		}		
		
	    ImageView img11 =  new ImageView(this);   
		int nRes11=imgList.get(4).shapeRes;
		img11.setImageResource(nRes11);
		LinearLayout.LayoutParams p11 = new LinearLayout.LayoutParams(nWidth, nHeight);
	    img11.setScaleType(ImageView.ScaleType.FIT_XY);		                		                				                		
	    ly.addView(img11,p11);	
	}
    
    /**
     * Runs on the UI thread once per tick for each reel. The first branch that matches decides
     * what happens: placement, the final result, stopping this reel's timer, or moving the reel.
     */
    void performSpin(slotwheel wheel,Timer timer)
    {
    	if(wheel.state==slotwheel.gameState.INIT)
    	{			
    		wheel.scr1.scrollTo(0,wheel.nOffset);
    		wheel.state=slotwheel.gameState.SPINNING;
    		// The placement timer has done its one task; spinWheels makes new ones.
    		timer.cancel();
    	}
    	else if(wheel1.state==slotwheel.gameState.STOPPED && wheel2.state==slotwheel.gameState.STOPPED)
    	{
    		timer.cancel();
    		wheel.state=slotwheel.gameState.WIN;
    		determineSpin();
    		nPlaySpinSound=0;
    	}
    	else if(wheel.state==slotwheel.gameState.STOPPED || wheel.state==slotwheel.gameState.WIN || wheel.state==slotwheel.gameState.LOSE)
    	{
    		timer.cancel();
    	}
    	else
    	{	
    		int nChildren=wheel.lyout.getChildCount();
    		int nScrollY=wheel.scr1.getScrollY();
    		
    		// Because both reels advance the same counter, the sound plays about every 12 combined
    		// ticks, not every 12 ticks of each reel.
    		if(nPlaySpinSound%12==0)
    			playSpinSound();
    		
    		nPlaySpinSound++;

    		// Integer division makes this true once scrollY is at least 150 (149/25 is 5, 150/25
    		// is 6), and only after four wraps.
    		if(nScrollY/25>5 && wheel.nSpins==4)
    		{
    			if(wheel.state!=slotwheel.gameState.STOPPED)
    			{
    				wheel.state=slotwheel.gameState.STOPPED;
    				// nextInt(size) gives 0..5, so nTmp is 1..6.
    				int nTmp=rd.nextInt(slotImages.size());
    				nTmp++;
    				// The stop offset is nTmp*86-38; nTmp 3 gives 220. The matching face is read
    				// from this reel's list at index nTmp-1.
    				wheel.nOffset=nTmp*86;
    				wheel.nOffset=wheel.nOffset-38;
    				wheel.scr1.smoothScrollTo(0, wheel.nOffset);
            	        	   
    				// Falls back to the first face of reel 1 if wheelNo is neither 1 nor 2.
    				slotImage img=slotImages.get(0);
    				if(wheel.wheelNo==1)
    				{
    					img=slotImages.get(nTmp-1);
    				}    				
    				else if(wheel.wheelNo==2)
    				{
    					img=slotImages2.get(nTmp-1);
    				}
    				
				    wheel.selectedFace=img.enmImage;
    			}
    		}
    		else
    		{
    			// With 8 children the limit is (8-6)*86 = 172, so once nOffset passes 127 the wheel
    			// jumps back to 0 and counts one turn. After four turns it no longer wraps and
    			// keeps moving toward the stop test.
    			if(wheel.nOffset+45>(nChildren-6)*86 && wheel.nSpins<4) //for total to spin minimum 5 turns of the wheel
    			{
    				wheel.nSpins++;	        	        
    				wheel.nOffset=0;	//reset
    			}

    			// The offset advances by 45 px every tick, so right after a wrap it is 45.
    			wheel.nOffset=wheel.nOffset+45;
    			wheel.scr1.smoothScrollTo(0, wheel.nOffset);
    		}
    	}
    }

    /**
     * Maps a code of 1..4 to a sound; any other code, or sound off, plays nothing. This class
     * calls it with 4 for a win and 2 for a loss.
     */
    private void winSound(int n)
    {    
          if(bSound)
          {
	          if(n==1)
	          {
	        	  mySounds.playSound(mySounds.cashreg, 1);
	          }
	          else if(n==2)
	          {
	        	   mySounds.playSound(mySounds.menuoption, 1);
	          }
	          else if(n==3)
	          {
	        	   mySounds.playSound(mySounds.casinoslot, 1);
	          }
	          else if(n==4)
	          {
	        	   mySounds.playSound(mySounds.bonushole, 1);
	          }
          }
           
    }
    
    private void playSpinSound ()
    {
          if(bSound)
          {
        	  mySounds.playSound(mySounds.bounce, 1);
          }	  
    }
    
    void displayRedSelect (int n)
    {
    }
    
    /**
     * Converts the stopped faces to zero-based values for determineWin. A face that matches none
     * of the six gives 0, so the card value would be -1.
     */
    private void determineSpin()
    {  
        nCard1=getDiceFaceValue(wheel1.selectedFace)-1;
        nCard2=getDiceFaceValue(wheel2.selectedFace)-1;
        
    	boolean bWin=determineWin();
    	
        // After determineWin, nTarget is 0 only when the round ended. The roll then either won or
        // lost; otherwise a point was set or is still open.
        if(nTarget==0)
        {
        	if(bWin)
	        {
	        	// A win pays twice the bet, and the stake was already taken in spinWheels, so the
	        	// net gain is one bet. With a bet of 5, credits go 100 to 95 to 105.
	        	bet_ratio=2;
		   	    gameResult.setText(getString(R.string.youwin));
		   	    nCredits=nCredits+bet_ratio*nBet;
		   	    lblWinnerPaid.setText(""+bet_ratio*nBet);
		   	    lblCredits.setText(""+nCredits);
		   	    winSound(4);
		   	    
		   	    
		   	    // Credits, sound and bet are saved after every finished round, win or lose.
		   	    oScore.nAmount=nCredits;
		   	    oScore.bSound=bSound;
		   	    oScore.nBet=nBet;
		   	    
		   	    oScore.updateScore();
	      	}
	       	else
	        {
	       		lblCredits.setText(""+nCredits);
	       		gameResult.setText(getString(R.string.tryagain));
	       		
	       		oScore.nAmount=nCredits;
	       		oScore.bSound=bSound;
	       		oScore.nBet=nBet;
		   	    
	       		oScore.updateScore();
	            winSound(2);
	        } 
        	
        }
        else
        {
        	gameResult.setText(getString(R.string.spinagain));
        }
        
    	// Bet, bet max and reset are re-enabled only at the end of a round, so the bet cannot
    	// change while a point is open. Spin is always re-enabled.
    	if(game_status==Status.WIN || game_status==Status.LOSE)
    	{
		    butBet.setBackgroundResource(R.drawable.butbet);
		    butBetMax.setBackgroundResource(R.drawable.butbetmax);
		    butReset.setBackgroundResource(R.drawable.butreset);
		    
		    butBet.setEnabled(true);
		    butBetMax.setEnabled(true);
		    butReset.setEnabled(true); 
    	}
	    
	    butSpin.setBackgroundResource(R.drawable.butspin);
	    butSpin.setEnabled(true);
    }

    /**
     * A TimerTask runs on the timer's thread, so it posts performSpin to the UI thread, which owns
     * the views. It also keeps its own timer so performSpin can cancel it.
     */
    private class AnimationRoutine extends TimerTask 
    {
    	slotwheel wheel;
    	Timer timer;
    	
    	public AnimationRoutine(slotwheel whl,Timer tt)
        {
    		wheel=whl;
    		timer=tt;
        }
    	
        public void run() 
        {
        	runOnUiThread(new Runnable() 
            {
        		public void run() 
            	{    
        			performSpin(wheel,timer);
        		}
        	});   		
    	}
    }
    /**
     * Returns 1..6 for the six faces and 0 for any other value, including null.
     */
    int getDiceFaceValue(shape sh)
    {
    	int value=0;
    	if(sh==shape.dice1)
    		value=1;
    	else if(sh==shape.dice2)
    		value=2;
    	else if(sh==shape.dice3)
    		value=3;
    	else if(sh==shape.dice4)
    		value=4;
    	else if(sh==shape.dice5)
    		value=5;
    	else if(sh==shape.dice6)
    		value=6;
    	
    	return value;	
    }
    
    String getImage(shape sp)
    {
    	String img="";
    	
    	return img;
    }
  	/**
  	 * Keeps only the text before the first '.', so "105.0" becomes "105". Long.parseLong throws on
  	 * anything else, and dataReceived relies on that to report failure. The saved amount is
  	 * nCredits, while the label shows the parsed text.
  	 */
  	public void updateScore(String scr)
	{
      int np=scr.indexOf(".");
      
      if(np!=-1)
      {
	      scr=scr.substring(0,np);
      }
      
      // validates the score text; throws on a non-numeric value
      Long.parseLong(scr);

	  oScore.nAmount=nCredits;
      oScore.bSound=bSound;
      oScore.nBet=nBet;
      oScore.updateScore();
	 
	  lblCredits.setText(scr);
	}

	/**
	 * Truncates scr at the first '.' and adds it to the stored "credits" value, which defaults to
	 * "0". With "50" stored and scr "20.5", the stored value becomes 70. Integer.parseInt throws
	 * for text that is not a number or is outside int range.
	 */
	public void AddCoins(String scr)
	{
      int np=scr.indexOf(".");
      String s=scr;
      if(np!=-1)
      {
    	  s=scr.substring(0,np);
      }
      
	  String value=usageDB.getValue("credits", "0");
	  
	  long nCr=Long.parseLong(value);
	  nCr=nCr+Integer.parseInt(s);
	  
	  usageDB.updateValue("credits", ""+nCr);
	}
	
	/**
	 * Works like AddCoins but subtracts. With "50" stored and scr "20", the stored value becomes
	 * 30.
	 */
	public void RemoveCoins(String scr)
	{
      int np=scr.indexOf(".");
      String s=scr;
      if(np!=-1)
      {
    	  s=scr.substring(0,np);
      }
      
	  String value=usageDB.getValue("credits", "0");
	  
	  long nCr=Long.parseLong(value);
	  nCr=nCr-Integer.parseInt(s);
	  
	  usageDB.updateValue("credits", ""+nCr);
	}	

	@Override
	public boolean dataReceived() {
		boolean bRet=false;
		try
		{
			updateScore(""+nCredits);
			bRet=true; 
			
			scoreMain.gameScore=""+nCredits;
		}
		catch(Exception ex)
		{		
		}
		
		return bRet;
	}
	
	/**
	 * Backup format: the credits as decimal text, Base64-encoded, inside a single score element.
	 * xmlEndElement reverses these steps.
	 */
	public String prepareBackupData()
    {
	      String data="";
	      data=data+"<score>";
	    
	  	  String strTemp=""+nCredits;
	  	  data=data+Base64.encodeBytes(strTemp.getBytes());
	  	  data=data+"</score>";
	  	  
		  return data;
    }
	
	@Override
	public void xmlStartElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI, String localName, String qName, Attributes atts)
	{
		// Clears the collected text at the start of each score element, so only that element's
		// content is decoded when it ends.
		if(localName.equals("score"))
		{
			parseDataSet.resetsllExtractedString();
		}
	}

	@Override
	public void xmlEndElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI, String localName, String qName) 
	{
		// A decode or parse failure is ignored and leaves nCredits as it was. The credits label is
		// not refreshed here.
		if(localName.equals("score"))
		{
             try
             {
				String encoded= parseDataSet.getsllExtractedString();
				String decoded=new String(Base64.decode(encoded));	
			    nCredits=Integer.parseInt(decoded);
             }
             catch(Exception ex)
             {
            	 
             }
		}
	}
	
	/**
	 * Places a banner ad in the frame reserved for it by the layout, keyed by the game name.
	 */
	void initializeAds()
	{
	    // Configure the Ad properties
        FrameLayout ly=(FrameLayout)findViewById(R.id.adFrameLayout);
        TiddaAdUtility.initBannerNativeAd(this, ly, "crapsslot", 20, "YOUR_AD_UNIT_ID", "YOUR_MEDIA_CODE", "YOUR_ZONE_CODE", "YOUR_FLURRY_AD_ID");
	}	
  
}
