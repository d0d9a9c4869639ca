/*
 * Shows the saved drawing set as a fullscreen slideshow. PNGs from app storage go into the
 * SlideShowView, and a background thread waits the chosen interval between slides, posting each
 * advance to the UI thread through a Handler. Lifting a finger stops the loop and opens a slider
 * dialog; the value picked there becomes the new wait, and a fresh thread starts. Each thread
 * stops when the ConditionVariable it captured is opened, which startLoop and onDestroy do, and
 * doneslides caps advances across all threads.
 */
package com.android.thewongandonly.QuickDraw;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.thewongandonly.Draw3.BaseActivity;
import com.android.thewongandonly.Draw3.QuickSet;
import com.android.thewongandonly.slideshow.DrawableSlide;
import com.android.thewongandonly.slideshow.SlideShowView;
import com.android.thewongandonly.tools.SliderDialog;

import java.util.LinkedList;

public class SlideShowActivity extends BaseActivity implements 
							SliderDialog.OnProgressChangedListener, View.OnTouchListener{
	private int mcurrentSetIndex =0;	
	private int doneslides = 1;
	private final static int MAXLOOP=500;
	private Handler waitslideShowNextHandler;
	private ConditionVariable mCondition;
	private int mwaitinmiliseconds = 1000; //time between slides. 
	private volatile boolean mcontinue = true;
	private SliderDialog sd = null;
	private SlideShowView ss ;

    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.slideshowmain);
		onCreateRestorePreference();

		initLayout();
		waitslideShowNextHandler = new Handler();
		// Must exist before startLoop, which opens the current condition before replacing it.
		mCondition = new ConditionVariable(false);
		startLoop();
	}

	private void startLoop(){
		this.mcontinue = true;
		// Opening the previous thread's condition makes its pending block return true, which ends
		// that loop at once.
		mCondition.open(); //unlock the locked condition.
		mCondition = new ConditionVariable(false);
		Thread aThread = new Thread(null,createTask(),"startslideshow");
		aThread.start();
	}
	
	private void showDialog(){
		if (this.sd == null){
			// Starts the slider at the current wait: 1000 ms gives round((1000 - 3000) / -2.9) =
			// 690.
			this.sd = new SliderDialog(this,this,milisecondsToProgress(mwaitinmiliseconds));
			this.sd.show();
		}
	}
	
	/**
	 * Progress 690 maps back to 3000 - 2001 = 999 ms.
	 */
	private int progressToMiliseconds(int progress){
		// at progress = 0, mili = 3000; each progress step shortens the wait by 2.9 ms
		return Math.round((-2.90f * progress)+ 3000);
	}
	
	private int milisecondsToProgress(int mil){
		return Math.round((mil - 3000)/-2.90f);
	}

	public void progressChanged(int progress) {
		// Cleared so the next touch opens a fresh dialog.
		this.sd = null;
		this.mwaitinmiliseconds = progressToMiliseconds(progress);
		startLoop();
	}
	
	public void initLayout() {
       	ss = (SlideShowView) this.findViewById(R.id.slideshowview);
       	ss.setSlides( getSlides(getBaseContext(), mcurrentSetIndex) );
       	ss.drawCurrentSlide();
       	ss.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (v instanceof SlideShowView) {
			final int action = ev.getAction();
			switch (action) {
			    case MotionEvent.ACTION_UP: {
			    	// The thread sees this at its next doOnemore check, so a wait already under
			    	// way may still advance one slide.
			    	this.mcontinue = false;
			    	showDialog();
			    }
			    break;
			    default :
			    	break;
			}
			return true; }
			else {
				return false;
			}
	}

	
	private Runnable createTask(){
		// each thread keeps the condition it was started with, so opening it stops that thread
		final ConditionVariable condition = mCondition;
		return new Runnable() {
			public void run() {
				int w = 0;
				try {
					// stops when the condition is opened before the wait elapses
					while ( w < MAXLOOP && doOnemore() && !condition.block(mwaitinmiliseconds) ){
						w++;						
						// Runs on the thread that created the Handler in onCreate; exceptions from
						// drawNextSlide, for example when no slide is current, are ignored.
						waitslideShowNextHandler.post(new Runnable() {
							public void run() {
								try {
									ss.drawNextSlide();
								} catch (Exception e) {
								}
							}
						});						
						}
				} catch (Exception e) {}
			}
			};
	}
	
	private synchronized boolean doOnemore() {
		// Synchronized because all loop threads share doneslides; it starts at 1 and the old value
		// is compared, so 499 calls return true in total.
		return this.mcontinue && (this.doneslides++ < MAXLOOP);
	}

	/**
	 * Walks app files last to first. Index above 0 keeps PNGs starting with that QuickSet's text;
	 * index 0 keeps PNGs not starting with "S". Names starting with "last.png" are always skipped.
	 */
	static LinkedList<DrawableSlide> getSlides(Context context, int mcurrentSetIndex) {
		LinkedList<DrawableSlide> slides = new LinkedList<DrawableSlide>();
		DrawableSlide currentSlide;
		String[] strFileListtemp = context.fileList();
		int l = strFileListtemp.length;
		String begins = new QuickSet(mcurrentSetIndex).toString();
		Context c = context.getApplicationContext();
		for (int number = l - 1; number >= 0; number--) {
			final String name = strFileListtemp[number];
			if (mcurrentSetIndex > 0){
    			if (name.startsWith(begins) &&
    				name.endsWith(".png") &&
    				!name.startsWith("last.png")) {
		    			currentSlide = new DrawableSlide(name,c);
		    			slides.add(currentSlide);
		    		}    				
			} else {
	    			if (!name.startsWith("S") &&
	    				name.endsWith(".png") &&
	   					!name.startsWith("last.png") ) {
				    			currentSlide = new DrawableSlide(name,c);
				    			slides.add(currentSlide);
				    	}
				}
		}
		return slides;
	}

	private void onCreateRestorePreference() {
		try {
			SharedPreferences preferences = getSharedPreferences("DrawPrefsFile", Context.MODE_PRIVATE);
			this.mcurrentSetIndex = preferences.getInt("KEYSET", 0);
			// The wait always restarts at 1000 ms; only the set index comes from preferences.
			this.mwaitinmiliseconds = 1000;
		} catch (Exception e){
		}
	}

	@Override
	public void onDestroy() {
		// Lets the current loop thread stop waiting and exit.
		mCondition.open();
		if (sd != null) {
			sd.dismiss();
		}
		super.onDestroy();
	}

}
