/*
 * Starts GameActivity so the loader gets a context, then checks lookups in assets and drawables:
 * help.txt is expected to be found even when asked for as HELP.TXT, missing names give false or
 * null, and sizes must match the files (48 for the icon, 160 for btn_start, the same as BUTTON_W).
 */
package com.callenia.tools;

import static org.junit.Assert.*;

import com.klddz.ddz.activity.GameActivity;
import com.klddz.ddz.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {
	@Test
	public void loadsTheAppsAssetsAndImages() throws Exception {
		// the game's view hands its context to the loader
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertTrue(ResourceLoader.isFileExist("HELP.TXT"));
		assertFalse(ResourceLoader.isFileExist("none.txt"));
		assertEquals('"', ResourceLoader.loadStream("help.txt").readByte());

		assertEquals(48, ResourceLoader.getImage("icon").getWidth());
		assertNull(ResourceLoader.getImage("none"));
		assertEquals(48, ResourceLoader.getImage(activity, R.drawable.icon).getHeight());
		assertEquals(160, ResourceLoader.getBitmapFromAssets("btn_start").getWidth());
		assertNull(ResourceLoader.getBitmapFromAssets("none"));
	}
}
