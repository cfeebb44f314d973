/*
 * Process-wide cache of decoded images; getBitmap is synchronized, so callers on different threads
 * share one map and decode a given name one at a time.
 */
package com.tencent.mobwin.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's images, shipped in the jar beside this class as <name>.png and decoded once each.
 */
public final class ResourceManager {
	private static final ResourceManager INSTANCE = new ResourceManager();
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	private ResourceManager() {
	}

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	public synchronized Bitmap getBitmap(String name) {
		Bitmap bitmap = bitmaps.get(name);
		if (bitmap == null) {
			// A missing file gives a null stream, which try-with-resources skips closing and
			// decodeStream turns into null; that null is stored but reads back as a miss, so every
			// later call tries again.
			try (InputStream in = ResourceManager.class.getResourceAsStream(name + ".png")) {
				bitmap = BitmapFactory.decodeStream(in);
				bitmaps.put(name, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
