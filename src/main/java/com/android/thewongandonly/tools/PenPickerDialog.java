/*
 * Shows a dialog where the user picks a pen color, its alpha, its width and whether it erases, and
 * reports the choice through OnPenChangedListener when OK is pressed. The color view and value
 * slider both feed initcolor, which updates the current color, the preview PenView, the swatch and
 * the alpha bar. The alpha and width bars come back through onProgressChanged, which either
 * rebuilds the color with a new alpha or converts progress to a width. Views exist only after
 * onCreate, so initcolor and every listener depend on it having run.
 */
package com.android.thewongandonly.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.android.thewongandonly.QuickDraw.R;

import org.superdry.util.colorpicker.lib.HSVValueSlider;
import org.superdry.util.colorpicker.lib.SuperdryColorPickerView;

public class PenPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
	
	private OnPenChangedListener mPenListener;
	private SeekBar sb;
	/**
	 * Holds the width being edited; the constructor sets it and each width-bar move overwrites it,
	 * so OK reports the latest value.
	 */
	protected float mInitialPenWidth = 10.0f;
	protected final int MAXPROGRESSVALUE=1000;
	private PenView pv;
	private View nColor;
	SeekBar alphaBar;
	PenView colorPreview;
	Button ok;
	/**
	 * mbackcolor is shown in the swatch in place of the pen color while the eraser box is checked.
	 */
	int color, mbackcolor;
	private int mInitialColor;
	 /**
	  * Width and bar progress map linearly: progress = 11.5 * width - 10 and width = (progress +
	  * 10) / 11.5.
	  */
	 float alphapen=11.5f;// magic numbers
	 float bpen=10.0f;
	 private CheckBox butEr;
	 private HSVValueSlider valueSlider;
	 private SuperdryColorPickerView colorView;
	 private boolean isEraser;
	
	public PenPickerDialog(Context context, OnPenChangedListener listener, int initialColor, float initialPenWidth, boolean iserasing, int backcolor) {
		super(context);
		mPenListener = listener;
		color = initialColor;
		mInitialColor = initialColor;
		mInitialPenWidth = initialPenWidth;
		isEraser = iserasing;
		mbackcolor = backcolor;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pencolor_layout);
        setTitle(getContext().getResources().getText(R.string.app_colorpickertit));
		alphaBar = (SeekBar) this.findViewById(R.id.alpha_bar);	
		ok=(Button) this.findViewById(R.id.ok);		
		valueSlider = (HSVValueSlider) findViewById(R.id.colorslider);
		colorView = (SuperdryColorPickerView) findViewById(R.id.colorView);
		valueSlider.setColor(mInitialColor, false);
		valueSlider.setListener(new SuperdryColorPickerView.OnColorSelectedListener() {
			@Override
			public void colorSelected(Integer color) {
				initcolor(color);
			}
		});
		colorView.setListener(new SuperdryColorPickerView.OnColorSelectedListener() {
			@Override
			public void colorSelected(Integer color) {
				// A selection in the color view also moves the value slider before it becomes the
				// current color.
				valueSlider.setColor(color, true);
				initcolor(color);
			}
		});
		colorView.setColor(mInitialColor);
	
		nColor = findViewById(R.id.nColor);
		nColor.setBackgroundColor(mInitialColor);
		sb = (SeekBar) this.findViewById(R.id.width_bar);
		sb.setMax(MAXPROGRESSVALUE);
		// The progress is set before this dialog becomes the listener, so the given width is kept
		// as is and is not passed through the bar's integer progress; width 10 places the bar at
		// 105.
		sb.setProgress(calcProgress(mInitialPenWidth));
		sb.setOnSeekBarChangeListener(this);

		pv = (PenView)findViewById(R.id.color_preview);
		pv.setColor(mInitialColor);
		pv.setWidth(mInitialPenWidth);
		alphaBar.setOnSeekBarChangeListener(this);
		// alphaBar already has its listener, so moving it to the initial alpha calls back into
		// initcolor with the same color, and that settles because the alpha written back is
		// unchanged.
		initcolor(mInitialColor);
        butEr=(CheckBox) this.findViewById(R.id.checkBoxerr);
        butEr.setChecked(isEraser);
		butEr.setOnClickListener(new View.OnClickListener() {
			public synchronized void onClick(View v) {
				isEraser=butEr.isChecked();
				nColor.setBackgroundColor(isEraser?
						mbackcolor : color);
				nColor.invalidate();
			}
		});
	
        ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  if (mPenListener != null) {
					  // mInitialColor is kept equal to the last chosen color by initcolor, alpha
					  // included.
					  mPenListener.penChanged(mInitialColor, mInitialPenWidth, isEraser);
			        }
			        dismiss();
			}
		});




        setCancelable(true);
	}
	/**
	 * Every color change ends here, so the color field, mInitialColor, the preview, the swatch and
	 * the alpha bar stay in step.
	 */
	synchronized void initcolor(int color) {
		this.color=color;
		mInitialColor=color;
		if (pv!=null) pv.setColor(color);
		nColor.setBackgroundColor(isEraser?
				mbackcolor : color);
		nColor.invalidate();
		int a=Color.alpha(color);
		alphaBar.setProgress(a);
	}
	@Override
	public synchronized void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		int y;
		switch(seekBar.getId()){
		case R.id.alpha_bar:
			int r=Color.red(color);
			int g=Color.green(color);
			int b=Color.blue(color);
			// Keeps the current RGB and swaps in the bar's alpha, e.g. 0xFF112233 with progress
			// 128 becomes 0x80112233.
			y=Color.argb(alphaBar.getProgress(),r,g,b);
			initcolor(y);
			break;
		case R.id.width_bar:
			// Progress 0 gives 10 / 11.5, about 0.87, which is raised to the floor of 2; progress
			// 1000 gives about 87.8.
			float ret=(progress+bpen)/alphapen;
			if (ret<2) ret=2;
			mInitialPenWidth=ret;
			
			if (pv!=null) pv.setWidth(mInitialPenWidth);
			break;
		}
	}
	protected int calcProgress(float penwidth) {
		int ret=(int) (alphapen*penwidth-bpen);
		// Any result below 2 is returned as 1, so widths up to about 1.04 all map to progress 1.
		if (ret<2) ret=1;
		return ret;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}


	//
	// Interface definition for a callback to be invoked when the brush is changed
	//
	public interface OnPenChangedListener {
		abstract void penChanged(int penColor, float penWidth, boolean iserasing);
	}

}
