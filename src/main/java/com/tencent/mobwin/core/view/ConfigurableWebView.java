/*
 * Builds a WebView whose settings depend on a mode chosen at construction. Fixed mode turns zoom
 * off and uses the default cache mode. Wide mode turns zoom support on, with a wide viewport and
 * overview loading. In both modes a default zoom density is then picked from the screen dpi.
 * Settings that older platform levels may lack are reached through reflection inside try blocks,
 * so a missing method only skips that group of settings. After either mode, database, DOM storage,
 * app cache and geolocation storage are all pointed at one app-private directory.
 */
package com.tencent.mobwin.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.mobwin.core.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ConfigurableWebView extends WebView
{
	private static final String TAG = "MobWINWebView";
	
	/**
	 * Screen densities in dpi; each known value is mapped below to a zoom density constant.
	 */
	private static final int DENSITY_LOW = 120;
	private static final int DENSITY_MEDIUM = 160;
	private static final int DENSITY_TV = 213;
	private static final int DENSITY_HIGH = 240;
	private static final int DENSITY_XHIGH = 320;
	
	/**
	 * Values for the constructor's mode argument; any value other than MODE_FIXED takes the wide
	 * branch.
	 */
	public final static int MODE_FIXED = 0;
	public final static int MODE_WIDE = 1;
	
	/**
	 * Only records which branch the constructor took; isFixedMode reports it.
	 */
	private boolean fixedMode = false;
	
	
	
	
	public ConfigurableWebView(final Context context, int mode) {
		super(context);

		setFocusable(true);
		setClickable(true);
		
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		
		WebSettings ws = getSettings();
		switch (mode) {
		case MODE_FIXED:
			setFixedMode(true);
			ws.setJavaScriptEnabled(true);
			ws.setJavaScriptCanOpenWindowsAutomatically(true);

			ws.setNeedInitialFocus(false);
			
			ws.setSupportZoom(false); 
			ws.setBuiltInZoomControls(false);
			
			ws.setPluginsEnabled(true);

			ws.setAllowFileAccess(true);

			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
			
			try{
				// The dpi comes from the view's resources here, while the wide branch reads it
				// from the Activity window.
				int densityDpi = getResources().getDisplayMetrics().densityDpi;
		    	Class<?> clazz = Class.forName("android.webkit.WebSettings$ZoomDensity");
		    	// Starts at MEDIUM, so a dpi with no case of its own keeps it: 480 dpi gives
		    	// MEDIUM, 120 gives CLOSE, and 213, 240 or 320 give FAR.
		    	Field field = clazz.getDeclaredField("MEDIUM");
		    	field.setAccessible(true);
		    	switch (densityDpi) {
		    		case DENSITY_LOW:
		        		field = clazz.getDeclaredField("CLOSE");
		    			break;
		    		case DENSITY_MEDIUM:
		        		field = clazz.getDeclaredField("MEDIUM");
		    			break;
		    		case DENSITY_TV:
		        		field = clazz.getDeclaredField("FAR");
		    			break;
		    		case DENSITY_HIGH:
		        		field = clazz.getDeclaredField("FAR");
		    			break;
		    		case DENSITY_XHIGH:
		        		field = clazz.getDeclaredField("FAR");
		    			break;
		    	}
		    	Logger.d(TAG, "zoomDensity: " + field.getName() + " " + field.getType().getName());
		    	// getDeclaredMethod only finds methods declared on the runtime class of the
		    	// settings object; if lookup or invoke throws, no default zoom is applied and the
		    	// view keeps working.
		    	Method method = ws.getClass().getDeclaredMethod("setDefaultZoom", new Class[]{clazz});
		    	if (method != null) {
		    		method.setAccessible(true);
		    		method.invoke(ws, new Object[]{field.get(null)});
		    	}
	
			} catch (Exception ignored) {
			}
			
			break;
		case MODE_WIDE:
		// Unknown modes fall through to the same setup as MODE_WIDE.
		default:
			setFixedMode(false);
			ws.setJavaScriptEnabled(true);
			ws.setJavaScriptCanOpenWindowsAutomatically(true);

			ws.setNeedInitialFocus(false);
			
			ws.setSupportZoom(true); 
			ws.setBuiltInZoomControls(false);
			
			ws.setPluginsEnabled(true);

			ws.setAllowFileAccess(true);
			
			
			ws.setUseWideViewPort(true);
			try{
		    	// Overview mode is set before the Activity cast below, so it still applies when
		    	// the later zoom density steps throw.
		    	Method method = ws.getClass().getDeclaredMethod("setLoadWithOverviewMode", new Class[]{boolean.class});
		    	if (method != null) {
		    		method.setAccessible(true);
		    		method.invoke(ws, new Object[]{true});
		    	}
			
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int densityDpi = metrics.densityDpi;
	    	Class<?> clazz = Class.forName("android.webkit.WebSettings$ZoomDensity");
	    	Field field = clazz.getDeclaredField("MEDIUM");
	    	field.setAccessible(true);
	    	switch (densityDpi) {
	    		case DENSITY_LOW:
	        		field = clazz.getDeclaredField("CLOSE");
	    			break;
	    		case DENSITY_MEDIUM:
	        		field = clazz.getDeclaredField("MEDIUM");
	    			break;
	    		case DENSITY_TV:
	        		field = clazz.getDeclaredField("FAR");
	    			break;
	    		case DENSITY_HIGH:
	        		field = clazz.getDeclaredField("FAR");
	    			break;
	    		case DENSITY_XHIGH:
	        		field = clazz.getDeclaredField("FAR");
	    			break;
	    	}
	    	Logger.d(TAG, "zoomDensity: " + field.getName() + " " + field.getType().getName());
	    	method = ws.getClass().getDeclaredMethod("setDefaultZoom", new Class[]{clazz});
	    	if (method != null) {
	    		method.setAccessible(true);
	    		method.invoke(ws, new Object[]{field.get(null)});
	    	}
			} catch (Exception ignored) {
			}
			
			break;
		}
		
		// One directory under the app's private storage backs the web database, app cache and
		// geolocation database.
		String databaseDir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// Each feature group has its own try, so a failure in one group still lets the later
		// groups run; within a group, a failing call skips the calls after it.
		try {
			WebSettings.class.getMethod("setDatabasePath", new Class[] { String.class }).invoke(ws, databaseDir);
			WebSettings.class.getMethod("setDomStorageEnabled", new Class[] { boolean.class }).invoke(ws, true);
			WebSettings.class.getMethod("setDatabaseEnabled", new Class[] { boolean.class }).invoke(ws, true); 
		} catch (Exception ee) {
			Log.v(TAG, "老版本API7 下不支持setDatabaseEnabled");    
		}

		try {
		    // 1024 * 1024 * 5 = 5242880 bytes, that is 5 MiB of app cache.
		    long appCacheMaxSize = 1024*1024*5;
			WebSettings.class.getMethod("setAppCacheEnabled", new Class[] { boolean.class }).invoke(ws, true);
			WebSettings.class.getMethod("setAppCachePath", new Class[] { String.class }).invoke(ws, databaseDir);
			WebSettings.class.getMethod("setAppCacheMaxSize", new Class[] { long.class }).invoke(ws, appCacheMaxSize);
		} catch (Exception ee) {
			Log.v(TAG, "老版本api 7 不下 支持setAppCache");
			
		}

		try {
			WebSettings.class.getMethod("setGeolocationEnabled", new Class[] { boolean.class }).invoke(ws, true);
			WebSettings.class.getMethod("setGeolocationDatabasePath", new Class[] { String.class }).invoke(ws, databaseDir);

		} catch (Exception ee) {
			Log.v(TAG, "老版本API5下 不支持setGeolocationEnabled");    

		}
	}

	public void setFixedMode(boolean fixedMode) {
		this.fixedMode = fixedMode;
	}

	public boolean isFixedMode() {
		return fixedMode;
	}
}
