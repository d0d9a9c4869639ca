/*
 * Shows a pen dialog that edits color through four ARGB bars, a color wheel and presses on each
 * bar's number label, plus a width bar and an eraser box, and reports the result on OK through
 * PenPickerDialog.OnPenChangedListener. initcolor pushes a whole color onto the four bars; each
 * bar move then comes back through onProgressChanged, which refreshes that bar's label and
 * repaints the preview from all four bars. The OK handler rebuilds the color from the bars, so the
 * bars hold the result.
 */
package com.android.thewongandonly.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.thewongandonly.QuickDraw.R;

public class PenPickerDialog2 extends Dialog implements SeekBar.OnSeekBarChangeListener {
	
	private PenPickerDialog.OnPenChangedListener mPenListener;
	private SeekBar sb;
	protected float mInitialPenWidth = 10.0f;
	protected final int MAXPROGRESSVALUE=1000;
	private PenView pv;
	SeekBar redBar;
	TextView redText;
	SeekBar blueBar;
	TextView blueText;
	SeekBar greenBar;
	TextView greenText;
	SeekBar alphaBar;
	TextView alphaText;
	Button ok;
	int color;
	private ColorWheelView cw;
	private int mInitialColor;
	 float alphapen=11.5f;// magic numbers
	 float bpen=10.0f;
	 private CheckBox butEr;
	 private boolean isEraser;
	
	public PenPickerDialog2(Context context, PenPickerDialog.OnPenChangedListener listener, int initialColor, float initialPenWidth, boolean iserasing) {
		super(context);
		mPenListener = listener;
		color=initialColor;
		mInitialColor = initialColor;
		mInitialPenWidth=initialPenWidth;
		isEraser=iserasing;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pencolor_layout2);
        setTitle(getContext().getResources().getText(R.string.app_colorpickertit));
		redBar = (SeekBar) this.findViewById(R.id.red_bar);
		redText=(TextView)this.findViewById(R.id.red_text);
		greenBar = (SeekBar) this.findViewById(R.id.green_bar);
		greenText=(TextView)this.findViewById(R.id.green_text);
		blueBar  = (SeekBar) this.findViewById(R.id.blue_bar);
		blueText=(TextView)this.findViewById(R.id.blue_text);
		alphaBar  = (SeekBar) this.findViewById(R.id.alpha_bar);	
		alphaText=(TextView)this.findViewById(R.id.alpha_text);
		ok=(Button) this.findViewById(R.id.ok);
		sb = (SeekBar) this.findViewById(R.id.width_bar);
		sb.setMax(MAXPROGRESSVALUE);
		sb.setProgress(calcProgress(mInitialPenWidth));
		sb.setOnSeekBarChangeListener(this);

		// pv is assigned before the color bars get this dialog as listener, because the color path
		// of onProgressChanged uses it without a null check.
		pv = (PenView)findViewById(R.id.color_preview);
		pv.setColor(mInitialColor);
		pv.setWidth(mInitialPenWidth);
		redBar.setOnSeekBarChangeListener(this);
		greenBar.setOnSeekBarChangeListener(this);
		blueBar.setOnSeekBarChangeListener(this);
		alphaBar.setOnSeekBarChangeListener(this);
		// Each of the four setProgress calls in initcolor fires onProgressChanged, so the preview
		// is repainted several times, the last with all four channels in place.
		initcolor(mInitialColor);
		ColorWheelView.OnColorChangedListener wheellist=new ColorWheelView.OnColorChangedListener() {
			
			@Override
			public void colorChanged(int color) {
				initcolor(color);
			}
		};
		cw=(ColorWheelView) this.findViewById(R.id.imageViewColors);
		// The wheel starts at the current color and calls back into initcolor, which moves the
		// bars.
		cw.setWheel(color, wheellist);
		// mixListener is a field initialised when the dialog is constructed, so it already exists
		// here.
		redText.setOnTouchListener(mixListener);
		greenText.setOnTouchListener(mixListener);
		blueText.setOnTouchListener(mixListener);
		alphaText.setOnTouchListener(mixListener);
		
