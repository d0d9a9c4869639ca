package com.android.thewongandonly.slideshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * A view that shows one slide at a time from a list of slides.
 */
public class SlideShowView extends View {

	private int mCurrentSlideIndex;

	/** The slide currently shown. */
	private DrawableSlide mCurrentSlide;

	/**
	 * Starting size until onMeasure runs. measureHeight keeps the previous mHEIGHT when not given
	 * an exact size.
	 */
	public int mWIDTH = 281;
	public int mHEIGHT = 150;
	public int DEFAULT_CURRENT_SLIDE_INDEX_START = 0;

	private LinkedList<DrawableSlide> mSlides;

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		// start at the default slide
		mCurrentSlideIndex = DEFAULT_CURRENT_SLIDE_INDEX_START;

		mSlides = new LinkedList<DrawableSlide>();

		// Used to capture onKey events
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);		

		mCurrentSlide = null;
	}

	public void setSlides(LinkedList<DrawableSlide> slides) {
		mSlides = slides;
	}

	public int getCurrentSlideIndex() {
		return mCurrentSlideIndex;
	}

	public void setCurrentSlideIndex(int currentSlideIndex) {
		mCurrentSlideIndex = currentSlideIndex;
	}

	/**
	 * The measured size is kept because onDraw uses it as the slide bounds.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// init WIDTH and HEIGHT based on min width and desired width.
		mWIDTH = measureWidth(widthMeasureSpec);
		mHEIGHT = measureHeight(heightMeasureSpec);

		setMeasuredDimension(mWIDTH, mHEIGHT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Drawable background = getBackground();
		if (background == null) {
			canvas.drawColor(getResources().getColor(android.R.color.background_light));
		}
		if (mCurrentSlide != null) {
			// Loading happens here, on the drawing thread, at the first draw of each slide.
			if (!mCurrentSlide.isDrawableLoaded() ) {
				mCurrentSlide.load();				
			}
		}
		// if we don't have a valid current slide, can't draw
		if (mCurrentSlide != null) {
			if (mCurrentSlide.isSlideLoaded()) {
				Rect slideBounds = new Rect(0, 0, mWIDTH, mHEIGHT);
				mCurrentSlide.getSlideAsset().setBounds(slideBounds);
				mCurrentSlide.draw(canvas);				
			}
		}
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Size to the current slide once it is loaded
			if (mCurrentSlide != null && mCurrentSlide.isSlideLoaded()) {
				result = ScaledImageWidth();
			} else {
				result = mWIDTH;
			}
		}
		return result;
	}

	/**
	 * Determine the height of this view
	 *
	 * @param measureSpec A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result = mHEIGHT;
		}

		return result;
	}

	/**
	 * Width after shrinking to fit mHEIGHT. A 600x300 image with height 150 scales by 0.5 to 300.
	 * It never enlarges. The slide at mCurrentSlideIndex must already be loaded.
	 */
	private int ScaledImageWidth() {
		DrawableSlide dr = mSlides.get(mCurrentSlideIndex);
		int dispWidth = dr.getSlideAsset().getIntrinsicWidth();

		if (dr.getSlideAsset().getIntrinsicHeight()>mHEIGHT){
			float sh = mHEIGHT /(float) dr.getSlideAsset().getIntrinsicHeight();
			dispWidth = (int)(dr.getSlideAsset().getIntrinsicWidth() * sh);				
		}

		return dispWidth;
	}

	public DrawableSlide getSlideAtIndex(int slideIndex) {
		return mSlides.get(slideIndex);
	}

	/**
	 * Gets the view's notion of the current slide.
	 *
	 * @return the mCurrentSlide
	 */
	public DrawableSlide getCurrentSlide() {
		// Also makes that slide current. Throws when the index is outside the list.
		mCurrentSlide = getSlideAtIndex(mCurrentSlideIndex);
		return mCurrentSlide;
	}

	/**
	 * Clear the view's notion of the current slide.
	 */
	public void clearCurrentSlide() {
		// Clearing also blanks the slide's file name, so that slide cannot load again.
		if (mCurrentSlide != null) {
			mCurrentSlide.clearSlide();
			mCurrentSlide = null;
		}
	}

	public void drawCurrentSlide() {
		// Failures such as an empty list are swallowed, leaving the current slide unchanged.
		try {
			drawCurrentSlide(Slide.SLIDE_DIRECTION_FORWARD);
		} catch (Exception e) {
		}
	}

	private void drawCurrentSlide(int direction){
		if (mSlides != null) {
			// Resets an index that fell past the end of the list.
			if (mCurrentSlideIndex >= mSlides.size() && mSlides.size() > 0) {
				mCurrentSlideIndex = 0;
			}			
			this.getCurrentSlide();
			this.invalidate();
		}
	}
	
	public void drawNextSlide() throws Exception  {
		// Frees the previous bitmap before moving on. Throws when there is no current slide, and
		// the posting runnable catches it.
		mCurrentSlide.unload();
		mCurrentSlideIndex++;
		if (mCurrentSlideIndex >= mSlides.size() ) { // wrap around.
			mCurrentSlideIndex = 0;
		}
		this.drawCurrentSlide(Slide.SLIDE_DIRECTION_FORWARD);
	}

}
