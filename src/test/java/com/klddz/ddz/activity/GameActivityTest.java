/*
 * Starts GameActivity under Robolectric and checks the game end to end: the render loop, the saved
 * counter, menu taps and drawing, the back key and exit dialogs, debug drawing, vibration and ad
 * rotation. Helpers send touch and key events through the activity and read pixels from the view's
 * back buffer in game coordinates. Results of main-looper or background work are awaited with
 * idleUntil.
 */
package com.klddz.ddz.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.callenia.menu.GameMenu;
import com.callenia.surfaceview.GameSurfaceView;
import com.callenia.tools.AdUtil;
import com.callenia.tools.DataBase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the game as the host starts it; the display is 320x470, so taps and frames are scaled. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	static final int MENU_GREEN = 0xFF1B5E20, START_ORANGE = 0xFFFF9800, HELP_PURPLE = 0xFF4A148C,
			SHOP_CREAM = 0xFFFFF3E0;

	static GameActivity start() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * A fresh DataBase reads what is stored now, not a copy held by a running view.
	 */
	static int savedCount() {
		return new DataBase(RuntimeEnvironment.getApplication()).db_jiuji_num;
	}

	/**
	 * Polls up to 500 times, running queued main-looper work and sleeping 10 ms each time, about
	 * five seconds; the final assert fails if the condition never held.
	 */
	static void idleUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static int pixel(GameSurfaceView view, int x, int y) {
		return view.img_buffer.bitmap.getPixel(x, y);
	}

	/** Taps a point of the display. */
	static void tap(GameActivity activity, float x, float y) {
		// Sends DOWN then UP at the same point; GameMenu acts only on the UP.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	static boolean key(GameActivity activity, int action, int repeat) {
		return activity.dispatchKeyEvent(new KeyEvent(0, 0, action, KeyEvent.KEYCODE_BACK, repeat));
	}

	static void back(GameActivity activity) {
		key(activity, KeyEvent.ACTION_DOWN, 0);
		key(activity, KeyEvent.ACTION_UP, 0);
	}

	@Test
	public void startRunsTheMenuLoop() throws Exception {
		int saved = savedCount();
		GameActivity activity = start();
		GameSurfaceView view = activity.view;
		assertSame(view.getParent(), activity.findViewById(R.id.AdLinearLayout_domob).getParent());
		for (int id : new int[] { R.id.AdLinearLayout_mobisage, R.id.AdLinearLayout_adchina,
				R.id.AdLinearLayout_domob }) {
			assertEquals(1, ((LinearLayout) activity.findViewById(id)).getChildCount());
		}
		// Starting the activity is expected to lower the stored counter by one.
		assertEquals(saved - 1, savedCount());

		view.surfaceCreated(view.getHolder());
		// 325,205 lies inside the start button drawn at 320,200, so both the background and the
		// button must have been drawn.
		idleUntil(() -> pixel(view, 10, 10) == MENU_GREEN && pixel(view, 325, 205) == START_ORANGE);
		view.surfaceDestroyed(view.getHolder()); // returns once the render thread has ended
		// Erasing after shutdown and then waiting shows that no further frame is drawn.
		view.img_buffer.bitmap.eraseColor(0);
		Thread.sleep(300);
		assertEquals(0, pixel(view, 10, 10));
	}

	@Test
	public void savedRecordSurvivesARestart() {
		int first = start().view.db.db_jiuji_num;
		assertEquals(first - 1, start().view.db.db_jiuji_num);
	}

	@Test
	public void tapsMoveThroughTheMenus() {
		GameActivity activity = start();
		GameMenu menu = activity.view.gameMenu;
		// 5,5 maps to 12,5, outside every button.
		tap(activity, 5, 5);
		assertEquals(0, menu.menuIndex);
		tap(activity, 160, 225); // Start, at 400,230 of 800x480
		assertEquals(2, menu.menuIndex);
		// 200,402 maps to 500,410, inside the info button at 440,380.
		tap(activity, 200, 402); // Info
		tap(activity, 112, 402); // Shop: ignored while a panel is open
		assertTrue(menu.b_info);
		assertFalse(menu.b_shop);
		// Back closes the info panel, so the same shop tap now counts.
		back(activity);
		tap(activity, 112, 402);
		assertTrue(menu.b_shop);
		activity.view.onDraw();
		assertEquals(SHOP_CREAM, pixel(activity.view, 210, 130));
	}

	@Test
	public void helpShowsTheLinesOfHelpTxt() {
		GameActivity activity = start();
		GameSurfaceView view = activity.view;
		tap(activity, 160, 323); // Help, at 400,330
		assertEquals(11, view.gameMenu.menuIndex);
		assertArrayEquals(new String[] { "游戏帮助", "三人游戏，一人为地主，另两人为农民。",
				"地主先出牌，先出完手中牌的一方获胜。", "按返回键回到主菜单。" }, view.gameMenu.helpText);
		view.onDraw();
		assertEquals(HELP_PURPLE, pixel(view, 790, 470));
		boolean text = false;
		// Row 70 crosses the glyphs of the first line, whose baseline is y 80 starting at x 60.
		for (int x = 60; x < 200; x++) {
			text |= pixel(view, x, 70) == Color.WHITE;
		}
		assertTrue(text);
	}

	@Test
	public void backKeyClosesPanelsAndAsksBeforeQuitting() throws Exception {
		GameActivity activity = start();
		GameMenu menu = activity.view.gameMenu;
		// On the main menu, back opens the exit dialog; cancelling must leave the activity
		// running.
		back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("确认退出游戏？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		menu.setMenuIndex(11);
		back(activity);
		assertEquals(0, menu.menuIndex);

		menu.setMenuIndex(2);
		// With both panels open, back closes the shop first; a repeated DOWN is consumed without
		// closing info.
		menu.b_shop = menu.b_info = true;
		back(activity);
		assertFalse(menu.b_shop);
		assertTrue(menu.b_info);
		assertTrue(key(activity, KeyEvent.ACTION_DOWN, 1));
		assertTrue(menu.b_info);
		back(activity);
		assertFalse(menu.b_info);
		// Back on the bare hall asks again under another title, and confirming finishes the
		// activity.
		back(activity);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadStateLastsOneTickAndDebugDrawsTheTouch() {
		GameSurfaceView view = start().view;
		view.DEBUG = true;
		view.onDraw();
		// With DEBUG set, the frame is expected to show black at 90,100 and some red in row 16.
		assertEquals(Color.BLACK, pixel(view, 90, 100));
		boolean red = false;
		for (int x = 0; x < 100; x++) {
			red |= pixel(view, x, 16) == Color.RED;
		}
		assertTrue(red);
		// The load state lasts a single gameLogic tick before turning to run.
		view.setState(GameSurfaceView.GAME_LOAD);
		view.gameLogic(10);
		assertEquals(GameSurfaceView.GAME_RUN, view.gameState);
	}

	@Test
	public void vibrationStartsAndStops() {
		GameSurfaceView view = start().view;
		Vibrator vibrator = (Vibrator) view.context.getSystemService(Context.VIBRATOR_SERVICE);
		view.vibrateOn();
		assertTrue(shadowOf(vibrator).isVibrating());
		view.vibrateOff();
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void adsShowOneLayoutAndRotateOnceAMinute() throws Exception {
		GameActivity activity = start();
		LinearLayout[] ads = AdUtil.all_layout;
		AdUtil.ad_id = 1;
		// Only layout 1 may end up visible; idleUntil runs queued main-looper work while waiting.
		AdUtil.openAD();
		idleUntil(() -> ads[1].getVisibility() == View.VISIBLE && ads[0].getVisibility() == View.GONE
				&& ads[2].getVisibility() == View.GONE);
		AdUtil.ad_time = 5;
		// closeAD is expected to zero ad_time and hide the shown layout.
		AdUtil.closeAD();
		assertEquals(0, AdUtil.ad_time);
		idleUntil(() -> ads[1].getVisibility() == View.GONE);

		AdUtil.ad_id = 2;
		// Once a minute has passed on the looper clock, one menu frame moves ad_id from 2 to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		activity.view.gameLogic(10); // the menu's frame rotates the banner
		assertEquals(0, AdUtil.ad_id);
		idleUntil(() -> ads[0].getVisibility() == View.VISIBLE);
		// Called again with no further time passed, changeAD leaves ad_id at 0.
		AdUtil.changeAD();
		assertEquals(0, AdUtil.ad_id);
		// Waits until every AdThread has ended.
		idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof AdUtil.AdThread));
	}
}
