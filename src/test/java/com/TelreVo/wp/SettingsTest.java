/*
 * Robolectric tests that click the settings rows and check the shared preferences: row 1 flips
 * AutoChange, and row 0 opens a dialog whose gallery pick is saved only by the positive button,
 * after which a running engine from WallpaperTest draws it.
 */
package com.TelreVo.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * JUnit builds a new instance per test, so each test gets a freshly set-up activity; prefs
	 * reads the same file that activity was pointed at.
	 */
	private final TelreVoSettings settings =
			Robolectric.buildActivity(TelreVoSettings.class).setup().get();
	private final SharedPreferences prefs =
			settings.getSharedPreferences(TelreVo.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	private void clickRow(int position) {
		ListView list = settings.getListView();
		// The shadow list has no layout pass, so its rows are built here before the click can
		// reach them.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
	}

	private AlertDialog openPicker() {
		clickRow(0);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper lets anything the click posted run before the asserts read the
		// preferences.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void autoChangeRowStoresTheSwitch() {
		assertEquals(2, settings.getListView().getAdapter().getCount());
		clickRow(1);
		assertTrue(prefs.getBoolean("AutoChange", false));
		clickRow(1);
		assertFalse(prefs.getBoolean("AutoChange", true));
	}

	@Test
	public void pickerStoresThePictureOnOkOnly() throws Exception {
		TelreVo.lwpEngine engine = WallpaperTest.startEngine(720, 1280, false);
		AlertDialog dialog = openPicker();
		Gallery gallery = dialog.findViewById(R.id.gallery);
		assertEquals(17, gallery.getAdapter().getCount());
		assertEquals(0, gallery.getSelectedItemPosition());
		gallery.setSelection(4);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(4, prefs.getInt("gallery", -1));
		// Pick 4 shows img5; at 720 wide the 480x800 picture scales by 1.5 to 1200 high, centred
		// at (1280-1200)/2 = 40.
		assertTrue(WallpaperTest.nextFrame(engine).contains(WallpaperTest.drawn(5, 0, 40, 720, 1200)));

		dialog = openPicker();
		gallery = dialog.findViewById(R.id.gallery);
		// Reopening the picker starts on the saved pick, not on 0.
		assertEquals(4, gallery.getSelectedItemPosition());
		gallery.setSelection(7);
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(4, prefs.getInt("gallery", -1));
	}
}
