/*
 * Loads game resources from the APK: whole asset files as bytes or streams, quoted strings from a
 * text asset, and bitmaps from drawables or the pic asset folder. Every loader except
 * getImage(Context, int) reads the static context set by setContext. The byte and asset-bitmap
 * loaders return null rather than throwing when a resource is missing.
 */
package com.callenia.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.klddz.ddz.activity.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;

/**
 * setContext must be called before any loading, since every method here uses the stored context.
 */
public class ResourceLoader {
	private static Context context = null;
	public static byte[] load(String name) {
		return loadFromLocal(name);
	}

	public static byte[] loadFromLocal(String name) {
		// Asset names are lowercased first, so lookups only match lowercase file names.
		name = name.toLowerCase();
		byte[] reVal = null;
		DataInputStream dis = null;
		int number;
		ByteArrayOutputStream buf = null;
		try {
			dis = new DataInputStream(context.getAssets().open(name));
			buf = new ByteArrayOutputStream();
			// Copies the asset one byte at a time; any failure leaves reVal null, which
			// isFileExist relies on.
			while ((number = dis.read()) != -1) {
				buf.write(number);
			}
			reVal = buf.toByteArray();
			buf.close();
			dis.close();
			buf = null;
			dis = null;
		} catch (Exception ex) {
		} finally {
			try {
				if (dis != null)
					dis.close();
				if (buf != null)
					buf.close();
			} catch (Exception e) {
			}
		}
		return reVal;
	}

	
	public static boolean isFileExist(String filename) {
		boolean b_exist=false;
		byte[] bs = load(filename);
		if(bs!=null){
			b_exist=true;
		}
		return b_exist;
	}
	

	public static DataInputStream loadStream(String name) {
		ByteArrayInputStream bais = null;
		DataInputStream din = null;
		try {
			bais = new ByteArrayInputStream(load(name));
			din = new DataInputStream(bais);
		} catch (Exception e) {
			System.out.println("!\tERROR\tload stream error:\t" + name);
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (bais != null)
					bais.close();
				if (din != null)
					din.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return din;
	}

	/**
	 * Collects the text between each pair of double quotes, e.g. the bytes "ab" x "c" give {"ab",
	 * "c"}. Text outside quotes is skipped and an unclosed last quote is dropped. Bytes become
	 * Strings in the platform default charset.
	 */
	public static String[] loadText(String strUrl) {
		Vector strings = new Vector();
		byte[] bs = load(strUrl);
		int i = 0, j = 0;
		boolean b_char = false;
		while (i + j < bs.length) {
			if (bs[i + j]  == '\"') {
				if (b_char) {
					strings.addElement(new String(bs, i, j));
					b_char = false;
				} else {
					b_char = true;
				}
				// i moves past the quote and j restarts, so the next segment begins right after
				// it.
				i += j + 1;
				j = 0;
				continue;
			}
			j++;
		}
		String[] tmpStr = new String[strings.size()];
		for (i = 0; i < tmpStr.length; i++) {
			tmpStr[i] = (String) strings.elementAt(i);
		}
		return tmpStr;
	}

	public static void setContext(Context con) {
		context = con;
	}

	public static Bitmap getImage(String imgName) {
		int resId = 0;
		try {
			// Reflection looks up the drawable field named imgName; if there is none, resId stays
			// 0.
			Field f = R.drawable.class.getField(imgName);
			resId = f.getInt(new R.drawable());
		} catch (Exception e) {
		}
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap getImage(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap getBitmapFromAssets(String imgName) {
		Bitmap image = null;
		try {
			System.out.println("init  imgName ==="+imgName);
			AssetManager am = context.getAssets();
			// Reads pic/<imgName>.png from assets; returns null if the file can't be opened or
			// decoded.
			InputStream is = am.open("pic/"+imgName+".png");
			image = BitmapFactory.decodeStream(is);
			is.close();
			System.out.println("over   imgName ==="+imgName);
		} catch (Exception e) {
		}
		return image;
	}
	public ResourceLoader(){
	}
}
