/*
 * Shows an ad in a WebView child of this layout, and can reload it on a timer. loadAd reads the
 * user agent on the UI thread. A background thread then builds the request URL, either right away
 * or inside an AdInitTask callback, and passes it to startLoading. AdConfigFetcher reports back
 * through onAdConfigReceived. That method creates an MRAID or a plain web view, keeps it hidden
 * until its page reaches full progress, and then removes the view shown before it. Attach and
 * detach callbacks set up a scroll listener that turns visible-area percentages into JavaScript
 * resume, pause and in-view tracking calls. The static methods send click and screen events
 * through the DismissListener of the last view constructed.
 */
package com.elmelia.ads.lw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elmelia.ads.lw.LVDOConstants.LVDOInvocationType;
import com.elmelia.ads.lw.mraid.LVDOMraidView;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class LVDOAdView extends RelativeLayout implements LVDOAd{
    /**
     * Forwards events to the owning view's listeners, and each method does nothing while that
     * listener is null. presentScreen sets returningFromPresent only when an adListener exists, so
     * onWindowFocusChanged resets the state only after a screen was actually reported.
     */
    public class DismissListener {
        public void dismiss() {
            if (adListener != null) {
                adListener.onDismissScreen(LVDOAdView.this);
            }
 
        }
 
        public void leaveApp() {
            if (adListener != null) {
                adListener.onLeaveApplication(LVDOAdView.this);
            }
 
        }
        public void onClick(){
        	if(clickListener!=null){
        		clickListener.onClick(LVDOAdView.this);
        	}
        }
        public void presentScreen() {
            if (adListener != null) {
                returningFromPresent = true;
                adListener.onPresentScreen(LVDOAdView.this);
            }
        }
        
    }
	 
    /**
     * Static and shared by every instance. Each constructor overwrites it, so the static methods
     * below reach only the most recently constructed view, and they do nothing before any view
     * exists.
     */
    private static LVDOAdView.DismissListener dismissListener; 
    
	public static void click(){
		if(dismissListener!=null){
			dismissListener.onClick();
		}
	}
	 
	public static void close(){
		if(dismissListener!=null){
			dismissListener.dismiss();
		}
	}
	 
	public static void leaveApp(){
		if(dismissListener!=null){
			dismissListener.leaveApp();
		}
	}
	 
	public static void present(){
		if(dismissListener!=null){
			dismissListener.presentScreen();
		}
	}
	
	/**
	 * Clears returningFromPresent, so focus coming back again does not repeat the reset.
	 */
	private synchronized void resetDismissState() {
		returningFromPresent = false;
		LVDOAdUtil.dismissListener();
	}
	
	 
	static String TAG = LVDOAdView.class.getSimpleName();
	 
	/**
	 * Kept separately from getContext(), because the programmatic constructor passes the
	 * application context to super, while WebView creation and runOnUiThread need this activity.
	 */
	Activity activity;
	 
	private LVDOAdConfig adConfig;
	 
	private LVDOAdListener adListener;
	
	private LVDOAdClickListener clickListener;
	 
	private String adUnitId;
	 
	/**
	 * Set on the loadAd background thread and read in onAdConfigReceived. For example, a start of
	 * 1000 and an end of 3500 give diff 2500 ms and seconds 2, because the division is integer.
	 * Both fields are zeroed afterwards.
	 */
	private long loadEndTime = 0;
	 
	private long loadStartTime = 0;
	 
	LVDOAdSize adSize;
	 
	/**
	 * Set only by onAdConfigReceived, and nothing in this class clears it; isReady returns it.
	 */
	private boolean adLoaded = false;
	 
	private Timer refreshTimer;
	 
	private AdConfigFetcher   adLoader;
	 
	/**
	 * Given in seconds and multiplied by 1000 for the Timer period. Refresh turns on only when it
	 * is at least 30 and the size is BANNER.
	 */
	private int refreshRate;
	 
	private boolean refreshEnabled = false;
	 
	private LVDOInvocationType invocationType =  LVDOInvocationType.LVDOInvocationDirect;
	 
	/**
	 * Guards startLoading. It is set there and again in onAdConfigReceived, and cleared only when
	 * the new page reaches progress 100, so timer ticks during a load start no second fetch.
	 */
	boolean adLoading = false;
	
	private boolean returningFromPresent = false;
	
	/**
	 * The child currently on screen; adWebView is the newest child, which may still be loading.
	 */
	WebView previousWebView;
	
	WebView adWebView;
	 
	/**
	 * Volatile because the UI thread writes it and the scroll handler's background thread polls
	 * it.
	 */
	volatile boolean mraidReady;
	
	/**
	 * sivFired and the inview flags below drive the tracking calls for INVIEW_LEADERBOARD;
	 * sivFired is also checked in the MRAID onReady callback.
	 */
	boolean sivFired;
	
	private boolean inviewPaFired;
	
	private boolean inviewUpaFired;
	
	private boolean inviewVisible;
	
	private boolean inviewTracked;
	
	private boolean inviewEnabled;
	
	/**
	 * Only the XML constructor sets this; it stays null for views built in code, so loadAd adds no
	 * devices for them.
	 */
	private Set<String> testDevices;
	
	/**
	 * The view handed to the attach callback, which is this view; onWindowFocusChanged measures
	 * its visibility.
	 */
	private View attachedView;
	
	/**
	 * Both are kept so setViewListener can unregister the previous listener before adding a new
	 * one.
	 */
	private ViewTreeObserver scrollObserver;
	
	private ViewTreeObserver.OnScrollChangedListener scrollListener;
	
	private String targetParams;
	
	  
	/**
	 * Reads from the library's custom XML namespace and returns null when the attribute is absent.
	 */
	private static String getLibraryAttribute(String attr, AttributeSet attrSet) {
		return attrSet.getAttributeValue("http://schemas.android.com/apk/lib/com.elmelia.ads.lw",attr);
	}
	
    /**
     * Ignored while a load is in progress. Each accepted call replaces adLoader, so
     * onDetachedFromWindow cancels only the latest fetcher.
     */
    private void startLoading(final String adUrl) {
        if (!adLoading) {
            adLoading = true;
            adLoader = new AdConfigFetcher (activity, this, adListener, adSize);
            adLoader.fetch(new String[] {adUrl});
        }
    }
    
	/**
	 * Splits on commas, trims, and drops empty entries: " a, ,b " gives {a, b}. A missing
	 * attribute gives an empty set, never null.
	 */
	private static Set<String> parseTestDevices(final String attrName,AttributeSet attrSet){
		String td = getLibraryAttribute(attrName, attrSet);
		LVDOAdUtil.log(TAG, "testDevices in AttributeSet: " + td);
		HashSet<String> testDevices = new HashSet<String>();
		if (td != null) {
			String[] tdArr =  td.split(",");
			for(String s: tdArr) {
				String trim = s.trim();
				if (trim.length() != 0) {
					testDevices.add(trim);
				}
			}
		}
		return testDevices;
	}
	 
	/**
	 * Does not load an ad; the caller must call loadAd. It also makes this view the target of the
	 * static event methods.
	 */
	public LVDOAdView(final Activity context, final LVDOAdSize size, final String adUnitId) {
		super(context.getApplicationContext());
		applyDefaultStyle();
		this.activity = context;
		this.adUnitId = adUnitId;
		this.adSize = size;
		if (this.activity == null) {
			throw new IllegalArgumentException("Please check your context.");
		}
		dismissListener = new DismissListener();
		LVDOAdUtil.init(this.adUnitId, context);
		addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				setViewListener(null);
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
				setViewListener(v);
				attachedView = v;
			}
		});
	}
	
	/**
	 * Used for XML inflation. The context is cast to Activity, so inflating with any other context
	 * throws ClassCastException. A missing or empty adUnitId, or an unknown adSize, throws a
	 * RuntimeException.
	 */
	public LVDOAdView(final Context context,final AttributeSet attrs) {
		super(context,attrs);
		applyDefaultStyle();
		if (context == null) {
			throw new IllegalArgumentException("Please check your context.");
		}
		dismissListener = new DismissListener();
		activity = (Activity) context;
		adUnitId = getLibraryAttribute("adUnitId", attrs);
		if(adUnitId == null || adUnitId.equals("")){
			throw new RuntimeException("Required XML attribute \"adUnitId\" missing");
		}
		String adSizeStr = getLibraryAttribute("adSize", attrs);
		LVDOAdUtil.log(TAG, "adSizeValue in AttributeSet: " + adSizeStr);
		// The XML value "EXPANDABLE_BANNER_MAXVDO" maps to EXPANDABLE_BANNER_MAX_VDO. Any other or
		// absent value yields null, which fails below. INVIEW_LEADERBOARD cannot be picked this
		// way.
		adSize = "BANNER".equals(adSizeStr) ? LVDOAdSize.BANNER :
				 "SMART_BANNER".equals(adSizeStr) ? LVDOAdSize.SMART_BANNER :
				 "IAB_MRECT".equals(adSizeStr) ? LVDOAdSize.IAB_MRECT :
				 "IAB_BANNER".equals(adSizeStr) ? LVDOAdSize.IAB_BANNER :
				 "IAB_LEADERBOARD".equals(adSizeStr) ? LVDOAdSize.IAB_LEADERBOARD :
				 "EXPANDABLE_BANNER_MAXVDO".equals(adSizeStr) ? LVDOAdSize.EXPANDABLE_BANNER_MAX_VDO:
				 "EXPANDABLE_BANNER".equals(adSizeStr) ? LVDOAdSize.EXPANDABLE_BANNER : null;
		if (adSize == null) {
			throw new RuntimeException("Attribute \"adSize\" invalid: " + adSizeStr);
		}
		 
		addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				setViewListener(null);
				
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
				setViewListener(v);
				attachedView = v;
			}
		});
		boolean lva = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/lib/com.elmelia.ads.lw","loadAdOnCreate", false);
		LVDOAdUtil.log(TAG, "loadAdOnCreate in AttributeSet: " + lva);
		testDevices = parseTestDevices("testDevices",attrs);
		// The "TEST_EMULATOR" placeholder becomes the literal "emulator" in the set.
		if (testDevices.contains("TEST_EMULATOR")) {
			testDevices.remove("TEST_EMULATOR");
			testDevices.add("emulator");
		}
		LVDOAdUtil.log(TAG, "mAdUnitId in AttributeSet: " + this.adUnitId);
		LVDOAdUtil.init(adUnitId, context);
		// loadAdOnCreate defaults to false. When it is set, the view starts loading during
		// inflation, so loadAd runs on the inflating thread.
		if (lva) {
			LVDOAdRequest request = new LVDOAdRequest();
			if (testDevices != null) {
				request.setTestDevices(testDevices);
			}
			loadAd(request);
		}
	}
	 
	/**
	 * Fills the parent's width, wraps its height, and paints an opaque black background behind the
	 * ad.
	 */
	private void applyDefaultStyle(){
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundColor(0xFF000000);
	}
	/**
	 * Callback from AdConfigFetcher. adConfig.enabled chooses an MRAID view over a plain web view,
	 * and IAB_MRECT gets an interstitial-placement MRAID view with expansion disabled. adLoading
	 * is set again so the progress handler below shows this child when it finishes.
	 */
	protected final void onAdConfigReceived(LVDOAdConfig adconfig) {
		LVDOAdUtil.log(TAG, "doAfterFetchAd called in AdView, adConfig is: " + adconfig);
		adLoaded = true;
		adConfig = adconfig;
		final Activity activity = this.activity;
		final  LVDOAdSize adSize = this.adSize;
		adLoading = true;;
		if (adConfig.enabled) {
			if (adSize != LVDOAdSize.IAB_MRECT){
				// For this view, mraidReady becomes true only in onReady. onReady then tells the
				// page that it is not visible, unless sivFired was already set by scrolling.
				adWebView =  new  LVDOMraidView(activity,true);

				((LVDOMraidView) adWebView).setOnReadyListener(new LVDOMraidView.OnReadyListener() {
					@Override
					public void onReady(LVDOMraidView view) {
						Log.d("VIJ_INVIEW", "URL + TEST");
						mraidReady = true;
						if(adWebView != null) {
							if(!sivFired) {
								adWebView.loadUrl("javascript:window.setSdkBoolforVisibility(false)");
							}
						}
					}

				});
			}
			else {
				adWebView = new LVDOMraidView(activity,LVDOMraidView.ExpansionStyle.DISABLED,LVDOMraidView.NativeCloseButtonStyle.AD_CONTROLLED,LVDOMraidView.PlacementType.INTERSTITIAL,true);
				// This view has no ready listener, so nothing waits for it.
				mraidReady = true;
			}

			adWebView.setId(getId());
			adWebView.setTag(getTag());
			// The new child has no layout params yet, so setLayoutParams takes its centred ad-size
			// branch.
			setLayoutParams(false);
			WebSettings adWebviewSettings = adWebView.getSettings();
			adWebviewSettings.setJavaScriptEnabled(true);
			adWebviewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			addView(adWebView);

			((LVDOMraidView)adWebView).setOnCloseListener(new LVDOMraidView.OnCloseListener() {
				@Override
				public void onClose(LVDOMraidView view, LVDOMraidView.ViewState newViewState) {
					if(adSize != LVDOAdSize.IAB_MRECT){
						setLayoutParams(true);
						adWebView.invalidate();
						adWebView.requestLayout();
						LVDOAdUtil.log(TAG, "Mraid onclose called: newViewState=>"+newViewState);
					}else{
						adWebView.setVisibility(View.GONE);
					}
				}
			});
		} else {
			adWebView =  new LVDOAdWebView(activity,adSize,true);
			// A simple web view is not MRAID, so nothing waits for it to be ready.
			mraidReady = true;
			LVDOAdUtil.log(TAG, "mAdWebView: " + adWebView);
			setLayoutParams(false);
			addView(adWebView);
		}


		// Hidden until onProgressChanged reports 100; the previous child stays visible meanwhile.
		adWebView.setVisibility(View.GONE);
		adWebView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {

				// Progress can reach 100 more than once. Clearing adLoading makes the swap happen
				// once per load, and it lets startLoading accept the next refresh.
				if((progress == 100) & adLoading) {
					LVDOAdUtil.log(TAG, "banner loaded");
					adLoading = false;
					adWebView.setVisibility(View.VISIBLE);
					if (previousWebView != null) {
						removeView(previousWebView);
						previousWebView.destroy(); 
					}
					previousWebView = adWebView;
				}
			}
		});
		// adConfig.url is passed as HTML data, not as an address to navigate to.
		if (adConfig.enabled) {
			LVDOAdUtil.log(TAG, "Loading ad in mraid webView");
			((LVDOMraidView)adWebView).loadHtmlData(adConfig.url);
		} else {
			LVDOAdUtil.log(TAG, "Loading ad in simple webView");
			adWebView.loadDataWithBaseURL(null, adConfig.url,"text/html", "UTF-8", null);
		}
		loadEndTime = System.currentTimeMillis();
		long diff = loadEndTime - loadStartTime;
		long seconds = diff / 1000;
		Log.i(TAG, "Total execution time to load ad is: "+seconds+" sec ("+diff+" ms )");
		loadEndTime = 0;
		loadStartTime = 0;
	}
	 
	protected LVDOInvocationType getSDKInvocationType(){
		return invocationType;
	}
	
	/**
	 * Gives the visible part of v as a truncated whole percentage. A 600x100 view with 600x40
	 * visible gives 24000/60000 = 40. It returns 0 when getLocalVisibleRect reports nothing
	 * visible.
	 */
	public int getViewDisplayPercentage(View v, View parent) {
        Rect vRect, parentRect;
        vRect = new Rect();
        parentRect = new Rect();
        if(parent != null ) {
            parent.getHitRect(parentRect);
        }
        if (v.getLocalVisibleRect(vRect)) {
           double visibleVArea =  vRect.height()*vRect.width();
           double visibleVPercent = (double) visibleVArea/(v.getHeight()*v.getWidth());
           visibleVPercent = visibleVPercent*100;
           return (int)visibleVPercent;
        }
        else
        {
            return 0;
        }
    }
	
	// Walks up the hierarchy to the nearest ScrollView or ListView; null if there is none.
	public View getViewParent(View view) {
        ViewParent temp = view.getParent();
        while (temp == null || !(temp instanceof ScrollView || temp instanceof ListView)) {
			temp = temp.getParent();
			Log.e("jdoe","inside getViewParent:"+temp);
			if (temp == null) {
				return null;
			}
		}
        Log.e("jdoe","inside Scroll/List:"+temp);
        return (View) temp;
    }
	
	@Override
	public boolean isReady() {
		return adLoaded;
	}
	/**
	 * Must run on the UI thread because of the WebView below. The rest runs on a new thread. When
	 * resolver data already holds "adURL", the request is built at once; otherwise building waits
	 * for the AdInitTask callback.
	 */
	@Override
	public void loadAd(final LVDOAdRequest adRequest) {
		// A throwaway WebView supplies the default user agent string and is destroyed at once.
		// WebView has to be created on the UI thread, so loadAd must be called there.
		WebView webView = new WebView(activity);
		String userAgentStr = webView.getSettings().getUserAgentString();
		webView.destroy();
		if (adRequest != null){
			adRequest.userAgent = userAgentStr;
		}
		final AdInitTask initTask = new AdInitTask(activity, this,adListener);
		new Thread( new Runnable() {
			public void run() {
				loadStartTime = System.currentTimeMillis();
				final String adUrl = LVDOAppResolverData.getString("adURL");
				if (testDevices != null) {
					if (adRequest != null) {
						for (String td : testDevices) {
							adRequest.addTestDevice(td);
						}
					}
				}
				// The request's test devices are added before this, so targetParams reflects them.
				targetParams = LVDOAdUtil.getFinalStringTargetParams(adRequest, activity);
				if(adUrl==null){
					initTask.setAdUnitId(adUnitId);
					initTask.callback = new AdInitTask.InitCallback() {
						@Override
						public void onInitialized(){
							try {
								final String requestUrl =AdRequestBuilder.build(adUnitId, activity, adSize, targetParams, adRequest);
								try {
									// If reading fails, refreshRate keeps its earlier value, which
									// starts at 0, so refresh stays off.
									refreshRate = LVDOAppResolverData.getInt("refreshRate");
								} catch (Exception e) {
									LVDOAdUtil.log(TAG, "error fetching adRefershTime from AppResolver Data") ;
								}
								// For example, rate 45 on a BANNER schedules loads at once and
								// then every 45000 ms; rate 20 gives a single load. DFP mediation
								// invocation always turns refresh off.
								if(refreshRate >= 30 && adSize == LVDOAdSize.BANNER){
									refreshEnabled = true;
								}
								if(invocationType == LVDOInvocationType.LVDOInvocationDFPMediation){
									Log.i(TAG, "LVDOInvocationDFPMediation");
									refreshEnabled = false;
								}
								if(refreshEnabled == true){
									// Once the timer exists, later loadAd calls neither reschedule
									// nor load again, and ticks keep using this first requestUrl.
									if(refreshTimer == null){
										refreshTimer = new Timer();
										refreshTimer.schedule(new TimerTask() {          
											public void run() {
												// Timer callbacks run on the timer's thread, so the
												// load is moved to the UI thread.
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {    
														LVDOAdUtil.log(TAG, "Refresh ad called");
														startLoading(requestUrl);
													}
												});
											}
										}, 0, refreshRate*1000);
									}
								}else{
									startLoading(requestUrl);
								}
							} catch (Exception ex) { 
								LVDOAdUtil.log(TAG, "Error in startTimerTask" ) ;
								ex.printStackTrace();
							}
						}			
					};
				}else{
					// Same refresh decision as the callback branch, run directly on this
					// background thread.
					LVDOAdUtil.log(TAG, "AdInitTask already called") ; 
					try {
						final String requestUrl =AdRequestBuilder.build(adUnitId, activity, adSize, targetParams, adRequest);
						try {
							refreshRate = LVDOAppResolverData.getInt("refreshRate");
						} catch (Exception e) {
							LVDOAdUtil.log(TAG, "error fetching adRefershTime from AppResolver Data") ;
						}
						if(refreshRate >= 30 && adSize == LVDOAdSize.BANNER){
							refreshEnabled = true;
						}
						if(invocationType == LVDOInvocationType.LVDOInvocationDFPMediation){
							Log.i(TAG, "LVDOInvocationDFPMediation");
							refreshEnabled = false;
						}
						if(refreshEnabled == true){
							if(refreshTimer == null){
								refreshTimer = new Timer();
								refreshTimer.schedule(new TimerTask() {          
									public void run() {
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {    
												LVDOAdUtil.log(TAG, "Refresh ad called");
												startLoading(requestUrl);
											}
										});
									}
								}, 0, refreshRate*1000);
							}
						}else{
							startLoading(requestUrl);
						}
					} catch (Exception ex) { 
						LVDOAdUtil.log(TAG, "Error in startTimerTask" ) ;
						ex.printStackTrace();
					}
				}
			}
		}).start();
	}
	 
	@Override
	protected  void onConfigurationChanged(Configuration newConfig) { 
	    // Recomputes sizes for new display metrics. Before any ad, adWebView is null, and the
	    // resulting exception is caught inside setLayoutParams.
	    setLayoutParams(false);
	    super.onConfigurationChanged(newConfig);
	    
	}
	 
	@Override
	protected void onDetachedFromWindow() {
		LVDOAdUtil.log(TAG, "AdView detached from window");
		if (adWebView != null) {
			// Destroys only the newest child; previousWebView is not touched here.
			adWebView.destroy();
		}
		// The cancelled timer is cleared, so a later loadAd on this view schedules refresh again.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (adLoader != null) {
			adLoader.cancel();
		}
		super.onDetachedFromWindow();	
	}
	 
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// The first focus gain after presentScreen clears the present state. With focus, the ad
		// resumes only when more than 50 percent is visible, so 60 resumes and 50 does not. Losing
		// focus always pauses.
		if(hasWindowFocus && returningFromPresent) {
			resetDismissState();
		}
		if(hasWindowFocus && attachedView != null) {
			View p = getViewParent(attachedView);
			if(adWebView != null && attachedView.isShown()){
				int viewVisPercent = getViewDisplayPercentage(attachedView, p);
				if(viewVisPercent > 50)
				adWebView.loadUrl("javascript:window.iVDOAdObject.resumeCallback()");
			}
		} else if( adWebView != null && !hasWindowFocus){
			adWebView.loadUrl("javascript:window.iVDOAdObject.pauseCallback()");
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	 
	/**
	 * Asks the ad's page to pause through its JavaScript object; it does nothing before an ad view
	 * exists.
	 */
	public void pauseMediaPlayer(){
		if( adWebView != null){
			adWebView.loadUrl("javascript:window.iVDOAdObject.pauseCallback()");
		}
	}
	 
	public void setAdClickListener(LVDOAdClickListener listener) {
		this.clickListener = listener;
	}
	
	@Override
	public void setAdListener(LVDOAdListener listener) {
		this.adListener = listener;
	}
	 
	/**
	 * Must be set before loadAd makes its refresh decision for mediation to disable refresh.
	 */
	public void setSDKInvocationType(LVDOInvocationType type){
		invocationType = type;
	}
	@Override
	public void stopLoading() {
		if (refreshTimer != null)  {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}
	
	/**
	 * Runs on both attach and detach. The listener added before is removed first, and a null view,
	 * as on detach, adds none. A scroll listener is registered only when the view has a ScrollView
	 * or ListView ancestor.
	 */
	public void setViewListener(View v) {
		// Only an alive observer can take the removal call.
		if (scrollListener != null && scrollObserver.isAlive()) {
			scrollObserver.removeOnScrollChangedListener(scrollListener);
		}
		scrollListener = null;
		if(v != null) {
			 final View parent = getViewParent(v);
			 final View view = v;
			if(parent instanceof ScrollView || parent instanceof  ListView) {
				Log.e("inside scroll change listener","parent:"+parent);
				scrollObserver = parent.getViewTreeObserver();
				scrollObserver.addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
							try {
								if(adWebView != null) {
									int viewVisPercent = getViewDisplayPercentage(view, parent);
									if(view.isShown() && viewVisPercent > 50){
										// inviewEnabled is set only after the first visible event,
										// so that event fires no upa call. Later visible events
										// fire it once, until the hidden branch resets
										// inviewUpaFired.
										if(adSize == LVDOAdSize.INVIEW_LEADERBOARD && !inviewUpaFired && inviewEnabled){
											adWebView.loadUrl("javascript:window.iVDOAdObject.runUpaTrkForInview()");
											inviewTracked = true;
											inviewUpaFired = true;
										}
										inviewEnabled = true;
										adWebView.loadUrl("javascript:window.iVDOAdObject.resumeCallback()");
										if(adSize == LVDOAdSize.INVIEW_LEADERBOARD && !sivFired) {
											adWebView.loadUrl("javascript:window.setSdkBoolforVisibility(true)");
											adWebView.loadUrl("javascript:window.fireSivTrackerForSDK()");
											sivFired = true;
										}
										// Returning false lets touches reach the ad while it is
										// shown; the hidden branch returns true and swallows them.
										adWebView.setOnTouchListener(new View.OnTouchListener() {
											@Override
											public boolean onTouch(View v, MotionEvent event) {
												return false;
											}
										});
									}else{
										// Waits on a background thread until mraidReady is true,
										// then posts to the UI thread for the JavaScript calls.
										new Thread( new Runnable() {
											public void run() {
												if(adWebView != null) {
													// wait until the MRAID view reports it is ready
													while(mraidReady == false){
														try{
															Thread.sleep(200);
														}catch(InterruptedException e){
														}
													}
													adWebView.post(new Runnable() {
														@Override
														public void run() {
															// The pa call needs an earlier upa (inviewTracked)
															// and an earlier hidden event (inviewVisible). So
															// the first hidden event only sets inviewVisible,
															// and later ones pair each upa with one pa.
															if(adSize == LVDOAdSize.INVIEW_LEADERBOARD  && inviewTracked && inviewVisible){
																adWebView.loadUrl("javascript:window.iVDOAdObject.runPaTrkForInview()");
																adWebView.loadUrl("javascript:window.iVDOAdObject.pauseCallback()");
																inviewTracked = false;
																inviewUpaFired = false;
															}
															inviewVisible = true;
															// Sends the not-visible flag at most once, and only
															// if the sivFired call never ran.
															if(adSize == LVDOAdSize.INVIEW_LEADERBOARD && !inviewPaFired && !sivFired) {
																adWebView.loadUrl("javascript:window.setSdkBoolforVisibility(false)");
																inviewPaFired = true;
															}
														}
													});
												}
											}
										}).start();
										adWebView.setOnTouchListener(new View.OnTouchListener() {
											@Override
											public boolean onTouch(View v, MotionEvent event) {
												return true;
											}
										});
									}
								}
							} catch (Exception e) {
								Log.e("TAG", e.toString());
								e.printStackTrace();
							}
						
					}
				});
			}
		}
	}
	
	/**
	 * The expanded branch, or a child without params, gives a centred ad-size box. For example,
	 * 320x50 at density 2 gives 640x100 pixels. Otherwise the current height is kept, and a
	 * FrameLayout parent gets a left margin of half the spare width: a 1080-pixel screen with 960
	 * pixels of ad gives 60. Any exception is printed and the current params stay.
	 */
	private void setLayoutParams(boolean expanded){
		try{
			 Resources r = getContext().getResources();
			 DisplayMetrics metrics = r.getDisplayMetrics();
			 float scale = metrics.density;
			 float maxWidth = metrics.widthPixels;
			 LVDOAdUtil.log(TAG, "deviceWidth: "+ maxWidth);
			 float marginLeft = (maxWidth - (adSize.getWidth()* scale))/2 ;
			 ViewGroup.LayoutParams layoutParams = adWebView.getLayoutParams();
			 int height = (int) ( adSize.getHeight() * scale);
			 if (layoutParams != null && !expanded ){
				 height =  adWebView.getLayoutParams().height;
				 layoutParams.height = height;
				 if(adWebView.getParent() instanceof FrameLayout) {
					 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (adSize.getWidth()* scale), height);
					 if (marginLeft >0)
						 params.setMargins((int) marginLeft, 0, 0, 0);
					 adWebView.setLayoutParams(params);
				 }
				 else {
					 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( (int)(adSize.getWidth() * scale),height);
					 params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);

					 adWebView.setLayoutParams(layoutParams);
				 }
			 } else {
                 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                         (int) (adSize.getWidth() * scale), height);
                 params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                 adWebView.setLayoutParams(params);
             }
             // In a RelativeLayout, this view takes the parent's width and the height computed
             // above.
             if(getParent() instanceof RelativeLayout) {
                 setLayoutParams(
                         new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
             }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
