/*
 * Writes a bitmap as a PNG file into the app's private storage on an AsyncTask, off the calling
 * thread. ASyncSaveBitmap starts a BitmapSaverTask, whose doInBackground hands the file name and
 * the weakly held bitmap and context to saveBitmap. If any exception is thrown while writing, the
 * file is closed and deleted.
 */
package com.android.thewongandonly.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class SaveBitmap {

	
	 public SaveBitmap() {
		
	 }
	 public void ASyncSaveBitmap(  String fname ,Bitmap b, Context c) {
			// A null name starts no task and saves nothing.
			if (fname != null) {
				BitmapSaverTask task = new BitmapSaverTask(c, b);
				task.execute(fname);
			}
					
     }
	 
		class BitmapSaverTask extends AsyncTask<String, Void, Void> {
			/**
			 * Weak references let the task hold the context and bitmap without keeping them
			 * reachable.
			 */
			private final WeakReference<Context> contextReference;
			private final WeakReference<Bitmap> bitmapReference;
			public BitmapSaverTask(  Context c, Bitmap m) {
				super();
				contextReference=
					new WeakReference<Context>(c);
				bitmapReference=new WeakReference<Bitmap> (m);
			

			}

			/**
			 * Saves the bitmap, run in the task thread
			 */
			@Override
			protected Void doInBackground(String... params) {
				// params comes from the execute() call: params[0] is the file name.
				String   fname = params[0];
                saveBitmap(fname, bitmapReference, contextReference);
				return null;
			}

		
			@Override
			protected void onPostExecute(Void result) {
			}
		
		}
		void saveBitmap(String fname, WeakReference<Bitmap> wb, WeakReference<Context> contextReference){

			FileOutputStream fo = null;
			if (contextReference!=null && wb!=null) {
				Bitmap b=wb.get();
				try {
					// MODE_PRIVATE creates or overwrites the file in the app's own storage.
					fo = contextReference.get().openFileOutput(fname,Context.MODE_PRIVATE);
				// PNG is lossless, so the quality argument of 1 is ignored by the encoder.
				if (fo!=null)b.compress(Bitmap.CompressFormat.PNG,1,fo);
				if (fo!=null) fo.close();
				}		catch (Exception e) {
					// Releases the file and leaves no partial one behind.
					try {
						fo.close();
						contextReference.get().deleteFile(fname);
					} catch (Exception e2) {
					}
				}
			}

		}
}
