/*
 * Holds one Bitmap for Graphics to draw; images come either blank in ARGB_8888 for off-screen
 * drawing or from a named asset through ResourceLoader.
 */
package com.callenia.tools;

import android.graphics.Bitmap;

/**
 * Wraps one Bitmap.
 */
public class Image {
	public Bitmap bitmap = null;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	//空白的可绘制图片，用作双缓存
	public static Image createImage(int width, int height) {
		return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	//从assets/pic/name.png读取
	public static Image createImage(String name) {
		return new Image(ResourceLoader.getBitmapFromAssets(name));
	}
}
