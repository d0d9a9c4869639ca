/*
 * A drawing View that records finger strokes, or text laid along the finger path, in the shared
 * MotionPathRecorder and paints them over a backing bitmap. onDraw shows that bitmap shifted by
 * mTSCanvasPointLC, then the recorder's listed motions and its current motion on top. Once the
 * recorder holds more than MAXHISTORY motions, a motion is popped and drawn permanently into
 * mBitmap through mCanvas. In layer mode a separate picture sits under a transparent drawing
 * bitmap, and a red cross in the top-right corner leaves that mode. Dropper mode samples the pixel
 * under the finger and makes it the pen colour. mBitmap and mCanvas are first created in
 * onSizeChanged, so the bitmap and pen calls need a laid-out view.
 */
package com.android.thewongandonly.Draw3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.android.thewongandonly.tools.DrawMotion;
import com.android.thewongandonly.tools.MotionPathRecorder;

import java.util.ArrayList;

public class QuickDrawCanvas16 extends View {
    private float mLastTouchX;
    private float mLastTouchY;
	/**
	 * Distance in pixels from the top and right edges to the centre of the layer-mode close cross;
	 * touches within 40 pixels of that centre on both axes hit it. Example: with a width of 1080
	 * the centre is (1045, 35).
	 */
	private float mcentercross=35;
	private Path mPathBitmap;
	private Bitmap mBitmap;
	private Bitmap mBitmapAsLayer;
	private Canvas mCanvas;
	private Paint  mBitmapPaint;
	private Paint mPaint;
	private Paint mPaintText;
    private Paint mPaintcross;

    private int mbitmapwidth=1;
    private int mbitmapheight=1;
    /**
     * Offset of the view inside the bitmap: onDraw draws the bitmap at the negated offset, and the
     * baking methods shift paths by the positive offset, so a stroke lands on the bitmap pixels it
     * covered on screen.
     */
    private PointF mTSCanvasPointLC = new PointF(0f, 0f);
    /**
     * Offset that Reset returns to and isRestoreable compares against; onSizeChanged sets it to
     * the fresh (0, 0) offset.
     */
    private PointF mTSCanvasPointLCReset = new PointF(0f, 0f);

	
	boolean mpanviewmodeok=false;
	boolean mzoomenabled=false;
	
	boolean mdtapping=false;
	/**
	 * Starting one timeout in the past means the first touch can never pass as a double tap: a
	 * first down at time 0 gives 0 - (-300) = 300, which is not below a 300 ms timeout.
	 */
	private long mlastdowntime=-ViewConfiguration.getDoubleTapTimeout();
	
	/**
	 * While not empty, the next gesture draws this text along the finger path instead of a stroke;
	 * ACTION_UP empties it, so it applies to one gesture only.
	 */
	String mgesttext="";
	
	private int mBitmapcolor=Color.WHITE;
	
    private boolean mDroppermode=false;
    private Paint mDropper;
    private boolean misNormalNonLayermode=true;
    /**
     * Last colour sampled by onDraw in dropper mode; ACTION_UP turns it into the pen, and the
     * starting value is used if nothing was ever sampled.
     */
    private int mdroppercolor=6684;
    boolean crosstouched=false;

    private Typeface mFace;

	/**
	 * Number of recorded motions kept before ACTION_UP starts baking motions into the bitmap,
	 * after which they can no longer be undone.
	 */
	static final int MAXHISTORY=40;
	
	public interface OnDoubleTapListener
	{
		void onDoubleTap();
	}
	
	OnDoubleTapListener mdoubletaplistener;
	
	public void setOnDoubleTapListener(OnDoubleTapListener l)
	{
		mdoubletaplistener=l;
	}
	
	
	/**
	 * True when the offset differs from the reset offset, that is, when Reset would change the
	 * view.
	 */
	public boolean  isRestoreable()
	{
		return !(mTSCanvasPointLC.equals(mTSCanvasPointLCReset.x, mTSCanvasPointLCReset.y));
	}
	

