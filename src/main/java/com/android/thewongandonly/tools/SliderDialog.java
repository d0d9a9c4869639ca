/*
 * Shows a dialog with one seek bar from 0 to 1000 and a Done button, built in code instead of from
 * a layout. The bar's value is kept in mProgress as it moves and is passed to
 * OnProgressChangedListener only when Done is pressed, after which the dialog closes.
 */
package com.android.thewongandonly.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.thewongandonly.QuickDraw.R;

public class SliderDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
	private OnProgressChangedListener mListener;
	private SeekBar sb;
	/**
	 * Starts at the constructor's value and follows the bar.
	 */
	private int mProgress;
	private final int MAXPROGRESS=1000;
	private Button butgo;
	public SliderDialog(Context c, OnProgressChangedListener listener, int initialProgress) {
		super(c);
		mListener = listener;
		mProgress=initialProgress;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout lo=new LinearLayout(getContext());
		lo.setOrientation(LinearLayout.VERTICAL);
			sb=new SeekBar(getContext());
			sb.setMax(MAXPROGRESS);
			// Set before the listener is attached, so mProgress keeps the value as given until the
			// bar moves, even where the bar itself clamps it to 1000.
			sb.setProgress(mProgress);
			sb.setOnSeekBarChangeListener(this);
			lo.addView(sb);
			butgo=new Button(getContext());			
			butgo.setText( getContext().getResources().getText(R.string.app_buttonDone));
			butgo.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					  if (mListener != null) {
				            // Closing the dialog any other way skips this call.
				            mListener.progressChanged(mProgress);
				        }
				        dismiss();
					
				}
			});
			lo.addView(butgo);
			setContentView(lo);
	        setTitle(getContext().getResources().getText(R.string.app_tit_rate));
		
	
	   
	}
	
	 public interface OnProgressChangedListener {
	     void progressChanged(int progress);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Called for user and programmatic changes alike.
		mProgress=progress;
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
