/*
 * Shows the bundled protocol page from the app's assets in a PhoneGap DroidGap container, with the
 * guide background set as its splash screen before loading.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;

import cn.norvobex.mm.R;

import com.phonegap.DroidGap;

/**
 * 协议页面
 * 
 */
public class ProtocalActivity extends DroidGap{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setIntegerProperty("splashscreen", R.drawable.guide_background);
		super.loadUrl("file:///android_asset/www/protocal.html",100);
    }
	
	
}
