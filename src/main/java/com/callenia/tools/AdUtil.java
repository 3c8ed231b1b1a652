/*
 * Shows one of three ad banners at a time and hides the rest. init adds a banner view to each
 * layout and builds a Handler that switches their visibility. openAD and closeAD store the wanted
 * action in handlerID and start an AdThread that sends it to that Handler. changeAD moves to the
 * next banner at most once a minute.
 */
package com.callenia.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.domob.android.ads.DomobAdView;

import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.views.AdView;
import com.klddz.ddz.activity.GameActivity;
import com.klddz.ddz.activity.R;
import com.mobisage.android.MobiSageAdBanner;

public class AdUtil {
	public static final int CLOSE_AD=0;
	public static final int OPEN_AD=1;
	public static final int ID_MOBISAGE=0;
	public static final int ID_AD_CHINA=1;
	public static final int ID_DOMOB=2;
	public  static final int AD_NUM=3;

	public static final String HANDLE_STRING="Handler";
	public static boolean b_init=false;

	/** 请将此处更换为您在MobiSage申请的ID  */
	public static final String AD_MOBISAGE_ID = "YOUR_MOBISAGE_ID";
	public static final String AD_CHINA_ID="YOUR_ADCHINA_ID";
	public static final String AD_WAPS_ID="YOUR_WAPS_ID";
	public static final String AD_DOMOB_ID="YOUR_DOMOB_ID";
	public static long ad_time = 0;// 上次切换广告的时间
	public  static int ad_id = ID_DOMOB;
	public static LinearLayout[] all_layout = new LinearLayout[AD_NUM];

	public static Handler handle=null;
	public static int handlerID=0;
	
	/**
	 * The Handler is created on the calling thread's Looper, so init must run on a thread that has
	 * one, normally the UI thread. If any step throws, b_init stays false and openAD, closeAD and
	 * changeAD do nothing.
	 */
	public static void init(Context context,boolean b_openAD) {
		try {
			all_layout[ID_MOBISAGE]=((GameActivity)context).findViewById(R.id.AdLinearLayout_mobisage);
			MobiSageAdBanner adver = new MobiSageAdBanner(context, AD_MOBISAGE_ID, null, null);
			all_layout[ID_MOBISAGE].addView(adver);

			all_layout[ID_DOMOB]=((GameActivity)context).findViewById(R.id.AdLinearLayout_domob);
			DomobAdView adview=new DomobAdView(context,AD_DOMOB_ID,"320x50");
			all_layout[ID_DOMOB].addView(adview);

			all_layout[ID_AD_CHINA] = ((GameActivity) context)
					.findViewById(R.id.AdLinearLayout_adchina);
			AdView adchina = new AdView(context, AD_CHINA_ID,
					true, true);
			all_layout[ID_AD_CHINA].addView(adchina);

			AdManager.setRefershinterval(20);
			AdManager.setmVideoPlayer(true);
			AdManager.setmDefaultBrowse(true);
			AdManager.setRelateScreenRotate(context, false);
			b_init=true;
			handle=new Handler(){
				public void handleMessage(Message message){
					switch(message.what){
					case CLOSE_AD:
						for(int i=0;i<AD_NUM;i++){
							if(all_layout[i]!=null){
								all_layout[i].setVisibility(View.GONE);
							}
						}
						break;
					case OPEN_AD:
						for(int i=0;i<AD_NUM;i++){
							// Hides every layout except the current one, then shows ad_id's
							// layout; missing layouts are skipped.
							if(i!=ad_id&&all_layout[i]!=null){
								all_layout[i].setVisibility(View.GONE);
							}
						}
						if(all_layout[ad_id]!=null){
						     all_layout[ad_id].setVisibility(View.VISIBLE);
						}
						break;
					}
				}
			};
			if(b_openAD){
				openAD();
			}else{
				closeAD();
			}
		} catch (Exception e) {}

	}

	public static void openAD(){
		if(b_init){
			handlerID=OPEN_AD;
			new AdThread().start();
		}
	}
	public static void closeAD(){
		if(b_init){
			handlerID=CLOSE_AD;
			new AdThread().start();
			// Zeroing ad_time makes the next changeAD rotate at once, since any current time is at
			// least 60000 ms past 0.
			ad_time=0;
		}
	}
	public static void changeAD() {
		if(b_init){
			long curr_time=System.currentTimeMillis();
			if((curr_time-ad_time)>=60*1000){
				// Cycles 0, 1, 2, 0; for example ad_id 2 becomes (2+1)%3 = 0.
				ad_id=(ad_id+1)%AD_NUM;
				ad_time=System.currentTimeMillis();
				openAD();
			}
		}
	}

	public static class AdThread extends Thread{
		public void run(){
			try{
				Looper.prepare();
				Message message=new Message();
				// handlerID is read when the thread runs, not when it was started.
				message.what = handlerID;
				handle.sendMessage(message);
				// Quitting first lets Looper.loop return at once, so the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}catch(Exception err){}
		}
	}
}