	/**
	 * Only stored: it takes effect at the next ResetBitmap, at the clear in onSizeChanged, and
	 * when an eraser pen is made in normal mode.
	 */
	public void setColorBack(int s)
	{
		mBitmapcolor=s;
	}
	
	
	public void setDoubleTappingOn(boolean s)
	{
		mdtapping=s;
	}
	
	public void setZoomOn(boolean s)
	{
		mzoomenabled=s;
	}
	
	/**
	 * Zeroing the touch point keeps onDraw from sampling before the finger lands, because its
	 * bounds test requires coordinates strictly above 0 (with a zero offset).
	 */
	public void setDropper()
	{
		mDroppermode=true;
        mLastTouchX=0;
        mLastTouchY=0;
	}
	
	public void setTextDraw(String s)
	{
		mgesttext=s;
	}
	
	
    public QuickDrawCanvas16(Context context) {
        this(context, null);
    }

    public QuickDrawCanvas16(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
    public QuickDrawCanvas16(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs first so the paints exist; the stored background preference then replaces the
        // default, and any failure while reading it keeps Color.WHITE.
        init();

        try {
            // Restore preferences
            SharedPreferences settings = context.getSharedPreferences(
                    QuickDrawGlobals.PREFS_NAME, 0);
            mBitmapcolor= settings.getInt("background_preference_color",
                    QuickDrawGlobals.DefaultBackground);
        }catch(Exception e){}
    }
    

	public boolean showGallery()
	{
		return true;
	}
	
	
	public void setPanMode(boolean b)
	{
		mpanviewmodeok=b;
	}
	
	public boolean getNormalNonLayerMode()
	{
		return misNormalNonLayermode;
	}
	
	public boolean getPanMode()
	{
		return mpanviewmodeok;
	}
	
	public void togglePanMode()
	{
		mpanviewmodeok=!mpanviewmodeok;
	}
	
	
	public  Paint  GetPaint()
	{
		return mPaint;
	}

	/**
	 * Draws into mCanvas, so the text goes into the backing bitmap, not onto the screen; with
	 * empty text or a null path or paint nothing is drawn but a redraw is still posted.
	 */
	private void SetText(String s, Path pathScreen, Paint pt)
	{
		if (s.length()>0 && pathScreen!=null && pt!=null)
		{
			mCanvas.drawTextOnPath(s, pathScreen,0,0, pt);
		}
		postInvalidate();
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		switch (ev.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
                // A second touch within the double-tap timeout is a double tap.
                if (mdtapping && mdoubletaplistener!=null && ev.getEventTime()-mlastdowntime < ViewConfiguration.getDoubleTapTimeout())
                {
                    mdoubletaplistener.onDoubleTap();
                }
                mlastdowntime=ev.getEventTime();
                crosstouched=false;
				mLastTouchX = ev.getX();
				mLastTouchY = ev.getY();

                if (mDroppermode)
                {
                    invalidate();
                }
                else if (mgesttext.length()>0)
				{
					MotionPathRecorder.getInstance().onDown(MotionPathRecorder.MOTIONDRAWTEXT, mLastTouchX, mLastTouchY, mgesttext, mPaintText);
				}
				else
				if (!mpanviewmodeok)
				{

                   // touch on the close cross of layer mode
                   if (!misNormalNonLayermode && Math.abs(mLastTouchX-(mbitmapwidth-mcentercross)) <40 && Math.abs(mLastTouchY-mcentercross)< 40)
                   {
                       crosstouched=true;
                   }

                   // A touch on the cross records nothing, so pressing the cross leaves no stroke.
                   if (!crosstouched) {
                       MotionPathRecorder.getInstance().onDown(MotionPathRecorder.MOTIONDRAW, mLastTouchX, mLastTouchY, "", mPaint);
                   }
				}
				
				break;
				
		case MotionEvent.ACTION_MOVE:
            {
                float x = ev.getX();
                float y = ev.getY();

                if (mDroppermode)
                {
                    invalidate();
                }
                else {
                    // The samples batched since the previous move event are passed along, so fast
                    // strokes keep their intermediate points; the arrays may be empty.
                    int eventlog = ev.getHistorySize();
                    float[] fax = new float[eventlog];
                    float[] fay = new float[eventlog];
                    for (int i = 0; i < eventlog; i++) {
                        fax[i] = ev.getHistoricalX(i);
                        fay[i] = ev.getHistoricalY(i);
                    }

                    if (mgesttext.length() > 0) {
                        MotionPathRecorder
                                .getInstance().onDrawUnscaled(
                                        MotionPathRecorder.MOTIONDRAWTEXT, x, y, mgesttext,
                                        eventlog, fax, fay, 1f);
                        invalidate();
                    } else {
                        if (!crosstouched) {
                            MotionPathRecorder
                                    .getInstance().onDrawUnscaled(
                                            MotionPathRecorder.MOTIONDRAW, x, y, "",
                                            eventlog, fax, fay, 1f);
                        }
                        invalidate();
                    }
                }
				// The latest position feeds the dropper preview in onDraw and the cross hit test
				// on ACTION_UP.
				mLastTouchX=x;
				mLastTouchY=y;
	
            }
				break;
				
		case MotionEvent.ACTION_UP:

            if (mDroppermode)
            {
                mDroppermode=false;
                mLastTouchX=0;
                mLastTouchY=0;
                invalidate();
                // An alpha-0 sample acts as the eraser, the same way ChangePen does. mdroppercolor
                // is the last value sampled in onDraw, so if the finger never was inside the
                // bitmap the previous pick is reused. As in ChangePen, the pick goes to a new Paint
                // without the eraser's xfermode.
                mPaint = DeepCopy(mPaint);
                // Alpha below 1 means a fully transparent sample.
                if (Color.alpha(mdroppercolor)<1)
                {
                    mPaint.setMaskFilter(null);
                    if (!misNormalNonLayermode)
                    {
                        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    }else
                    {
                        mPaint.setColor(mBitmapcolor);
                    }
                }else
                {
                    mPaint.setColor(mdroppercolor);
                }
            }
            else
            if (!mpanviewmodeok)
			{
                // Closing needs both the down and the up inside the cross box; lifting elsewhere
                // cancels. The up test uses the position of the last move event.
                if (crosstouched)
                {
                    crosstouched=false;
                    if (Math.abs(mLastTouchX-(mbitmapwidth-mcentercross)) <40 && Math.abs(mLastTouchY-mcentercross)< 40)
                    {
                        returnToNormalMode();
                        invalidate();
                    }
                }else {

                    // Whether this was a text gesture is captured before mgesttext is emptied, so
                    // OnUp gets the text paint for it.
                    boolean istextmotion = (mgesttext.length() > 0);
                    mgesttext = "";
                    MotionPathRecorder  mo= MotionPathRecorder.getInstance();
                    mo.OnUp(istextmotion?mPaintText:mPaint);
                    invalidate();

                    // Past the limit, one motion per finger-up is popped and drawn into mBitmap,
                    // which keeps the recorder's history bounded.
                    if (mo.sizehistory()>MAXHISTORY) {
                        drawOneInBitmap();
                    }
                }
			}

			break;
			
		}
		
        // Every event is consumed so that the view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Builds a new Paint rather than changing the current one, so a Paint already handed to the
     * recorder is left as it was. Antialias, dither, colour, style and width are copied; join and
     * cap are forced to round, and the inner blur is rebuilt at 19% of the width (width 20 gives a
     * radius of 3.8). No xfermode is copied, so an eraser's CLEAR mode is dropped. If any step
     * throws, the same paint is returned.
     */
    private Paint DeepCopy(Paint p)
    {
        Paint nmPaint =new Paint();
        try {
            nmPaint.setAntiAlias(p.isAntiAlias());
            nmPaint.setDither(p.isDither());
            nmPaint.setColor(p.getColor());
            nmPaint.setStyle(p.getStyle());
            nmPaint.setStrokeJoin(Paint.Join.ROUND);
            nmPaint.setStrokeCap(Paint.Cap.ROUND);
            float fwid = p.getStrokeWidth();
            nmPaint.setStrokeWidth(fwid);
            nmPaint.setMaskFilter(new BlurMaskFilter(fwid*0.19f, BlurMaskFilter.Blur.INNER));

        }catch (Exception e)
        {
            nmPaint=p;
        }
        return nmPaint;
    }

    /**
     * Copy for the text paint: antialias, cap, typeface, width, colour and text size are carried
     * over, so a font chosen with setFont survives pen changes.
     */
    private Paint DeepCopy2(Paint p)
    {
        Paint nmPaintText =new Paint(Paint.ANTI_ALIAS_FLAG);
        try {
            nmPaintText.setAntiAlias(p.isAntiAlias());
            nmPaintText.setStrokeCap(p.getStrokeCap());
            nmPaintText.setTypeface(p.getTypeface());
            nmPaintText.setStrokeWidth(p.getStrokeWidth());
            nmPaintText.setColor(p.getColor());
            nmPaintText.setTextSize(p.getTextSize());

        }catch (Exception e)
        {
            nmPaintText=p;
        }
        return nmPaintText;
    }
	
	
   /**
    * A new pen in normal mode erases by painting the background colour; in layer mode it uses
    * CLEAR, which makes drawing pixels transparent so the picture underneath shows. Text is sized
    * at 5.5 times the pen width (width 17 gives 93.5). An exception part-way leaves whatever was
    * already set.
    */
   public synchronized void ChangePen(int color, float penwidth ,boolean isEraser)
   {
       try {
           mPaint = DeepCopy(mPaint);
           mPaintText = DeepCopy2(mPaintText);

           mPaint.setColor(color);
           mPaint.setStrokeWidth(penwidth);
           if (isEraser
                   )
           {
               mPaint.setMaskFilter(null);
               if (!misNormalNonLayermode) {
                   mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
               } else {
                   mPaint.setColor(mBitmapcolor);
               }
           } else {
               mPaint.setXfermode(null);
               mPaint.setMaskFilter(new BlurMaskFilter(penwidth * 0.19f, BlurMaskFilter.Blur.INNER));
           }
           mPaintText.setStrokeWidth(penwidth);
           mPaintText.setColor(color);
           mPaintText.setTextSize(penwidth * 5.5f);
       }catch (Exception e)
       {

       }
   }

	private  void init()
	{
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        mPaintcross = new Paint();
        mPaintcross.setDither(true);
        mPaintcross.setStyle(Paint.Style.STROKE);
        mPaintcross.setColor(0xFFFF0000);
        mPaintcross.setStrokeJoin(Paint.Join.ROUND);
        mPaintcross.setStrokeCap(Paint.Cap.ROUND);
        mPaintcross.setStrokeWidth(6);

	    mPathBitmap =new Path();
		mBitmapPaint  = new Paint(Paint.DITHER_FLAG);
			 
	    mPaint = new Paint();
	    mPaint.setAntiAlias(true);
	    mPaint.setDither(true);
	    mPaint.setColor(0xFFFCF9C0);
	    mPaint.setStyle(Paint.Style.STROKE);
	    mPaint.setStrokeJoin(Paint.Join.ROUND);
	    mPaint.setStrokeCap(Paint.Cap.ROUND);
        float fwid=15;
	    mPaint.setStrokeWidth(fwid);
        // Inner blur radius of 19% of the width: 15 gives 2.85, the same rule that DeepCopy and
        // ChangePen use.
        mPaint.setMaskFilter(new BlurMaskFilter(fwid*0.19f, BlurMaskFilter.Blur.INNER));
	    
	    mPaintText=new Paint(Paint.ANTI_ALIAS_FLAG);
	    mPaintText.setAntiAlias(true);
	    mPaintText.setStrokeCap(Paint.Cap.ROUND);

	    mPaintText.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
	    mPaintText.setStrokeWidth(14);
	    mPaintText.setColor(0xFFFCF970);
	    mPaintText.setTextSize(93.5f);

        mDropper= new Paint(Paint.ANTI_ALIAS_FLAG);
        mDropper.setColor(0x00001104);
        mDropper.setStyle(Paint.Style.STROKE);
        mDropper.setStrokeJoin(Paint.Join.ROUND);
        mDropper.setStrokeCap(Paint.Cap.ROUND);
        // The dropper preview ring is five pen widths thick (75) with a blur radius of 6.
        mDropper.setStrokeWidth(fwid * 5f);
        mDropper.setMaskFilter(new BlurMaskFilter(fwid*0.4f, BlurMaskFilter.Blur.INNER));
	}
	
	public int getBitmapW()
	{
		return mbitmapwidth;
	}
	
	public int getBitmapH()
	{
		return mbitmapheight;
	}
	
	/**
	 * Returns 3 when there is no bitmap; otherwise it returns the row bytes times the height in
	 * MiB. Example: 1080x1920 ARGB_8888 gives 4320 * 1920 = 8294400 bytes, about 7.91.
	 */
	public double SizeBitmapMb()
	{
		double dsizemb=3;
		if (mBitmap!=null)
		{
			dsizemb = mBitmap.getRowBytes()*(double)mBitmap.getHeight()/1024f/1024f;
		}
		return dsizemb;
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // A width equal to the old height is taken as a rotation: the bitmap, size fields and
        // offset are kept, so mbitmapwidth stays the old width. A real resize that happens to match
        // also keeps the old bitmap.
        if (oldw>0 && w==oldh)//rotate no resize!
        {

            super.onSizeChanged(w, h, oldw, oldh);
        }
        else
        {
		    mbitmapwidth=w;
		    mbitmapheight=h;
		
		    mTSCanvasPointLC.x=0;
	        mTSCanvasPointLC.y=0;
		
		    Runtime r = Runtime.getRuntime();

            // The old bitmap is recycled and a collection requested before allocating, so both
            // bitmaps are not held at once; after an OutOfMemoryError one retry is made, and a
            // second failure propagates.
            if (mBitmap!=null)
            {
                mBitmap.recycle();
            }
            mBitmap = null;
            r.gc();

            try {
                mBitmap = Bitmap.createBitmap(mbitmapwidth, mbitmapheight, Bitmap.Config.ARGB_8888);
            }catch (OutOfMemoryError ex)
            {
                r.gc();
                mbitmapwidth = w;
                mbitmapheight = h;
                mTSCanvasPointLC.x = 0;
                mTSCanvasPointLC.y = 0;

                mBitmap = Bitmap.createBitmap(mbitmapwidth, mbitmapheight, Bitmap.Config.ARGB_8888);
            }
		
		    mTSCanvasPointLCReset.x=mTSCanvasPointLC.x;
		    mTSCanvasPointLCReset.y=mTSCanvasPointLC.y;
		    // The existing canvas is pointed at the new bitmap instead of being replaced.
		    if (mCanvas==null)
		    {
		    	mCanvas  = new Canvas(mBitmap); 
		    }else
		    	mCanvas.setBitmap(mBitmap);
	
		    // On a real resize the new bitmap starts as a plain background, so earlier drawing
		    // that was not saved elsewhere is gone.
		    mCanvas.drawColor(mBitmapcolor);
		
		    super.onSizeChanged(w, h, oldw, oldh);
        }
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    // Takes whatever size the parent offers, whatever the measure mode.
	    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

	    setMeasuredDimension(widthSize, heightSize);
		

	}

    /**
     * Indexes 1 to 4 load bundled asset fonts, and any other index uses serif italic; only the
     * text paint changes. Loading an asset is outside the try, so a missing font file throws to
     * the caller.
     */
    public void setFont(int i)
    {
        String fontname="";
        switch (i)
        {
            case 1:
                fontname="fonts/adrip1.ttf";
                mFace=Typeface.createFromAsset(getContext().getAssets(),
                        fontname);
                break;

            case 2:
                fontname="fonts/iceage.ttf";
                mFace=Typeface.createFromAsset(getContext().getAssets(),
                        fontname);
                break;

            case 3:
                fontname="fonts/mistervampire.ttf";
                mFace=Typeface.createFromAsset(getContext().getAssets(),
                        fontname);
                break;

            case 4:
                fontname="fonts/snickles.ttf";
                mFace=Typeface.createFromAsset(getContext().getAssets(),
                        fontname);
                break;
            default:
                mFace=Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        }

        try {
            mPaintText.setTypeface(mFace);
        }catch (Exception e)
        {

        }
    }

    /**
     * Recycles the picture handed to setBitmapAsLayer, so callers must not use that bitmap
     * afterwards; the drawing bitmap itself is left as it is.
     */
    public void returnToNormalMode()
    {
        misNormalNonLayermode=true;
        if (mBitmapAsLayer!=null)
        {
            mBitmapAsLayer.recycle();
        }
        mBitmapAsLayer=null;
    }

	@Override
	protected void onDraw(Canvas canvas) {
        // Order: picture layer, an offscreen layer, drawing bitmap, recorded motions, current
        // motion, dropper preview, cross. restoreToCount also closes the offscreen layer,
        // compositing the drawing over the picture.
        int saved=canvas.save();

        if (!misNormalNonLayermode && mBitmapAsLayer!=null)
        {
            canvas.drawBitmap(mBitmapAsLayer, -mTSCanvasPointLC.x , -mTSCanvasPointLC.y, mBitmapPaint);
            // The drawing goes on a layer of its own, so an eraser stroke (CLEAR) shows the picture.
            canvas.saveLayer(null, null);
        }

		// Drawing at the negated offset puts the bitmap point at mTSCanvasPointLC at the view's
		// top-left corner.
		canvas.drawBitmap(mBitmap,-mTSCanvasPointLC.x,-mTSCanvasPointLC.y, mBitmapPaint);
		
		MotionPathRecorder mr=MotionPathRecorder.getInstance();
		
		ArrayList<DrawMotion>arr=mr.getall();
		if (arr!=null)
		{

			for(DrawMotion dm: arr)
			{


				if (dm.mMotionType==MotionPathRecorder.MOTIONDRAW)
				{
					canvas.drawPath(dm.mPath, dm.mpaint);
				}else
				if (dm.mMotionType==MotionPathRecorder.MOTIONDRAWTEXT)
				{
					if (dm.mtext.length()>0)
						canvas.drawTextOnPath(dm.mtext,dm.mPath,0,0,dm.mpaint);
				}
				

			}
			arr.clear();
		}
		
		DrawMotion dm=mr.getCurrent16();
		if (dm.mMotionType==MotionPathRecorder.MOTIONDRAW)
		{
			
			canvas.drawPath(dm.mPath, dm.mpaint);
		}else
		if (dm.mMotionType==MotionPathRecorder.MOTIONDRAWTEXT)
		{
			if (dm.mtext.length()>0)
			canvas.drawTextOnPath(dm.mtext,dm.mPath,0,0,dm.mpaint);
		}

        if (mDroppermode)
        {
            float rad = 55;

            // The touch point is turned into bitmap coordinates by adding the offset. The strict
            // bounds exclude row and column 0, and truncation keeps indexes inside the bitmap: x =
            // 1079.7 on a width of 1080 gives pixel 1079.
            float x=mLastTouchX+mTSCanvasPointLC.x;
            float y=mLastTouchY+mTSCanvasPointLC.y;
            if (x> 0 && x <mbitmapwidth && y >0 && y < mbitmapheight) {
                // truncate so the pixel stays inside the bitmap
                if (!misNormalNonLayermode && mBitmapAsLayer!=null)
                {
                    mdroppercolor=mBitmapAsLayer.getPixel((int) x, (int) y);
                }else
                {
                    mdroppercolor=mBitmap.getPixel((int) x, (int) y);
                }

                // A grey ring of radius 60 is drawn under a radius-55 ring in the sampled colour,
                // giving it a border; both are centred on the finger in view coordinates.
                mDropper.setColor(0xFF888888);
                canvas.drawCircle(mLastTouchX, mLastTouchY, rad+5, mDropper);
                mDropper.setColor(mdroppercolor);
                canvas.drawCircle(mLastTouchX, mLastTouchY, rad, mDropper) ;
            }
        }
        if (!misNormalNonLayermode)
        {

            // Two diagonals of a 20x20 X centred at (width - 35, 35), the same point the touch hit
            // test uses.
            float mX=10;
            float mY=10;
            canvas.drawLine(mbitmapwidth-mcentercross+mX, mcentercross+mY, mbitmapwidth-mcentercross-mX, mcentercross-mY,mPaintcross);
            canvas.drawLine(mbitmapwidth-mcentercross-mX, mcentercross+mY, mbitmapwidth-mcentercross+mX, mcentercross-mY, mPaintcross);
        }

		canvas.restoreToCount(saved);
	}
		
	/**
	 * Restores only the offset; the bitmap contents are untouched.
	 */
	public void Reset()
    {
        mTSCanvasPointLC.x=mTSCanvasPointLCReset.x;
        mTSCanvasPointLC.y=mTSCanvasPointLCReset.y;

        invalidate();
    }
	
	/**
	 * Flushes every motion from popall into mBitmap. Each path is shifted into bitmap coordinates
	 * in the reused mPathBitmap, drawn (text through SetText), and its motion then released with
	 * clearandunref.
	 */
	public void drawInBitmap( )
	{
		MotionPathRecorder mr=MotionPathRecorder.getInstance();
		
		ArrayList<DrawMotion>arr=mr.popall();
		if (arr!=null)
	    {
	    	for(DrawMotion dm: arr)
			{

				if (dm.mMotionType==MotionPathRecorder.MOTIONDRAW)
				{
					mPathBitmap.reset();
					dm.mPath.offset(mTSCanvasPointLC.x,mTSCanvasPointLC.y, mPathBitmap);
					mCanvas.drawPath(mPathBitmap, dm.mpaint);
				}
				else
				if (dm.mMotionType==MotionPathRecorder.MOTIONDRAWTEXT)
				{
					mPathBitmap.reset();
					dm.mPath.offset(mTSCanvasPointLC.x,mTSCanvasPointLC.y, mPathBitmap);
					SetText(dm.mtext,mPathBitmap,dm.mpaint);
				}
					
				dm.clearandunref();
			}
			arr.clear();
	    }
	    
		postInvalidate();
	}
	
	/**
	 * Bakes only the motion returned by pop, and only if the recorder's history is not empty. It
	 * posts no redraw itself: ACTION_UP has already invalidated the view, or, for a text motion,
	 * SetText posts one.
	 */
	public void drawOneInBitmap( )
	{
		MotionPathRecorder mr=MotionPathRecorder.getInstance();
		
		if (mr.sizehistory()>0)
	    {
			DrawMotion  dm =mr.pop();

	    	if (dm.mMotionType==MotionPathRecorder.MOTIONDRAW)
			{
	    		mPathBitmap.reset();
				dm.mPath.offset(mTSCanvasPointLC.x,mTSCanvasPointLC.y, mPathBitmap);
				mCanvas.drawPath(mPathBitmap, dm.mpaint);
			}else
	    	if (dm.mMotionType==MotionPathRecorder.MOTIONDRAWTEXT)
			{
	    		mPathBitmap.reset();
				dm.mPath.offset(mTSCanvasPointLC.x,mTSCanvasPointLC.y, mPathBitmap);
				SetText(dm.mtext,mPathBitmap,dm.mpaint);
			}
				
			dm.clearandunref();
	    }
	}
	
	
	/**
	 * Clears the motion returned by last() and redraws; exceptions are swallowed, so a failed undo
	 * does nothing visible.
	 */
	public synchronized void undo()
	{
        try {
            MotionPathRecorder mr = MotionPathRecorder.getInstance();
            DrawMotion last = mr.last();
            if (last != null) {
                last.clearandunref();
                invalidate();
            }
        }catch (Exception e)
        {

        }
	}

	
	/**
	 * Recreates the bitmap at the stored size after nullBitmap, and points mCanvas at it; a fresh
	 * ARGB_8888 bitmap starts fully transparent.
	 */
	public synchronized Bitmap getBitmap(){
        if (mBitmap==null)
        {
            Runtime r = Runtime.getRuntime();
            r.gc();
            mBitmap = Bitmap.createBitmap(mbitmapwidth,mbitmapheight, Bitmap.Config.ARGB_8888);
            if (mCanvas==null)
            {
                mCanvas  = new Canvas(mBitmap);
            }else
                mCanvas.setBitmap(mBitmap);
        }
		return mBitmap;
	}

	/**
	 * A null picture only sets normal mode. Otherwise the previous picture is recycled, the new
	 * one is kept without copying, and the flag is cleared before ResetBitmap, so that the drawing
	 * bitmap is cleared to transparent.
	 */
	public void setBitmapAsLayer(Bitmap b)
	{

        misNormalNonLayermode=true;

        if (b!=null) {
            returnToNormalMode();
            mBitmapAsLayer = b;
            misNormalNonLayermode = false;
            ResetBitmap();
        }
	}
	
	
	/**
	 * mCanvas still targets the recycled bitmap until setBitmap or getBitmap gives it a new one.
	 */
	public void nullBitmap()
	{
        if (mBitmap!=null)
        {
            mBitmap.recycle();
        }
		mBitmap=null;
	}
	
	public void setBitmap(Bitmap b)
	{
		if (b!=null)
		{
			// A mutable bitmap is adopted directly and needs mCanvas to exist, so onSizeChanged
			// must already have run.
			if (b.isMutable())
	        {
				nullBitmap();
	            mBitmap=b;
                mCanvas.setBitmap(mBitmap);

	        }else
	        {
	        	// An immutable image is copied at (0, 0) into a new bitmap of the current size, so
	        	// larger images are cropped; the source is recycled afterwards, so callers lose
	        	// it.
	        	nullBitmap();
	        	Runtime r = Runtime.getRuntime();
                r.gc();
	        	try {
                    mBitmap = Bitmap.createBitmap(mbitmapwidth,mbitmapheight, Bitmap.Config.ARGB_8888);
                    mCanvas  = new Canvas(mBitmap);
                    mCanvas.drawBitmap(b, 0, 0,null);
                }catch (Exception ex)
                {
                    r.gc();
                    mBitmap = Bitmap.createBitmap(mbitmapwidth,mbitmapheight, Bitmap.Config.ARGB_8888);
                    mCanvas.setBitmap(mBitmap);
                }
	        	b.recycle();
	        	
	        	postInvalidate();
	        }
	        
	        invalidate();
		}
	}

    /**
     * Layer mode clears the drawing bitmap to transparent so the picture shows through; normal
     * mode fills it with the background colour.
     */
    public void ResetBitmap()
    {
        if (!misNormalNonLayermode)
        {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }else
        {
            mCanvas.drawColor(mBitmapcolor);
        }

        invalidate();
    }

}
