/*
 * Robolectric tests that run the wallpaper engine against a fake host and read each frame back
 * from the legacy canvas shadow. startEngine builds the service's engine and plays the create,
 * size and show calls. putPrefs writes settings to the file the engine reads, nextFrame advances
 * the main looper briefly and returns what was drawn, and drawn formats the expected bitmap line.
 * The tests cover fitting to the surface, changes while running, auto-change by day and in
 * preview, and teardown.
 */
package com.TelreVo.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		// Tests change the JVM-wide default zone, so it is put back after each one.
		TimeZone.setDefault(zone);
	}

	static void putPrefs(String key, Object value) {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences(TelreVo.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
		else e.putInt(key, (Integer) value);
		// commit writes at once, so the value is there before the engine starts or the next frame
		// is drawn.
		e.commit();
	}

	/** Plays the wallpaper host: creates the service's engine and shows it on a surface. */
	static TelreVo.lwpEngine startEngine(int width, int height, boolean preview) throws Exception {
		TelreVo service = Robolectric.setupService(TelreVo.class);
		TelreVo.lwpEngine engine = (TelreVo.lwpEngine) service.onCreateEngine();
		// With no real wallpaper host, drawing is allowed by hand so the surface holder can hand
		// out a canvas.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		Field f = Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		// allocateInstance makes the wrapper without running its constructor; the engine's
		// isPreview reads mIsPreview from this wrapper.
		Object wrapper = ((Unsafe) f.get(null)).allocateInstance(Class.forName(
				"android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
		// The calls follow the host's order: create, size the surface, then show.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** What the next frame draws, as the legacy canvas shadow describes it. */
	static String nextFrame(TelreVo.lwpEngine engine) {
		Canvas c = ReflectionHelpers.getField(
				Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas");
		ShadowLegacyCanvas canvas = Shadow.extract(c);
		// Clearing the history first leaves only what the 10 ms of looper time draws.
		canvas.resetCanvasHistory();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		return canvas.getDescription();
	}

	static String drawn(int image, int x, int y, int width, int height) {
		return "Bitmap for resource:com.TelreVo.wp:drawable/img" + image + "_nodpi at (" + x + ","
				+ y + ") with height=" + height + " and width=" + width;
	}

	@Test
	public void drawsTheChosenPictureFittedToTheSurface() throws Exception {
		putPrefs("gallery", 2);
		TelreVo.lwpEngine engine = startEngine(1280, 720, false);
		String frame = nextFrame(engine);
		assertTrue(frame, frame.startsWith("draw color -16777216"));
		// Pref 2 shows img3; at 684 high the 480x800 picture is 480*684/800 = 410 wide, centred
		// across at (1280-410)/2 = 435, and ends at the bottom edge, 36+684 = 720.
		assertTrue(frame, frame.contains(drawn(3, 435, 36, 410, 684)));

		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
		assertTrue(nextFrame(engine).contains(drawn(3, 0, 40, 720, 1200)));
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1280, 720);
		assertTrue(nextFrame(engine).contains(drawn(3, 435, 36, 410, 684)));
	}

	@Test
	public void drawsANewChoiceWhileRunning() throws Exception {
		TelreVo.lwpEngine engine = startEngine(720, 1280, false);
		assertTrue(nextFrame(engine).contains(drawn(1, 0, 40, 720, 1200)));
		putPrefs("gallery", 9);
		assertTrue(nextFrame(engine).contains(drawn(10, 0, 40, 720, 1200)));
	}

	@Test
	public void autoChangeStepsOnANewDayAndWrapsToTheFirst() throws Exception {
		putPrefs("gallery", 16);
		putPrefs("AutoChange", true);
		TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
		TelreVo.lwpEngine engine = startEngine(720, 1280, false);
		assertTrue(nextFrame(engine).contains(drawn(17, 0, 40, 720, 1200)));
		// 26 hours on: always another day of the month.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
		// This frame may carry the step, so only the frames after it are checked; the second shows
		// the wrap is not stepped again.
		nextFrame(engine);
		assertTrue(nextFrame(engine).contains(drawn(1, 0, 40, 720, 1200)));
		assertTrue(nextFrame(engine).contains(drawn(1, 0, 40, 720, 1200)));
	}

	@Test
	public void autoChangeInPreviewStepsEachSecond() throws Exception {
		putPrefs("AutoChange", true);
		TelreVo.lwpEngine engine = startEngine(720, 1280, true);
		nextFrame(engine);
		long end = System.currentTimeMillis() + 3000;
		// Real time must pass here, so the loop sleeps and redraws until the index leaves 0,
		// giving up after three seconds.
		while (engine.PREF_WALLPAPER_INDEX == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			nextFrame(engine);
		}
		assertTrue(nextFrame(engine).contains(drawn(2, 0, 40, 720, 1200)));
	}

	@Test
	public void stopsWhenHiddenAndFreesTheBitmapWithTheSurface() throws Exception {
		TelreVo.lwpEngine engine = startEngine(720, 1280, false);
		nextFrame(engine);
		engine.onVisibilityChanged(false);
		// Once hidden, nothing is drawn in the idled time, so the description is empty.
		assertEquals("", nextFrame(engine));

		Bitmap bitmap = engine.mWpBmp;
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onSurfaceDestroyed(holder);
		// Destroying the surface must recycle the bitmap and drop the engine's reference to it.
		assertTrue(bitmap.isRecycled());
		assertNull(engine.mWpBmp);
	}
}
