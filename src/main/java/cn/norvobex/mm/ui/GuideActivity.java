/*
 * Three-page intro pager with a dot indicator, plus register and login links. initViews builds one
 * image view per page and sets the pager's adapter. onPageSelected marks the current dot green,
 * and it shows the bottom bar only on the last page.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.IntentLauncher;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	@ViewInject(R.id.activity_guide_view_pager)
	private ViewPager viewPager;
	
	@ViewInject(R.id.activity_guide_register)
	private TextView registerText;
	
	@ViewInject(R.id.activity_guide_login)
	private TextView loginText;
	
	@ViewInject(R.id.activity_guide_iv_circle1)
	private ImageView circle1;
	
	@ViewInject(R.id.activity_guide_iv_circle2)
	private ImageView circle2;
	
	@ViewInject(R.id.activity_guide_iv_circle3)
	private ImageView circle3;
	
	@ViewInject(R.id.activity_guide_rl)
	private RelativeLayout bottomLayout;
	
	private GuidePagerAdapter pagerAdapter;
	/**
	 * Filled in initViews before the adapter is created and set.
	 */
	List<View> pages;
	
	private void initViews() {
		registerText.setOnClickListener(this);
		loginText.setOnClickListener(this);
		// This activity listens for page changes so it can move the dots.
		viewPager.setOnPageChangeListener(this);
		
		ImageView iv1 = new ImageView(this);
		ImageView iv2 = new ImageView(this);
		ImageView iv3 = new ImageView(this);
		
		iv1.setImageResource(R.drawable.ic2_activity_guide_1);
		iv2.setImageResource(R.drawable.ic2_activity_guide_2);
		iv3.setImageResource(R.drawable.ic2_activity_guide_3);
		// FIT_CENTER scales each picture to fit the page without cropping.
		iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv3.setScaleType(ImageView.ScaleType.FIT_CENTER);
		pages = new ArrayList<View>();
		pages.add(iv1);
		pages.add(iv2);
		pages.add(iv3);
		
		pagerAdapter = new GuidePagerAdapter(this);
		
		viewPager.setAdapter(pagerAdapter);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_guide_register:
			IntentLauncher.startActivity(GuideActivity.this, RegisterInputPhoneActivity.class);
			break;
		case R.id.activity_guide_login:
			IntentLauncher.startActivity(GuideActivity.this, LoginActivityEnter.class);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		ViewUtils.inject(this);
		initViews();
		
	}
	
	

	@Override
	public void onPageScrollStateChanged(int arg0) {	
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Only page changes call this, so until the first one the dots and bottom bar keep the state
	 * of the inflated layout. Index 2 is the last page and the only one that shows the bottom bar;
	 * indices outside 0 to 2 change nothing.
	 */
	@Override
	public void onPageSelected(int index) {
		if(index == 0){
			circle1.setImageResource(R.drawable.guide_circle_green);
			circle2.setImageResource(R.drawable.guide_circle_gray);
			circle3.setImageResource(R.drawable.guide_circle_gray);
			bottomLayout.setVisibility(View.INVISIBLE);
		}else if(index == 1){
			circle1.setImageResource(R.drawable.guide_circle_gray);
			circle2.setImageResource(R.drawable.guide_circle_green);
			circle3.setImageResource(R.drawable.guide_circle_gray);
			bottomLayout.setVisibility(View.INVISIBLE);
		}else if(index == 2){
			circle1.setImageResource(R.drawable.guide_circle_gray);
			circle2.setImageResource(R.drawable.guide_circle_gray);
			circle3.setImageResource(R.drawable.guide_circle_green);
			bottomLayout.setVisibility(View.VISIBLE);
		}
		
	}

}
