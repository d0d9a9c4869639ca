/*
 * Stacks two views in one dark grey frame: a camera preview surface, and above it a drawing view
 * given the pen width and colour from the starting intent. The surface's callbacks drive the
 * camera: surfaceCreated opens it and starts the preview, while surfaceDestroyed and onPause
 * release it. If the camera is refused at run time, nothing is requested of it, and a later grant
 * recreates the activity so that the surface callbacks run again. onStop empties the stroke
 * recorder singleton that the drawing view shares with the main drawing screen.
 */
package com.android.thewongandonly.QuickDraw;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.android.thewongandonly.Draw3.CamDrawCanvas;
import com.android.thewongandonly.tools.MotionPathRecorder;

/**
 * Draws with the pen that QuickDraw16 hands over, in fading strokes over the camera preview. Where
 * no camera opens the strokes are drawn over a plain background.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

	private Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		// When the extras are absent, the pen falls back to 15 px and 0xFFFCF9C0, the same colour
		// the tests know as the first pen.
		CamDrawCanvas canvas = new CamDrawCanvas(this);
		canvas.setPen(getIntent().getFloatExtra("penwidth", 15f),
				getIntent().getIntExtra("pencolor", 0xFFFCF9C0));
		FrameLayout frame = new FrameLayout(this);
		frame.setBackgroundColor(Color.DKGRAY);
		// The order of these calls sets the stacking: the preview becomes child 0 and the drawing
		// child 1, so strokes lie over the camera image, and tests fetch the drawing at index 1.
		frame.addView(preview);
		frame.addView(canvas);
		setContentView(frame);
		// From Android 6 on the user grants the camera at run time; the preview starts once granted.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			recreate();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open returns null where there is no back-facing camera; the next line then
			// throws, and the catch leaves mCamera null, so the grey frame shows behind the
			// strokes.
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	protected void onPause() {
		// onPause and surfaceDestroyed can both run; the null check in releaseCamera makes the
		// second call do nothing.
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onStop() {
		// The recorder is shared with QuickDraw16's canvas: leave it no fading strokes.
		MotionPathRecorder.getInstance().dispose();
		super.onStop();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}
}
