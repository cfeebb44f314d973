/*
 * Checks that AdBitmapStorage returns null before anything is saved. It also checks that the
 * default slot and a named file keep separate byte arrays, each read back unchanged.
 */
package com.tencent.mobwin.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBitmapStorageTest {
	@Test
	public void savedBytesReadBackByDefaultNameAndByNameAndMissingIsNull() {
		Context c = RuntimeEnvironment.getApplication();
		assertNull(AdBitmapStorage.readBitmap(c));
		assertNull(AdBitmapStorage.readBitmap("ad.png", c));
		// Both saves happen before either read, so the asserts also show the default slot and
		// ad.png don't overwrite each other.
		AdBitmapStorage.saveBitmap(c, new byte[] { 1, 2, 3 });
		AdBitmapStorage.saveBitmap("ad.png", new byte[] { 4, 5 }, c);
		assertArrayEquals(new byte[] { 1, 2, 3 }, AdBitmapStorage.readBitmap(c));
		assertArrayEquals(new byte[] { 4, 5 }, AdBitmapStorage.readBitmap("ad.png", c));
	}
}
