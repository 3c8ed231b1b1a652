/*
 * A SurfaceView game screen that runs its own render thread. surfaceCreated starts run, which
 * calls gameLogic then onDraw under a lock on the SurfaceHolder until surfaceDestroyed clears
 * b_run and joins the thread. Game content is laid out for a fixed 800x480 area; when the display
 * differs, frames are drawn into img_buffer and then scaled onto the real surface. gameState picks
 * what to update, draw and send touches to, and only the menu state has code for that here.
 * Touches and the Back and Menu keys go to GameMenu.
 */
package com.callenia.surfaceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.callenia.menu.GameMenu;
import com.callenia.tools.DataBase;
import com.callenia.tools.Graphics;
import com.callenia.tools.Image;
import com.callenia.tools.ResourceLoader;
import com.klddz.ddz.activity.GameActivity;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable, View.OnTouchListener {
	public static final int GAME_MENU=0;
	public static final int GAME_LOAD=1;
	public static final int GAME_RUN=2;
	
	public SurfaceHolder surfaceHolder = null;
	public Context context = null;

	//游戏屏幕高度与宽度
	public int SCREEN_WIDTH = 800;
	public int SCREEN_HEIGHT = 480;
	//游戏菜单
	public GameMenu gameMenu = null;
	
	public DataBase db = null;
	//手机屏幕的高度与宽度
	public int width=0;
	public int height=0;
	public int wapCoin = 0;
	public long play_time = 0;

	public Image img_buffer = null;

	Vibrator vibrator = null;
	public static boolean ispause=true;

	public boolean DEBUG = false;

	public boolean b_run = false;
	Thread thread = null;
	public int gameState=GAME_MENU;
	public Graphics g=null;
	Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public GameSurfaceView(Context context) {
		super(context);
		this.context=context;

		initSurfaceView();
	}

	public GameSurfaceView(final Context context, AttributeSet attrs) {
		super(context);
		this.context=context;
		((GameActivity)context).view=this;//让Activity持有此view
		initSurfaceView();
	}
	
	public void initSurfaceView() {
		
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		this.setFocusable(true);
		this.setClickable(true);
		this.setFocusableInTouchMode(true);
		this.setOnTouchListener(this);
		//获取屏幕宽度与高度
		Display display=(((GameActivity) context)
				.getWindowManager().getDefaultDisplay());
		width=display.getWidth();
		height=display.getHeight();
		b_run = true;

		// ResourceLoader must have the context before any load call, so it is set ahead of
		// creating GameMenu.
		ResourceLoader.setContext(context);
		db = new DataBase(context);
		// Each initialization decrements db_jiuji_num and saves the record at once.
		db.db_jiuji_num--;
		db.saveRecord();
		g = new Graphics();
		gameMenu = new GameMenu(this);

		// Uses the display size read above; for example a 1280x720 display needs the buffer, which
		// onDraw later stretches by 1.6 in both directions.
		if(needResize()){
			//如果发现屏幕显示区域不等于实际游戏区域，创建双缓存
			img_buffer=Image.createImage(SCREEN_WIDTH, SCREEN_HEIGHT);
		}
	}
	public boolean needResize(){
		return (SCREEN_WIDTH!=width||SCREEN_HEIGHT!=height);
	}
	public void vibrateOn() {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 60000 ms unless vibrateOff cancels it first; vibrateOff does nothing if
		// vibrateOn was never called.
		vibrator.vibrate(60000);
	}

	public void vibrateOff() {
		if (vibrator != null) {
			vibrator.cancel();
		}
	}
	protected void onSizeChanged(int w,int h,int oldw,int oldh){

	}

	public void run() {
		long curr = 0;
		
		currTime=System.currentTimeMillis();
		curr=System.currentTimeMillis();
		while (b_run) {
			synchronized (surfaceHolder) {
				// A frame's exceptions are swallowed so one failed frame doesn't end the loop.
				try {
					// currTime becomes the milliseconds since the previous frame, e.g. frames
					// starting at 1000 and 1026 give 26.
					currTime=System.currentTimeMillis() - curr;
					curr = System.currentTimeMillis();
					gameLogic(currTime);
					onDraw();
				} catch (Exception e) {
				}
			}
            // Sleeping outside the synchronized block lets other threads take the holder lock
            // between frames.
            try {
            	Thread.sleep(10);
            } catch (Exception e) {}
		}
	}
	public void setState(int state){
		this.gameState=state;
	}
	public void onPause(){

	}
	public void onDraw() {
		Canvas canvas=null;
		// In the scaled case the frame is first composed off-screen, and the surface canvas is
		// locked only just before the buffer is copied to it.
		if(needResize()){
			canvas=new Canvas();
		}else{
			canvas = surfaceHolder.lockCanvas();
		}

		g.setGraphics(canvas,paint);
		if(needResize()){
			g.setToImage(img_buffer);
		}
		switch(gameState){
		case GAME_MENU:
			gameMenu.draw(g);
			break;
		}
		if(DEBUG){
			paint.setStyle(Style.FILL);
			paint.setFakeBoldText(true);
			paint.setColor(Color.BLACK);
			paint.setTextSize(12);
			canvas.drawRect(new Rect(0,0,100,110), paint);
			paint.setColor(Color.RED);
			canvas.drawText("x="+x, 0, 20, paint);
			canvas.drawText("y="+y, 0, 50, paint);
		}
		if(needResize()){
			canvas = surfaceHolder.lockCanvas();
			g.setGraphics(canvas,paint);
			try{
				// Stretches the 800x480 buffer to the full display width and height.
				g.drawImage(img_buffer, 0,0, width, height);
			}catch(Exception es){}
		}
		if (canvas != null) {
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	public long currTime=0;
	public int count=0;
	public void gameLogic(long time) {
		switch(gameState){
		case GAME_MENU:
			gameMenu.menuLogic();
			break;
		case GAME_LOAD:
			// GAME_LOAD lasts one tick: it switches to GAME_RUN and stores the wall-clock time in
			// currTime, which the next run iteration overwrites with a frame delta.
			gameState=GAME_RUN;
			currTime=System.currentTimeMillis();
			break;
		}
	}
	//暂定坐标位置显示和调试使用
	public int x=0;
	public int y=0;
	public boolean onTouch(View v, MotionEvent event) {
		x = (int) event.getX();
		y = (int) event.getY();
		switch(gameState){
		case GAME_MENU:
			gameMenu.menuTouchEvent(event);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			// Only the first Menu key-down is acted on, firing onKeyDown and onKeyUp together;
			// key-ups and repeats are consumed by returning true.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				onKeyDown(event.getKeyCode(), event);
				onKeyUp(event.getKeyCode(), event);
			} else {
				return true;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				// Back depends on the menu screen: 0 asks to quit (dialog id 0); 2 closes the
				// shop, then the info panel, and otherwise asks to quit (dialog id 3); 11 returns
				// to screen 0. The key-down still goes on to super.
				if(gameMenu.menuIndex==0) {
					gameMenu.showDialog("提示", "确定", "取消",
							"确认退出游戏？", 0);
				}else if(gameMenu.menuIndex==2){
					if(gameMenu.b_shop){
						gameMenu.b_shop=false;
					}else if(gameMenu.b_info){
						gameMenu.b_info=false;
					} else{
						gameMenu.showDialog("退出", "确定", "取消",
								"确认退出游戏？", 3);
					}
				}else if(gameMenu.menuIndex==11){
					gameMenu.setMenuIndex(0);
				}
			} else {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		b_run = true;
		(thread = new Thread(this)).start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		b_run = false;
		// Waits for the render thread to end, so a quick surfaceCreated can't start a second one.
		try {
			thread.join();
		} catch (Exception e) {}
	}
}
