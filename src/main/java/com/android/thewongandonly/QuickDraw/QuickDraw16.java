/*
 * Runs a full-screen drawing screen built around a QuickDrawCanvas16 view. It offers two
 * switchable pens, a color-history strip in the action bar, a left navigation drawer, key
 * shortcuts, shake-to-clear, and image import, save and share. Settings live in two stores: the
 * default preferences hold the feature toggles read by onCreateRestorePreferenceWithManager, and
 * "DrawPrefsFile" holds the pen values, the set index and the color history. History buttons and
 * the palette dialog call penChanged, the OnPenChangedListener method, which updates the canvas,
 * the pen fields, the stored values and the history together. mActionview is the shared handle to
 * the color strip and is set only while a prepared menu is live.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.thewongandonly.Draw3.BaseActivity;
import com.android.thewongandonly.Draw3.QuickDrawCanvas16;
import com.android.thewongandonly.Draw3.QuickSet;
import com.android.thewongandonly.tools.BitmapTool;
import com.android.thewongandonly.tools.MotionPathRecorder;
import com.android.thewongandonly.tools.PenPickerDialog;
import com.android.thewongandonly.tools.PenPickerDialog2;
import com.android.thewongandonly.tools.SaveBitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class QuickDraw16 extends BaseActivity implements PenPickerDialog.OnPenChangedListener, DialogFragmentChooseSet.NoticeDialogListener, DialogFragmentChoosePalette.NoticeDialogListener {

	/**
	 * Set once when the class loads: true on API level 5 and above.
	 */
	static boolean eclairandup_candobluetooth = false;

	static {
		if (Build.VERSION.SDK_INT >= 5) {
			eclairandup_candobluetooth = true;
		}
	}

	private ListView mDrawerList;
	private ArrayAdapter<String> mAdapterDrawer;
	/**
	 * mNavigationList holds the drawer labels and mNavigationListStringid holds the string id of
	 * each label at the same index. This lets selectItem switch on the id, whatever subset of
	 * items the preferences left in.
	 */
	private ArrayList<String> mNavigationList;
	private ArrayList<Integer> mNavigationListStringid;

	/**
	 * Any message clears mshakecount. The sensor listener posts one message 2 s after each counted
	 * shake, so the whole count is wiped 2 s after the first counted shake of a burst.
	 */
	private Handler mProgressHandler;
	private static int REQUEST_CODE_PREFERENCES = 1234;
	/**
	 * Set index kept under "KEYSET"; zero means file names get no set prefix.
	 */
	private int mcurrentSetIndex = 0;
	private boolean mshow2pens = false;
	private boolean mshowClear = true;
	private boolean mzoomenabled=false;
	private boolean mdtapping=false;
	private boolean mdetectorenabled = false;
	/**
	 * Threshold on the z-axis acceleration. It is replaced by the sensitivity preference divided
	 * by 10, so the default "110" gives 11.
	 */
	private float mthresholddetect = 11;
	private boolean mshowUndo = true;
	private boolean mshowImport = true;
	private boolean mshowImport2 = true;
	private boolean mshowcolordropper=true;
	private boolean mshowSend = true;
	private boolean mshowABC = true;
	private boolean mshowSet = true;
	private boolean mshowCam = true;
	private boolean mshowExit = true;

	private SensorManager mSensorManager = null;

	private QuickDrawCanvas16 mMyview;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Comma-separated color history, normally five "#"-prefixed uppercase hex strings in the form
	 * penChanged produces. Index 0 is the oldest entry and the first one dropped.
	 */
	private String mcsvColors;
	/**
	 * GET_PIC, GET_GEST, IMAGE_SELECT_CALL and IMAGE_SELECT_CALL2 are request codes passed to
	 * startActivityForResult in selectItem and told apart in onActivityResult, which also handles
	 * GET_PICFROMGAL.
	 */
	private final int GET_PIC = 1;
	private final int GET_PICFROMGAL = 17379;
	private final int GET_GEST = 2;
	/**
	 * Stored state of both pens. mcurrentpen (1 or 2) picks which set of values is live on the
	 * canvas and which preference keys penChanged writes.
	 */
	private int mpcolor1, mpcolor2, mbackcolor;
	private float mpwidth1, mpwidth2;
	private boolean mperase1, mperase2;
	private int mcurrentpen = 1;

	private static final int CLEAR_ITEM_ID = 16437;
	/**
	 * Event time of the last first-press back key-down. onKeyUp compares it with the key-up time
	 * to tell a tap from a long hold.
	 */
	private long mlastkeydownBack;
	private int mshakecount = 0;

	private static final int IMAGE_SELECT_CALL = 142;
	private static final int IMAGE_SELECT_CALL2 = 143;
	/**
	 * Armed by a quick back tap when there is nothing to undo; the next such tap finishes the
	 * activity, and an undo disarms it.
	 */
	private boolean mnexttimeexitok = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With readAgain false, the XML defaults are written only if they were never applied
		// before, so choices already made are kept.
		PreferenceManager.setDefaultValues(this, R.xml.advanced_preferences,
				false);

		// Null until onPrepareOptionsMenu fetches the action view; initcolors and
		// onRandomColorsClick do nothing while it is null.
		mActionview = null;
		// Keeps the display on while this window is shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main16);
		mMyview = (QuickDrawCanvas16) findViewById(R.id.qdview);
		// The preference flags must be read before buildNavigationItems and setTitletext use them,
		// and once the canvas exists, which takes the background, zoom and double-tap flags.
		onCreateRestorePreferenceWithManager();
		//hide input method
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mMyview.getWindowToken(), 0);
		// Target of the delayed reset messages sent from mListen.
		mProgressHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				mshakecount = 0;
				return true;
			}
		});
		// Runs after the previous call has loaded mcsvColors, which penChanged reads while
		// recording the history.
		onCreateRestorePreference();
		// The penChanged calls inside the restore compare against fields just loaded from the same
		// keys, so they normally change nothing. The current pen is pushed to the canvas here
		// instead, and on a first run this applies the defaults.
		if (mcurrentpen == 1) {
			mMyview.ChangePen(mpcolor1, mpwidth1, mperase1);
		} else {
			mMyview.ChangePen(mpcolor2, mpwidth2, mperase2);
		}
		// A double tap buzzes briefly and, unless the canvas is panning, shows which pen is in
		// use.
		mMyview.setOnDoubleTapListener(new QuickDrawCanvas16.OnDoubleTapListener() {
			public void onDoubleTap() {
				vibrate(1);
				if (!mMyview.getPanMode()) {
					if (mcurrentpen == 1) {
						Toast.makeText(getBaseContext(), R.string.app_mainmenuPen1, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getBaseContext(), R.string.app_mainmenuPen2, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Both titles start as the activity title. setTitle later overwrites mTitle, and
		// onDrawerClosed puts mTitle back.
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// Needs mMyview for showGallery and the toggle flags read above.
		buildNavigationItems();

		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// While locked closed the drawer can't be swiped open, but the toggle still opens it from
		// the home button.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Replaces the activity title with the pen label, or with an empty title when only one pen
		// is shown.
		setTitletext();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	private class DrawerItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	/**
	 * Handles a drawer choice: checks and titles the row, closes the drawer, then acts on the
	 * string id stored at that position rather than on the position itself.
	 */
	private void selectItem(int position) {

		mDrawerList.setItemChecked(position, true);
		setTitle(mNavigationList.get(position));
		mDrawerLayout.closeDrawer(mDrawerList);

		switch (mNavigationListStringid.get(position)) {
			case R.string.app_Gallery: {
				// Every branch that leaves for another screen calls drawInBitmap first, as onPause
				// and the save paths do before the bitmap is used.
				mMyview.drawInBitmap();
				Intent intent = new Intent(this, DrawGallery.class);
				// The result comes back to onActivityResult as GET_PIC, where the chosen file name
				// is read from the returned intent's action.
				startActivityForResult(intent, GET_PIC);
			}
			break;
			case R.string.app_Preferences: {
				mMyview.drawInBitmap();
				Intent launchPreferencesIntent = new Intent().setClass(this,
						AdvancedPreferences.class).putExtra("indonutmode", 16);
				startActivityForResult(launchPreferencesIntent,
						REQUEST_CODE_PREFERENCES);
			}
			break;
			case R.string.app_mainmenuABC: {
				mMyview.drawInBitmap();
				Intent intentgest = new Intent(this,
						DrawGesturesActivity.class);
				// The text chosen there comes back as the returned intent's action and is drawn
				// with the font stored under "lastfont".
				startActivityForResult(intentgest, GET_GEST);
			}
			break;
			case R.string.app_mainmenuExit:
				finish();
				break;
			case R.string.app_mainmenuImport: {
				mMyview.drawInBitmap();
				// Only this import calls returnToNormalMode; the layer import leaves the canvas
				// mode as it is.
				mMyview.returnToNormalMode();
				Intent mCaptureImageIntent = new Intent(
						Intent.ACTION_GET_CONTENT);
				//Replace image/* with other mime
				mCaptureImageIntent.setType("image/*");
				startActivityForResult(mCaptureImageIntent, IMAGE_SELECT_CALL);
			}
			break;
			// Shares the picture by inserting a mutable ARGB_8888 copy into MediaStore and sending
			// the returned content URI through a chooser. Any exception on the way is swallowed
			// and nothing is shown.
			case R.string.send:
				mMyview.drawInBitmap();
				try {
					Bitmap image = mMyview.getBitmap();
					String url = MediaStore.Images.Media.insertImage(
							getContentResolver(),
							image.copy(Bitmap.Config.ARGB_8888, true),
							"temp.png", "Draw!");

					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
					sendIntent.setType("image/png");

					startActivity(Intent.createChooser(
							sendIntent,
							getBaseContext().getResources().getText(
									R.string.app_mainmenuSendto)));
				} catch (Exception e) {
				}
				break;
			case R.string.app_mainmenuCamera:
				mMyview.drawInBitmap();
				// The camera screen receives the current paint's stroke width and color as extras.
				startActivity(new Intent(this, CameraActivity.class)
						.putExtra("penwidth",
								mMyview.GetPaint().getStrokeWidth()).putExtra(
								"pencolor", mMyview.GetPaint().getColor()));
				break;
			case R.string.app_mainmenuImport2: {
				mMyview.drawInBitmap();
				Intent mCaptureImageIntent2 = new Intent(
						Intent.ACTION_GET_CONTENT);
				//Replace image/* with other mime
				mCaptureImageIntent2.setType("image/*");
				// IMAGE_SELECT_CALL2 marks the result for setBitmapAsLayer in onActivityResult.
				startActivityForResult(mCaptureImageIntent2, IMAGE_SELECT_CALL2);
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	/**
	 * Applies a pen edit to whichever pen is current. The request is compared against that pen's
	 * stored color, width and eraser flag. Only when one of them differs does it update the
	 * canvas, the fields, the per-pen keys ("lastpencolor" or "lastpencolor2", and so on) and the
	 * color history, committing once. The title is refreshed in every case. Example: a history
	 * c1,c2,c3,c4,c5 that lacks the new color 0xFF112233 becomes c2,c3,c4,c5,#FF112233.
	 */
	@Override
	public synchronized void penChanged(int color, float penwidth,
			boolean isEraser) {
		if (mMyview == null)
			return;
		try {
			final int currentPenColor = (mcurrentpen == 1) ? mpcolor1 : mpcolor2;
			final float currentPenWidth = (mcurrentpen == 1) ? mpwidth1 : mpwidth2;
			final boolean curEraser = (mcurrentpen == 1) ? mperase1 : mperase2;

			// fix invisible pen
			if (penwidth < 0.000001f) penwidth = 0.000001f;

			// The width is clamped before this comparison, so a request of 0 is compared and
			// stored as 0.000001.
			if (currentPenColor != color || currentPenWidth != penwidth || curEraser != isEraser) {
				mMyview.ChangePen(color, penwidth, isEraser);
				SharedPreferences settings = getSharedPreferences("DrawPrefsFile", 0);
				SharedPreferences.Editor editor = settings.edit();
				if (mcurrentpen == 1) {
					mpcolor1 = color;
					mpwidth1 = penwidth;
					mperase1 = isEraser;
					editor.putInt("lastpencolor", color);
					editor.putFloat("lastpenwidth", penwidth);
					editor.putBoolean("lastpeneraser", isEraser);
				} else {
					mpcolor2 = color;
					mpwidth2 = penwidth;
					mperase2 = isEraser;
					editor.putInt("lastpencolor2", color);
					editor.putFloat("lastpenwidth2", penwidth);
					editor.putBoolean("lastpeneraser2", isEraser);
				}
				// Produces strings such as "#FF112233", the same form the history holds, so
				// contains finds an existing entry and a repeated color is not added twice.
				String newclor = String.format("#%x", Integer.valueOf(color))
						.toUpperCase(Locale.US);
				String[] arrcor = mcsvColors.split(",");
				List<String> lists = Arrays.asList(arrcor);
				if (!lists.contains(newclor)) {
					ArrayList<String> temp = new ArrayList<String>(lists);
					temp.add(newclor);
					// Dropping index 0 after appending keeps the list length unchanged and removes
					// the oldest color.
					temp.remove(0);
					mcsvColors = TextUtils.join(",", temp);
					editor.putString("colorhistory5r", mcsvColors);
					// Repaints the strip buttons if the action view is live.
					initcolors();
				}
				editor.commit();
			}
		} catch (Exception e) {
		}
		setTitletext();
	}

	/**
	 * A back tap shorter than 1200 ms calls undo when there is history. With no history it needs
	 * two taps to exit, and the first tap only shows a toast. A longer hold saves the picture
	 * instead. Example: key-down at 10000 and key-up at 10500 gives 500, a tap; a key-up at 11500
	 * gives 1500, a save. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyUp(final int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				try {
					if (Math.abs(event.getEventTime() - mlastkeydownBack) < 1200) {
						if (showUndo()) {
							mMyview.undo();
							mnexttimeexitok = false;
						} else {
							if (mnexttimeexitok) {
								finish();
							} else {
								Toast.makeText(getBaseContext(),
										R.string.app_mainmenuExit,
										Toast.LENGTH_SHORT).show();
							}
							mnexttimeexitok = true;
						}
					} else {
						mMyview.drawInBitmap();
						if (saveCurrent(makeFileName())) {
							Toast.makeText(getBaseContext(), R.string.app_mainmenuSave, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
				}
				break;
			default:
				return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	/**
	 * Only the first event of a press (repeat count 0) acts, so holding a key does not fire it
	 * again. Center or power saves, volume down or left selects pen 1, and volume up or right
	 * selects pen 2. Back only records its time for onKeyUp, and camera and search are swallowed.
	 * Returning true marks all of these events handled.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		int repeatCount = event.getRepeatCount();
		if (repeatCount == 0 && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_POWER)) {
			try {
				mMyview.drawInBitmap();
				if (saveCurrent(makeFileName())) {
					Toast.makeText(getBaseContext(), R.string.app_mainmenuSave, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
			}
		} else if (repeatCount == 0
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
			oncolor1(true);
			setTitletext();
		} else if (repeatCount == 0
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			oncolor2(true);
			setTitletext();
		} else if (repeatCount == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
			// Read in onKeyUp to measure how long back was held.
			mlastkeydownBack = event.getEventTime();
		} else if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_SEARCH) {
			// consumed without action
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Acts only when the flag changes. Enabling just fetches the manager; the listener is
	 * registered in onResume, which also runs after returning from the preferences screen.
	 * Disabling unregisters mListen and drops the manager, so onResume and onPause skip the
	 * sensor.
	 */
	private synchronized void setonoffSensorManager(boolean on) {
		if (mdetectorenabled != on) {
			mdetectorenabled = on;
			if (mdetectorenabled && mSensorManager == null) {
				mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			} else {
				if (mSensorManager != null) {
					try {
						mSensorManager.unregisterListener(mListen);
					} catch (Exception e) {
					}
				}
				mSensorManager = null;
			}
		}
	}

	private void changeColor(View button1, int color) {
		button1.setBackgroundColor(color);
	}

	/**
	 * Reached both from the shake detector and from the clear popup; vibrate(9) falls into the
	 * default pattern.
	 */
	protected synchronized void clearScreen() {
		if (mMyview != null) {
			mMyview.drawInBitmap();
			mMyview.ResetBitmap();
			vibrate(9);
		}
	}

	/**
	 * Mode 1 gives one 90 ms buzz. Any mode other than 0 or 1 plays the 100 ms wait, 100 ms buzz
	 * pattern once. This class calls it with 1 and 9.
	 */
	private void vibrate(int mode) {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		switch (mode) {
		case 0:
			long[] pattern0 = { 500, 300 };
			v.vibrate(pattern0, 5);
			break;
		case 1:
			long milliseconds = 90;
			v.vibrate(milliseconds);
			break;
		default:
			long[] pattern = { 100, 100 };
			// Only perform this pattern one time (-1 means "do not repeat")
			v.vibrate(pattern, -1);
			break;
		}
	}

	/**
	 * Counts accelerometer readings whose z-axis magnitude exceeds mthresholddetect while
	 * detection is on. Each counted reading schedules a reset 2 s later, and a seventh count
	 * before that reset clears the screen. Readings arrive at SENSOR_DELAY_GAME rate, so one sharp
	 * movement can add several counts. With the default threshold of 11, a device lying still
	 * reads about 9.8 on z from gravity and does not count.
	 */
	private final SensorEventListener mListen = new SensorEventListener() {

		@Override
		public synchronized void onSensorChanged(SensorEvent event) {

			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				if (mdetectorenabled
						&& Math.abs(event.values[2]) > mthresholddetect) {
					mProgressHandler.sendEmptyMessageDelayed(0, 2000);
					mshakecount++;
				}
				if (mshakecount > 6) {
					mshakecount = 0;
					clearScreen();
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	/**
	 * Replaces the whole history with five random opaque colors, each channel from 0 to 254, saves
	 * it under "colorhistory5r" and repaints the strip. It acts only while the action view that
	 * holds the random button is live.
	 */
	public void onRandomColorsClick(View v) {
		try {
			if (mActionview != null) {
				SharedPreferences settings = getSharedPreferences(
						"DrawPrefsFile", 0);
				SharedPreferences.Editor editor = settings.edit();
				Random rand = new Random(UUID.randomUUID().toString().hashCode());
				ArrayList<String> temp = new ArrayList<String>();
				for (int i = 0; i < 5; i++) {
					int r = rand.nextInt(255);
					int g = rand.nextInt(255);
					int b = rand.nextInt(255);
					int randomColor = Color.rgb(r, g, b);
					String newclor = String
							.format("#%x", Integer.valueOf(randomColor))
							.toUpperCase(Locale.US);
					temp.add(newclor);
				}
				mcsvColors = TextUtils.join(",", temp);
				editor.putString("colorhistory5r", mcsvColors);
				initcolors();
				editor.commit();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The button's tag holds the color set by setColorFromHistory. It is passed to penChanged with
	 * the current pen's width and eraser flag, so only the color changes. Because the color is
	 * already in the history, the history order normally stays the same.
	 */
	public void onHistoryColorClick(View v) {
		try {
			if (v.getTag() != null && v.getTag() instanceof Integer) {
				final int bgColor = (Integer) v.getTag();
				final float currentPenWidth = (mcurrentpen == 1) ? mpwidth1 : mpwidth2;
				penChanged(bgColor, currentPenWidth, (mcurrentpen == 1) ? mperase1 : mperase2);
				changeColor(v, bgColor);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.drawmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Rebuilds both parallel lists in a fixed order from the toggle flags and gives the drawer a
	 * fresh adapter. It runs in onCreate and again after the preferences screen returns.
	 * Preferences is added unconditionally, so the drawer is never empty.
	 */
	protected void buildNavigationItems() {
		// Create a list of locations
		mNavigationList = new ArrayList<String>();
		mNavigationListStringid = new ArrayList<Integer>();

		if (mMyview.showGallery()) {
			mNavigationList.add((String) getBaseContext().getResources()
					.getText(R.string.app_Gallery));
			mNavigationListStringid.add(R.string.app_Gallery);
		}
		if (mshowImport) {
			mNavigationList.add((String) getBaseContext().getResources()
					.getText(R.string.app_mainmenuImport));
			mNavigationListStringid.add(R.string.app_mainmenuImport);
		}
		// The layer import is offered only when UseLayerFeature finds enough free memory at the
		// moment the list is built.
		if (mshowImport2 && UseLayerFeature()) {
			mNavigationList.add((String) getBaseContext().getResources()
					.getText(R.string.app_mainmenuImport2));
			mNavigationListStringid.add(R.string.app_mainmenuImport2);
		}
		if (mshowSend) {
			mNavigationList.add((String) getBaseContext().getResources()
					.getText(R.string.send));
			mNavigationListStringid.add(R.string.send);
		}
		if (mshowABC) {
			mNavigationList.add((String) getBaseContext().getResources()
					.getText(R.string.app_mainmenuABC));
			mNavigationListStringid.add(R.string.app_mainmenuABC);
		}
		if (mshowCam) {
			mNavigationList.add((String) getBaseContext().getResources()
					.getText(R.string.app_mainmenuCamera));
			mNavigationListStringid.add(R.string.app_mainmenuCamera);
		}

		mNavigationList.add((String) getBaseContext().getResources().getText(
				R.string.app_Preferences));
		mNavigationListStringid.add(R.string.app_Preferences);

		if (mshowExit) {
			mNavigationList.add((String) getBaseContext().getResources()
					.getText(R.string.app_mainmenuExit));
			mNavigationListStringid.add(R.string.app_mainmenuExit);
		}

		// Set the adapter for the list view
		mAdapterDrawer = new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, mNavigationList.toArray(new String[mNavigationList.size()]));
		mDrawerList.setAdapter(mAdapterDrawer);
	}
	
	/**
	 * Action view of the "search" menu item, which holds the five history buttons and the random
	 * button. It is set in onPrepareOptionsMenu and cleared on resume, pause, stop and state save.
	 */
	private View mActionview = null;
	
	/**
	 * Buttons send1 to send5 show history entries 0 to 4.
	 */
	void initcolors(){
		final View v = mActionview;
		if (v!=null){
			Button button1 = (Button) v.findViewById(R.id.button_send1);
			setColorFromHistory(0, button1);
			Button button11 = (Button) v.findViewById(R.id.button_send2);
			setColorFromHistory(1, button11);
			Button button12 = (Button) v.findViewById(R.id.button_send3);
			setColorFromHistory(2, button12);
			Button button13 = (Button) v.findViewById(R.id.button_send4);
			setColorFromHistory(3, button13);
			Button button14 = (Button) v.findViewById(R.id.button_send5);
			setColorFromHistory(4, button14);
		}
	}	
	
	/**
	 * Runs on every menu preparation right after initcolors, on the same action view.
	 */
	void initcolorsonclick(){
		final View v = mActionview;
		if (v!=null){		
			Button button1 = (Button) v.findViewById(R.id.button_send1);
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onHistoryColorClick(v);
				}
			});

			Button button11 = (Button) v.findViewById(R.id.button_send2);
			button11.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					onHistoryColorClick(v);

				}
			});

			Button button12 = (Button) v.findViewById(R.id.button_send3);
			button12.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onHistoryColorClick(v);

				}
			});

			Button button13 = (Button) v.findViewById(R.id.button_send4);
			button13.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onHistoryColorClick(v);

				}
			});

			Button button14 = (Button) v.findViewById(R.id.button_send5);
			button14.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onHistoryColorClick(v);

				}
			});
			
			ImageButton button2 = (ImageButton) v.findViewById(R.id.button_sendrandom);
			button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					onRandomColorsClick(v);

				}
			});			
		}
	}	
	
	/**
	 * Shows or hides items according to the toggle flags and labels the pen items. With two pens
	 * shown, the current pen gets its "current" title, and in pan mode neither does. It then takes
	 * the action view and fills and wires the color strip. A failure inside the try skips the rest
	 * of that block, but the visibility lines after it still run.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		menu.findItem(R.id.ERASE_MENU).setVisible(mshowClear);
		menu.findItem(R.id.UNDO_MENU).setVisible(mshowUndo);

		try {
			menu.findItem(R.id.COLOR2_MENU).setVisible(mshow2pens);
		} catch (Exception e) {
		}
		try {
			if (mshow2pens) {
				if (mMyview.getPanMode()) {
					menu.findItem(R.id.COLOR_MENU).setTitle(
							R.string.app_mainmenuPen1);
					menu.findItem(R.id.COLOR2_MENU).setTitle(
							R.string.app_mainmenuPen2);
				} else if (mcurrentpen == 1) {
					menu.findItem(R.id.COLOR2_MENU).setTitle(
							R.string.app_mainmenuPen2);
					menu.findItem(R.id.COLOR_MENU).setTitle(
							R.string.app_mainmenuPen1current);
				} else {
					menu.findItem(R.id.COLOR_MENU).setTitle(
							R.string.app_mainmenuPen1);
					menu.findItem(R.id.COLOR2_MENU).setTitle(
							R.string.app_mainmenuPen2current);
				}
			} else {
				menu.findItem(R.id.COLOR_MENU).setTitle(
						R.string.app_mainmenuPen);
			}
			
			mActionview = menu.findItem(R.id.search).getActionView();
			
			initcolors();
			initcolorsonclick();
			
		} catch (Exception e) {
		}
		menu.findItem(R.id.COLOR2_MENU).setVisible(mshow2pens);
		menu.findItem(R.id.DROPPER_MENU_ID).setVisible(mshowcolordropper);
		menu.findItem(R.id.SETSSLIDES_MENU).setVisible(mshowSet);
		return true;
	}
	
	/**
	 * Parses the history entry at index. A missing or malformed entry throws and is swallowed,
	 * leaving the button as it was.
	 */
	private void setColorFromHistory(int index, Button b){
		try {
			int bc = Color.parseColor(mcsvColors.split(",")[index]);
			// The tag holds the parsed color, and onHistoryColorClick reads it back when the button
			// is tapped.
			b.setTag(bc);
			b.setBackgroundColor(bc);
		} catch (Exception e) {
		}
	}	
	
	/**
	 * Allows layers only with memory headroom. The app's memory class in MB minus the process's
	 * total PSS (reported in kB, hence the /1024) must exceed the bitmap size plus 1.5 MB.
	 * Example: class 64 and PSS 40960 kB give 40 MB used and 24 MB spare; an 8 MB bitmap needs
	 * more than 9.5, so the result is true.
	 */
	protected boolean UseLayerFeature() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		int memoryClassMB = am.getMemoryClass();

		Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(memoryInfo);

		double PSS_MB = memoryInfo.getTotalPss() / 1024.0;

		double danger = memoryClassMB - PSS_MB;

		return danger > (mMyview.SizeBitmapMb() + 1.5);
	}

	/**
	 * True when the system reports any active network, without checking that it is connected; any
	 * exception yields false.
	 */
	public boolean isNetworkAvailable() {
		boolean networkAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// NetworkInfo will contain details about the current state of the
			// network
			NetworkInfo mobileNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// Check for the connection
			if (mobileNetworkInfo != null) {
				networkAvailable = true;
			}
		} catch (Exception e) {
		}
		return networkAvailable;
	}

	/**
	 * Undo counts as available when the MotionPathRecorder singleton holds any history.
	 */
	private synchronized boolean showUndo() {
		return (mMyview != null
				&& MotionPathRecorder.getInstance().sizehistory() > 0);
	}

	/**
	 * Dispatches on the request code. A return from preferences reloads the toggles, title and
	 * drawer whatever the result code. The two gallery codes leave the result check to
	 * handlePicChosen. Gesture text and image picks act only on RESULT_OK.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_PREFERENCES) {
			onCreateRestorePreferenceWithManager();
			setTitletext();
			buildNavigationItems();
		} else if (requestCode == GET_PIC) {
			handlePicChosen(resultCode, data);
			onRestoreTitle();
		} else if (requestCode == GET_PICFROMGAL) {
			handlePicChosen(resultCode, data);
		} else if (requestCode == GET_GEST && resultCode == Activity.RESULT_OK) {
			if (mMyview == null)
				return;
			try {
				SharedPreferences settings = getSharedPreferences(
						"DrawPrefsFile", 0);
				int currentFontIndex = settings.getInt("lastfont", 0);
				mMyview.setFont(currentFontIndex);
			} catch (Exception e) {
			}
			// The text to draw arrives as the returned intent's action.
			mMyview.setTextDraw(data.getAction());
		} else if ((requestCode == IMAGE_SELECT_CALL || requestCode == IMAGE_SELECT_CALL2) && resultCode == RESULT_OK) {
			try {
				int w = mMyview.getBitmapW();
				int h = mMyview.getBitmapH();
				Bitmap bm = null;
				// Decodes the picked image at the canvas bitmap size. The last argument is true
				// only for the layer import, whose result goes to setBitmapAsLayer, while the
				// plain import replaces the bitmap. A null decode leaves the canvas untouched.
				if (requestCode == IMAGE_SELECT_CALL) {
					bm = BitmapTool.getPic(getBaseContext(), data.getData(), w, h, false);
				} else 	{
					bm = BitmapTool.getPic(getBaseContext(), data.getData(), w, h, true);
				}
				if (bm != null) {
					if (requestCode == IMAGE_SELECT_CALL) {
						mMyview.setBitmap(bm);
					} else {
						mMyview.setBitmapAsLayer(bm);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Loads a named file into the canvas at its bitmap size, either a name returned by the gallery
	 * or "last.png". An empty name or a failed decode changes nothing.
	 */
	private void handlePic(String filename) {
		try {
			if (filename.length() >= 1) {
				int w = mMyview.getBitmapW();
				int h = mMyview.getBitmapH();
				Bitmap bm = BitmapTool.getPic(getBaseContext(), filename, w, h);
				if (bm != null) {
					mMyview.setBitmap(bm);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The gallery returns the chosen file name in the intent's action.
	 */
	private void handlePicChosen(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String filename = data.getAction();
			handlePic(filename);
		}
	}

	/**
	 * While pen 2 is current, this switches to pen 1 and stores the choice. While pen 1 is already
	 * current, it opens a picker for pen 1 unless the canvas is panning. PenPickerDialog2 is used
	 * when the bitmap is under 490 pixels high, and PenPickerDialog with the background color
	 * otherwise. Pan mode is turned off last, so a press during panning with pen 1 current only
	 * leaves pan mode.
	 */
	private void oncolor1(boolean toastok) {
		if (mcurrentpen == 2) {
			mMyview.ChangePen(mpcolor1, mpwidth1, mperase1);
			mcurrentpen = 1;
			if (toastok) {
				Toast.makeText(getBaseContext(), R.string.app_mainmenuPen1, Toast.LENGTH_SHORT)
						.show();
			}
			storeLastPenNumber();
		} else if (!mMyview.getPanMode()) {
			if (mMyview.getBitmapH() < 490) {
				(new PenPickerDialog2(
						this,
						this,
						mpcolor1,
						mpwidth1,
						mperase1))
						.show();
			} else {
				(new PenPickerDialog(
						this,
						this,
						mpcolor1,
						mpwidth1,
						mperase1,
						mbackcolor))
						.show();
			}
		}
		mMyview.setPanMode(false);
	}

	/**
	 * Mirror of oncolor1 for pen 2, using the pen 2 fields and switching only when pen 1 is
	 * current.
	 */
	private void oncolor2(boolean toastok) {
		if (mcurrentpen == 1) {
			mMyview.ChangePen(mpcolor2, mpwidth2, mperase2);
			mcurrentpen = 2;
			if (toastok) {
				Toast.makeText(getBaseContext(), R.string.app_mainmenuPen2, Toast.LENGTH_SHORT)
						.show();
			}
			storeLastPenNumber();
		} else if (!mMyview.getPanMode()) {
			if (mMyview.getBitmapH() < 490) {
				(new PenPickerDialog2(
						this,
						this,
						mpcolor2,
						mpwidth2,
						mperase2))
						.show();
			} else {
				(new PenPickerDialog(
						this,
						this,
						mpcolor2,
						mpwidth2,
						mperase2,
						mbackcolor))
						.show();
			}
		}
		mMyview.setPanMode(false);
	}

	/**
	 * The drawer toggle gets the first chance, so the home button opens or closes the drawer. The
	 * erase action only opens a one-item popup, so clearing takes a second tap.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action buttons
		switch (item.getItemId()) {

		case R.id.UNDO_MENU: {
			mMyview.undo();
			return true;
		}

		case R.id.ERASE_MENU: {

			PopupMenu popup = new PopupMenu(this, findViewById(R.id.ERASE_MENU));
			popup.getMenu()
					.add(Menu.NONE, CLEAR_ITEM_ID, 0, "Item 1")
					.setTitle(R.string.app_mainmenuClear);
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
					case CLEAR_ITEM_ID:
						mMyview.drawInBitmap();
						clearScreen();
						break;
					default:
						break;
					}
					return false;
				}
			});
			popup.show();
			return true;
		}

		case R.id.COLOR_MENU: {
			oncolor1(true);
			setTitletext();
			return true;
		}

		case R.id.COLOR2_MENU: {
			oncolor2(true);
			setTitletext();
			return true;
		}

		case R.id.SAVE_MENU: {
			try {
				mMyview.drawInBitmap();
				if (saveCurrent(makeFileName())) {
					Toast.makeText(getBaseContext(), R.string.app_mainmenuSave, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
			}
			return true;
		}
		case R.id.DROPPER_MENU_ID: {
			mMyview.drawInBitmap();
			mMyview.setDropper();
			Toast.makeText(this, R.string.app_gameprefColor, Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		case R.id.SETSSLIDES_MENU: {
			showDialog();
			return true;
		}
		case R.id.SETSHEXCOLOR_MENU: {
			showDialogHex();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A true result only means the asynchronous save started without an exception, not that the
	 * file was written.
	 */
	private boolean saveCurrent(String fname) {
		boolean ok = false;
		try {
			new SaveBitmap().ASyncSaveBitmap(fname, mMyview.getBitmap(), this);
			ok = true;
		} catch (Exception e) {
		}
		return ok;
	}

	/**
	 * Besides refreshing the menu, this registers mListen on the first listed accelerometer when
	 * shake detection has left a manager in place, matching the unregister in onPause. The set
	 * index is then reread from "KEYSET".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// mActionview is cleared in every lifecycle step that can rebuild the menu, so color
		// updates never reach a stale view; the menu is prepared again to hand the view back.
		mActionview = null;
		invalidateOptionsMenu();
		if (mSensorManager != null) {
			List<Sensor> ls = mSensorManager
					.getSensorList(Sensor.TYPE_ACCELEROMETER);
			// With no accelerometer listed, nothing is registered and shake clearing stays
			// inactive.
			if (ls.size() > 0) {
				Sensor s = ls.get(0);
				boolean success = mSensorManager.registerListener(mListen, s,
						SensorManager.SENSOR_DELAY_GAME);
				if (!success) {
					Toast.makeText(this, "Failed to start G-Sensor",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Load the preference
		try {
			SharedPreferences settings = getSharedPreferences("DrawPrefsFile",
					0);
			int newval = settings.getInt("KEYSET", 0);
			if (newval != mcurrentSetIndex) {
				mcurrentSetIndex = newval;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		// The MotionPathRecorder singleton that showUndo queries is disposed on every stop.
		MotionPathRecorder.getInstance().dispose();
		mActionview = null;
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Store View in main thread
		try {
			mMyview.drawInBitmap();
			mActionview=null;
		} catch (Exception e) {
		}
		// Matches the registration in onResume, so readings stop while the screen is paused.
		try {
			if (mSensorManager != null) {
				mSensorManager.unregisterListener(mListen);
			}
		} catch (Exception e) {
		}
		super.onPause();
	}

	/**
	 * The name is the current time in milliseconds plus ".png", prefixed by the QuickSet text when
	 * a set other than 0 is chosen. Example: at millis 123456 with set 0, the name is
	 * "123456.png".
	 */
	private String makeFileName() {
		Calendar cal = Calendar.getInstance();

		long filename = cal.getTimeInMillis();
		String ret = Long.toString(filename).concat(".png");

		if (mcurrentSetIndex != 0) {
			QuickSet set = new QuickSet(mcurrentSetIndex);
			ret = set.toString().concat(ret);
		}
		return ret;
	}

	/**
	 * Saves the pen number, 1 or 2, under "lastpennr"; onCreateRestorePreference reads it back on
	 * the next start.
	 */
	private void storeLastPenNumber() {
		try {
			SharedPreferences settings = getSharedPreferences("DrawPrefsFile",
					0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("lastpennr", mcurrentpen);
			editor.commit();
		} catch (Exception e) {
		}
	}

	private void onRestoreTitle() {
		try {
			SharedPreferences settings = getSharedPreferences("DrawPrefsFile",
					0);
			mcurrentSetIndex = settings.getInt("KEYSET", 0);
		} catch (Exception e) {
		}
		setTitletext();
	}

	/**
	 * With two pens shown, the title is a space followed by the current pen label; with one pen it
	 * is empty.
	 */
	private void setTitletext() {
		Resources res = getResources();
		String title = "";
		if (mshow2pens) {
			String pen;
			if (mcurrentpen == 1) {
				pen = res.getString(R.string.app_mainmenuPen1);
			} else {
				pen = res.getString(R.string.app_mainmenuPen2);
			}
			title += " " + pen;
		}
		this.setTitle(title);
	}

	/**
	 * The presence of "KEYSET" marks an earlier run. If it exists, the set index and both pens are
	 * read back, with defaults for any missing key. If it is absent, default pens (width 17 for
	 * pen 1, 12 for pen 2, no eraser) and set 0 are written and loaded, and mcurrentpen stays 1.
	 */
	private void onCreateRestorePreference() {
		try {
			// Restore preferences
			SharedPreferences settings = getSharedPreferences("DrawPrefsFile",
					0);
			if (settings.contains("KEYSET")) {
				mcurrentSetIndex = settings.getInt("KEYSET", 0);
				mpcolor1 = settings.getInt("lastpencolor",
						Color.rgb(252, 249, 192));
				mpwidth1 = settings.getFloat("lastpenwidth", 17f);
				mperase1 = settings.getBoolean("lastpeneraser", false);
				mpcolor2 = settings.getInt("lastpencolor2",
						Color.rgb(212, 230, 252));
				mpwidth2 = settings.getFloat("lastpenwidth2", 12f);
				mperase2 = settings.getBoolean("lastpeneraser2", false);

				mcurrentpen = settings.getInt("lastpennr", 1);
				if (mcurrentpen == 1) {
					penChanged(mpcolor1, mpwidth1, mperase1);
				} else {
					penChanged(mpcolor2, mpwidth2, mperase2);
				}
			} else {
				SharedPreferences.Editor editor = settings.edit();
				mcurrentSetIndex = 0;
				editor.putInt("KEYSET", mcurrentSetIndex);
				editor.putFloat("lastpenwidth", 17f);
				int color = Color.rgb(252, 249, 192);
				editor.putInt("lastpencolor", color);
				editor.putFloat("lastpenwidth2", 12f);
				color = Color.rgb(212, 230, 252);
				editor.putInt("lastpencolor2", color);

				editor.putBoolean("lastpeneraser", false);
				editor.putBoolean("lastpeneraser2", false);
				mpcolor1 = Color.rgb(252, 249, 192);
				mpwidth1 = 17f;
				mperase1 = false;
				mpcolor2 = Color.rgb(212, 230, 252);
				mpwidth2 = 12f;
				mperase2 = false;

				// Commit the edits!
				editor.commit();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the feature toggles from the default preferences, then the background color and color
	 * history from "DrawPrefsFile". It passes the background, zoom and double-tap settings to the
	 * canvas.
	 */
	private void onCreateRestorePreferenceWithManager() {
		// get the preference
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Goes through setonoffSensorManager, so the manager is fetched or dropped only when this
		// setting changes.
		setonoffSensorManager(sharedPref.getBoolean(
				"advanced_checkbox_preference_shake", false));

		mshow2pens = sharedPref.getBoolean(
				"advanced_checkbox_preference_doublepens", false);
		mshowClear = sharedPref.getBoolean(
				"advanced_checkbox_preference_clear", true);
		mzoomenabled = sharedPref.getBoolean(
				"advanced_checkbox_preference_zoom", false);
		mdtapping = sharedPref.getBoolean(
				"advanced_checkbox_preference_doubletap", false);
		mshowUndo = sharedPref.getBoolean(
				"advanced_checkbox_preference_undo", true);
		mshowImport = sharedPref.getBoolean(
				"advanced_checkbox_preference_Import", true);
		mshowImport2 = sharedPref.getBoolean(
				"advanced_checkbox_preference_Import2", true);
		mshowcolordropper=sharedPref.getBoolean("advanced_checkbox_preference_cdropper",true);
		mshowSend = sharedPref.getBoolean(
				"advanced_checkbox_preference_send", true);
		mshowABC = sharedPref.getBoolean(
				"advanced_checkbox_preference_abc", true);
		mshowSet = sharedPref.getBoolean(
				"advanced_checkbox_preference_cset", true);
		mshowCam = sharedPref.getBoolean(
				"advanced_checkbox_preference_camera", true);
		mshowExit = sharedPref.getBoolean(
				"advanced_checkbox_preference_exit", true);

		String s = sharedPref.getString(
				"advanced_preference_sensitivity", "110");
		// The sensitivity is stored as a string; dividing by 10 turns "110" into 11.0, the z-axis
		// threshold.
		mthresholddetect = Float.valueOf(s) / 10f;

		try {
			SharedPreferences prefs = getSharedPreferences("DrawPrefsFile", 0);
			mbackcolor = prefs.getInt("background_preference_color",
					Color.WHITE);
			// Five-entry default history, used while nothing is stored under "colorhistory5r".
			mcsvColors = prefs.getString("colorhistory5r",
					"#FF33B5E5,#FFAA66CC,#FF99CC00,#FFFFBB33,#FFFF4444");
			mMyview.setColorBack(mbackcolor);
			mMyview.setZoomOn(mzoomenabled);
			mMyview.setDoubleTappingOn(mdtapping);
		} catch (Exception e) {
		}

	}

	/**
	 * Stores the chosen set under "KEYSET", then rebuilds the title through onRestoreTitle, which
	 * reads the value back.
	 */
	private void onSetChosen(int set) {
		try {
			mcurrentSetIndex = set;
			SharedPreferences settings = getSharedPreferences("DrawPrefsFile",
					0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("KEYSET", set);
			editor.commit();
			onRestoreTitle();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the set chooser preselected with the current set; the choice returns through
	 * onDialogClickSetChosen.
	 */
	void showDialog() {
		DialogFragment newFragment = DialogFragmentChooseSet
				.newInstance(mcurrentSetIndex);
		newFragment.show(getFragmentManager(), "dialog");
	}

	/**
	 * Opens the palette dialog on the current pen's color; the answer returns through
	 * onDialogClickPaletteChosen.
	 */
	void showDialogHex() {
		DialogFragment newFragment = DialogFragmentChoosePalette
				.newInstance((mcurrentpen == 1) ? mpcolor1 : mpcolor2);
		newFragment.show(getFragmentManager(), "dialog2");
	}

	@Override
	public void onDialogClickSetChosen(DialogInterface dialog, int whichButton) {
		// The button index is taken as the set index.
		onSetChosen(whichButton);
		dialog.dismiss();

	}

	@Override
	public void onDialogClickPaletteChosen(DialogInterface dialog,
			int whichcolor, boolean isok) {
		// Only a confirmed choice changes the color, keeping the current pen's width and eraser
		// flag; the dialog is dismissed either way.
		if (isok) {
			final float currentPenWidth = (mcurrentpen == 1) ? mpwidth1 : mpwidth2;
			penChanged(whichcolor, currentPenWidth, (mcurrentpen == 1) ? mperase1 : mperase2);
		}
		dialog.dismiss();

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		try {
			// Writes the current picture to "last.png" and flags the bundle so that
			// onRestoreInstanceState loads it back after a restart.
			mActionview=null;
			mMyview.drawInBitmap();
			saveCurrent("last.png");
			savedInstanceState.putBoolean("MyBooleanRestoreTempFile", true);
		} catch (Exception e) {
		}
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore UI state from the savedInstanceState.
		// This bundle has also been passed to onCreate.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			boolean restoreTempFile = savedInstanceState.getBoolean("MyBooleanRestoreTempFile");
			// This loads the file written in onSaveInstanceState back into the canvas, once the
			// canvas is laid out: until then it has no size and no bitmap to keep the picture.
			if (restoreTempFile) {
				mMyview.post(new Runnable() {
					public void run() {
						handlePic("last.png");
					}
				});
			}
		}
	}
}