        butEr=(CheckBox) this.findViewById(R.id.checkBoxerr);
        butEr.setChecked(isEraser);
		butEr.setOnClickListener(new View.OnClickListener() {
			public synchronized void onClick(View v) {
				// Only the flag changes; nothing on screen is recolored.
				isEraser=butEr.isChecked();
			}
		});
	
        ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  // Bar moves repaint the preview but do not update mInitialColor, so the color is
				  // rebuilt from the bars here.
				  mInitialColor=Color.argb(alphaBar.getProgress(),redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
				  if (mPenListener != null) {
					  mPenListener.penChanged(mInitialColor, mInitialPenWidth, isEraser);
			        }
			        dismiss();
			}
		});




        setCancelable(true);
	}
	/**
	 * Moves the four bars and labels to the channels of the given color, e.g. 0x80FF0000 gives
	 * alpha 128, red 255, green 0 and blue 0.
	 */
	synchronized void initcolor(int color) {
		this.color=color;
		mInitialColor=color;
	
		if (pv!=null) pv.setColor(color);
		int a=Color.alpha(color);
		int r=Color.red(color);
		int g=Color.green(color);
		int b=Color.blue(color);
		redBar.setProgress(r);
		greenBar.setProgress(g);
		blueBar.setProgress(b);
		alphaBar.setProgress(a);
		redText.setText(Integer.toString(r));
		greenText.setText(Integer.toString(g));
		blueText.setText(Integer.toString(b));
		alphaText.setText(Integer.toString(a));
	}
	@Override
	public synchronized void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Width moves leave the color alone; every color bar move repaints the preview.
		boolean iswidth=false;
		switch(seekBar.getId()){
		case R.id.alpha_bar:
			alphaText.setText(Integer.toString(progress));
			break;
		case R.id.width_bar:
			float ret=(progress+bpen)/alphapen;
			if (ret<2) ret=2;
			mInitialPenWidth=ret;
			iswidth=true;
			if (pv!=null) pv.setWidth(mInitialPenWidth);
			break;
		case R.id.red_bar:
			redText.setText(Integer.toString(progress));	
			break;
		case R.id.green_bar:
			greenText.setText(Integer.toString(progress));	
			break;
		case R.id.blue_bar:
			blueText.setText(Integer.toString(progress));	
			break;
		}
		// The preview color is rebuilt from all four bars, so moving one bar shows the mixed
		// result at once.
		if (!iswidth)
			pv.setColor(Color.argb(alphaBar.getProgress(),redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress()));
	}
	protected int calcProgress(float penwidth) {
		int ret=(int) (alphapen*penwidth-bpen);
		if (ret<2) ret=1;
		return ret;
	}

	// Touching a value label nudges its bar; a longer press adds more on release
	private View.OnTouchListener mixListener=new View.OnTouchListener() {

		@Override
		public synchronized boolean onTouch(View v, MotionEvent event) {
			SeekBar currentbar;
			// Any view that is not the red, blue or green label drives the alpha bar.
			if (v.getId()==R.id.red_text)
				currentbar=redBar;
			else if (v.getId()==R.id.blue_text)
				currentbar=blueBar;
			else if (v.getId()==R.id.green_text)
				currentbar=greenBar;
			else currentbar=alphaBar;
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// A press adds 1 at once; the bar clamps the value to its maximum.
					int curvalue=currentbar.getProgress();
					currentbar.setProgress(curvalue+1);
					break;
				case MotionEvent.ACTION_UP:
					// x is the press length in milliseconds and y grows with its square: 500 ms
					// gives 8e-5 * 250000 - 0.025, about 19.98, added as 19; 100 ms gives 0.775,
					// added as 0; presses over about 1786 ms reach the cap of 255.
					long x=Math.abs(event.getEventTime()-event.getDownTime());
					double y=8e-5*(x*x)-0.025;
					curvalue=currentbar.getProgress();
					if (y>255) y=255;
					if (y<0) y=0;
					currentbar.setProgress((int)y+curvalue);
					break;
			}
			// Consuming ACTION_DOWN is what lets the ACTION_UP of the same press reach this
			// listener.
			return true;
		}
		
	};



	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
