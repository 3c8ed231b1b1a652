/*
 * Draws and handles taps for the menu screens picked by menuIndex: the main menu with start and
 * help buttons, the hall with shop and info buttons that each open a panel, and help, which lists
 * the lines of help.txt. All images and the help text load once in the constructor. Drawing and
 * hit tests both work in the SCREEN_WIDTH x SCREEN_HEIGHT space, so menuTouchEvent first scales
 * raw touch points into it. setMenuIndex switches screens and closes panels; showDialog asks for
 * confirmation and finishes the activity for ids 0 and 3.
 */
package com.callenia.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;

import com.callenia.surfaceview.GameSurfaceView;
import com.callenia.tools.AdUtil;
import com.callenia.tools.Graphics;
import com.callenia.tools.Image;
import com.callenia.tools.ResourceLoader;
import com.klddz.ddz.activity.GameActivity;

/**
 * The menu screens, drawn in the 800x480 game area: 0 the main menu, 2 the hall, 11 help.
 */
public class GameMenu {
	/**
	 * Button size; each BUTTON_POS entry is a top-left corner, so start covers x 320..479 and y
	 * 200..259.
	 */
	public static final int BUTTON_W = 160;
	public static final int BUTTON_H = 60;
	//按钮位置 {x,y}: 开始, 帮助, 商店, 信息
	public static final int[][] BUTTON_POS = { { 320, 200 }, { 320, 300 },
			{ 200, 380 }, { 440, 380 } };

	public GameSurfaceView view = null;
	public int menuIndex = 0;
	/**
	 * While either panel flag is set, taps on the hall screen are ignored until the flags are
	 * cleared.
	 */
	public boolean b_shop = false;
	public boolean b_info = false;
	public String[] helpText = null;

	Image img_bg_menu, img_bg_hall, img_bg_help;
	Image[] img_button = new Image[4];
	Image img_shop, img_info;

	public GameMenu(GameSurfaceView view) {
		this.view = view;
		img_bg_menu = Image.createImage("bg_menu");
		img_bg_hall = Image.createImage("bg_hall");
		img_bg_help = Image.createImage("bg_help");
		img_button[0] = Image.createImage("btn_start");
		img_button[1] = Image.createImage("btn_help");
		img_button[2] = Image.createImage("btn_shop");
		img_button[3] = Image.createImage("btn_info");
		img_shop = Image.createImage("panel_shop");
		img_info = Image.createImage("panel_info");
		helpText = ResourceLoader.loadText("help.txt");
	}

	public void draw(Graphics g) {
		switch (menuIndex) {
		case 0:
			g.drawImage(img_bg_menu, 0, 0, view.SCREEN_WIDTH, view.SCREEN_HEIGHT);
			drawButton(g, 0);
			drawButton(g, 1);
			break;
		case 2:
			g.drawImage(img_bg_hall, 0, 0, view.SCREEN_WIDTH, view.SCREEN_HEIGHT);
			drawButton(g, 2);
			drawButton(g, 3);
			// Both panels share one rect and draw after the buttons, covering them; with both
			// flags set, info lands on top.
			if (b_shop) {
				g.drawImage(img_shop, 200, 120, 400, 240);
			}
			if (b_info) {
				g.drawImage(img_info, 200, 120, 400, 240);
			}
			break;
		case 11:
			g.drawImage(img_bg_help, 0, 0, view.SCREEN_WIDTH, view.SCREEN_HEIGHT);
			g.paint.setColor(Color.WHITE);
			g.paint.setTextSize(28);
			for (int i = 0; i < helpText.length; i++) {
				g.drawString(helpText[i], 60, 80 + i * 50);
			}
			break;
		}
	}

	void drawButton(Graphics g, int i) {
		g.drawImage(img_button[i], BUTTON_POS[i][0], BUTTON_POS[i][1], BUTTON_W, BUTTON_H);
	}

	//(x,y)为800x480中的坐标，判断是否点中按钮i
	boolean isButton(int i, int x, int y) {
		// The bounds are half-open, so x 480 misses the start button.
		return x >= BUTTON_POS[i][0] && x < BUTTON_POS[i][0] + BUTTON_W
				&& y >= BUTTON_POS[i][1] && y < BUTTON_POS[i][1] + BUTTON_H;
	}

	public void menuTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		// Example: on a 320-wide view, a tap at x 160 gives 160*800/320 = 400; the integer
		// division truncates.
		int x = (int) event.getX() * view.SCREEN_WIDTH / view.width;
		int y = (int) event.getY() * view.SCREEN_HEIGHT / view.height;
		if (menuIndex == 0) {
			if (isButton(0, x, y)) {
				setMenuIndex(2);
			} else if (isButton(1, x, y)) {
				setMenuIndex(11);
			}
		} else if (menuIndex == 2 && !b_shop && !b_info) {
			if (isButton(2, x, y)) {
				b_shop = true;
			} else if (isButton(3, x, y)) {
				b_info = true;
			}
		}
	}

	public void setMenuIndex(int index) {
		menuIndex = index;
		b_shop = false;
		b_info = false;
	}

	public void menuLogic() {
		AdUtil.changeAD();
	}

	public void showDialog(String title, String ok, String cancel, String message, final int id) {
		// The cast throws unless the view's context is a GameActivity.
		final GameActivity activity = (GameActivity) view.context;
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//0与3都是退出游戏
						if (id == 0 || id == 3) {
							activity.finish();
						}
					}
				}).setNegativeButton(cancel, null).show();
	}
}
