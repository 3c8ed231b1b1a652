package com.callenia.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws on the Canvas given to setGraphics; after setToImage that canvas draws into the image.
 */
public class Graphics {
	public Canvas canvas = null;
	public Paint paint = null;

	public void setGraphics(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
	}

	public void setToImage(Image img) {
		canvas.setBitmap(img.bitmap);
	}

	//把图片拉伸到(x,y,w,h)
	public void drawImage(Image img, int x, int y, int w, int h) {
		canvas.drawBitmap(img.bitmap, null, new Rect(x, y, x + w, y + h), paint);
	}

	//用paint当前的颜色与字号
	public void drawString(String str, int x, int y) {
		canvas.drawText(str, x, y, paint);
	}
}
