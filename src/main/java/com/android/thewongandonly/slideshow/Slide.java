package com.android.thewongandonly.slideshow;

import android.os.Handler;

/**
 * A Slide represents a single slide to show in a {@link SlideShowView}. This
 * class is meant to be abstract so that the {@code SlideShowView} can show
 * different types of slides.
 */
public abstract class Slide {
	/**
	 * Direction values passed to SlideShowView.drawCurrentSlide.
	 */
	public static final int SLIDE_DIRECTION_FORWARD = 0;
	public static final int SLIDE_DIRECTION_BACKWARD = 1;

	private String slideTitle;
	
	private String slideFileName;
	
	/** A flag to indicate whether the slide is loaded or not. */
	private boolean slideLoaded;

	private Handler mHandler;

	public Slide() {
	}


	/**
	 * Clear the slide: unset the slideLoaded flag, the title
	 * and the file name.
	 */
	public void clearSlide() {
		// Empty strings, not null, so getters never return null after clearing.
		slideLoaded = false;
		slideTitle = "";
		slideFileName = "";
	}

	public String getSlideFileName() {
		return slideFileName;
	}

	public void setSlideFileName(String slideFileName) {
		this.slideFileName = slideFileName;
	}

	public String getSlideTitle() {
		return slideTitle;
	}

	public void setSlideTitle(String slideTitle) {
		this.slideTitle = slideTitle;
	}

	/**
	 * Subclasses keep this flag in step with their own load state, as DrawableSlide does in
	 * setDrawableLoaded.
	 */
	public void setSlideLoaded(boolean slideLoaded) {
		this.slideLoaded = slideLoaded;
	}
	
	public boolean isSlideLoaded() {
		return slideLoaded;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

}
