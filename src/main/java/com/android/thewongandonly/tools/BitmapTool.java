/*
 * Loads bitmaps from app-private files, content URIs or byte arrays, shrinks them while decoding,
 * and turns them to match a target view's orientation. The decoders read only the image bounds
 * first, choose a sample size with calculateInSampleSize, and then decode for real. The result
 * then goes through rotateAndScaleBitmap, which may recycle its input. getSplitBitmaps cuts a
 * finished bitmap into a grid of tiles.
 */
package com.android.thewongandonly.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapTool {
	/**
	 * Decodes a file from the app's private files directory at the given sample size, with no
	 * rotation or scaling. Any failure, including a missing file, returns null.
	 */
	public static synchronized Bitmap getPicSimple(Context con, String filename, int samplesize) {
		Bitmap bmo = null;
    		FileInputStream fis = null;
		try {
			fis = con.openFileInput(filename);
			if (fis != null) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = false;
		        options.inSampleSize = samplesize; // reduce memory-usage
		        bmo = BitmapFactory.decodeStream(fis, null, options);
			}
		}
		catch (Exception ss) {}
		finally {
			try { if (fis != null) fis.close(); } catch (IOException e) {}
		}
		return bmo;
    }
	
	/**
	 * Decodes a private file at full resolution. It is turned a quarter turn and stretched to the
	 * view size only when its orientation disagrees with the view's; otherwise it is returned as
	 * decoded.
	 */
	public static synchronized Bitmap getPic(Context con, String filename, int viewwidth, int viewheight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			String filepathstr = con.getFilesDir() + "/" + filename;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filepathstr, options);
			options.inJustDecodeBounds = false;
			byte[] tempStorage = new byte[16384];
			options.inTempStorage = tempStorage; // even more memory saving
			Bitmap bmo = BitmapFactory.decodeFile(filepathstr, options);
			if (bmo != null) {
				final int w = viewwidth;
				final int h = viewheight;
				final int h1 = bmo.getHeight();
				final int w1 = bmo.getWidth();
				// A wide view with a tall image turns it 270 degrees. A tall or square view with a
				// wide image turns it 90 degrees. Square images never rotate.
				if (w > h) {
					if (h1 > w1) bmo = rotateAndScaleBitmap(bmo, w, h, true, false);
				}
				else {
					if (h1 < w1) bmo = rotateAndScaleBitmap(bmo, w, h, true, true);
				}
			}
			return bmo;
		}
		catch (Exception ss) {}
		return null;
    }
	
	/**
	 * Decodes the image behind a content URI, sampled down toward the view size, then always
	 * passes it through rotateAndScaleBitmap. Returns null if opening or decoding fails.
	 */
	public static synchronized Bitmap getPic(Context con, Uri bu, int viewwidth, int viewheight, boolean lowquality) {
		final int w = viewwidth;
		final int h = viewheight;
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		byte[] tempStorage = new byte[16384]; // even more memory saving
		AssetFileDescriptor fd = null;
		try {
            fd = con.getContentResolver().openAssetFileDescriptor(bu, "r");
            BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
            options.inSampleSize = calculateInSampleSize(options, w, h);
            if (lowquality) {
            		// Low quality doubles the sample size, which quarters the pixel count, and
            		// switches to 16-bit pixels.
            		options.inSampleSize *= 2;
            		options.inPreferredConfig = Bitmap.Config.RGB_565; // just ignore this and it will use 32bit, still faster because of half the size
            		options.inDither = true;
            }
            options.inJustDecodeBounds = false;
            options.inTempStorage = tempStorage;
            bm = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
        }
		catch (Exception ss) { }
        finally {
			try { fd.close(); } catch (Exception e) {}
        }
		if (bm == null) return null;
		final boolean viewIsWide = w > h;
		boolean brotated = false;
		final int h1 = bm.getHeight();
		final int w1 = bm.getWidth();
		if (!viewIsWide) {
        		if (h1 < w1) { bm = rotateAndScaleBitmap(bm, w, h, true, true); brotated = true; }
		}
        else { 
        		if (h1 > w1) { bm = rotateAndScaleBitmap(bm, w, h, true, false); brotated = true; }
        }
        if (!brotated) bm = rotateAndScaleBitmap(bm, w, h, false, true);
		return bm;
    }
	
	/**
	 * Optionally turns the image a quarter turn, then stretches it to exactly newWidth x
	 * newHeight, ignoring aspect ratio. On success the source is recycled, so callers must keep
	 * only the returned bitmap. On failure the source itself comes back.
	 */
	public static synchronized Bitmap rotateAndScaleBitmap(Bitmap bmsrc, int newWidth, int newHeight, boolean dorotate, boolean clockwise) {
		Runtime rt = Runtime.getRuntime();
		rt.gc();
		final int h1 = bmsrc.getHeight();
		final int w1 = bmsrc.getWidth();
		Bitmap newbm = null;
		try {
			float wscale = 1.0f;
			float hscale = 1.0f;
			// Rotation swaps the axes. A 600x800 source aimed at 1000x600 gets wscale 1000/800 =
			// 1.25 and hscale 600/600 = 1, so the rotated 800x600 image becomes 1000x600.
			if (dorotate) {
				// we rotate so we test the other way around (crossed)
				hscale = (float)newHeight / (float)(w1);
				wscale = (float)newWidth / (float)(h1);
			}
			else {
				// we don't rotate so test straight
				wscale = (float)newWidth / (float)(w1);
				hscale = (float)newHeight / (float)(h1);
				if (wscale < 1.1f && wscale > 0.9f && hscale < 1.1f && hscale > 0.9f)
					return bmsrc;
			}
			Matrix matrix = new Matrix();
			if (dorotate)
				if (clockwise)
					matrix.postRotate(90.0f); // rotate right one step
				else
					matrix.postRotate(270.0f); // rotate left one step
			
			matrix.postScale(wscale, hscale);
			newbm = Bitmap.createBitmap(bmsrc, 0, 0, w1, h1, matrix, true);
		}
		catch (Exception e) { rt.gc(); }
		if (newbm != null) {
			bmsrc.recycle();
			rt.gc();
			return newbm;
		}
		return bmsrc;
	}

	/**
	 * Takes the smaller of the rounded height and width ratios when the image exceeds the request.
	 * For example, a 3000 wide by 4000 high image requested at 800x1000 gives round(3.75)=4 and
	 * round(4.0)=4, so the result is 4.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);
	        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	    }
	    int adder = 1;
	    // The shorter side sets a floor: at least 1680 (1050*1.6) gives 2, and at least 3360 gives
	    // 4. So a 3000x4000 image requested at 5000x5000 still decodes at 2.
	    if (options.outHeight > 0 && options.outWidth > 0) {
	    		if (options.outHeight > options.outWidth)
	    	    {
	    	        if (options.outWidth >= (2100 * 1.6f))
	    	        	adder = 4;
	    	        else if (options.outWidth >= (1050 * 1.6f))
	    	        	adder = 2;
	    	    }
	    	    else
	    	    {
	    	        if (options.outHeight >= (2100 * 1.6f))
	    	        	adder = 4;
	    	    	else if (options.outHeight >= (1050 * 1.6f))
	    	        	adder = 2;
	    	    }
	    }
	    return Math.max(inSampleSize, adder);
	}
	
	public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight, boolean lowquality) {
		 // Decode with inJustDecodeBounds=true to check dimensions

	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeByteArray(data, 0, data.length, options);
	    	options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    	if (lowquality) {
            		options.inSampleSize *= 2;
            		options.inPreferredConfig = Bitmap.Config.RGB_565; // just ignore this and it will use 32bit, still faster because of half the size
            		options.inDither = true;
	    	}
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
	
	/**
	 * Returns the tiles row by row, left to right. A null bitmap, or any exception such as a zero
	 * count, yields null.
	 */
	public static synchronized ArrayList<Bitmap> getSplitBitmaps(Bitmap bm, int intoh, int intow) {
		ArrayList<Bitmap> myBitmaps = null;
		if (bm == null) return null;
		try {
			myBitmaps = new ArrayList<Bitmap>(4*4);
			int w = bm.getWidth();
		    int h = bm.getHeight();
	
		    int cellWidth = w / intow;
		    int cellHeight = h / intoh;
		    int wi;
		    int hi;
		    int x;
		    int y;
	
		    // --Cut the bitmap into intoh x intow cells and place
		    // them in the array row by row--
		    for (int ch = 0; ch < intoh; ch++) {
		      for (int cw = 0; cw < intow; cw++) {
		        // Cut the bitmap
		    	x = cw*cellWidth;
            	y = ch*cellHeight;
                // Cell sizes use integer division, so leftover right or bottom pixels fall outside
                // every tile. For example, a width of 10 in 3 columns gives tiles at x 0, 3 and 6,
                // each 3 wide.
                wi = Math.min(cellWidth, w - cw*cellWidth);
            	hi = Math.min(cellHeight, h - ch*cellHeight);
            	myBitmaps.add(Bitmap.createBitmap(bm, x, y, wi, hi));
		      }
		    }
		}
		catch (Exception ee) {myBitmaps=null;}
		return myBitmaps;
	}

}
