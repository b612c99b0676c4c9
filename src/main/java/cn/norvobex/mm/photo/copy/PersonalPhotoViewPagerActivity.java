/*
 * Lets the user swipe through one conversation's images, opening at a given index. initData reads
 * the user id and position, then loads the image list from MessageCache. initPager binds
 * PhotoPagerAdapter2 to that list and jumps to the start page. The spread button opens
 * PersonalPhotoGridViewActivity at the current page and finishes this screen, so the grid takes
 * its place.
 */
package cn.norvobex.mm.photo.copy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.MediaFile;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.MessageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：个人聊天图片详情
 */
public class PersonalPhotoViewPagerActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.btn_spread)
    private Button spreadButton;
    List<String> paths = new ArrayList<>();
    HashMap<Integer, Boolean> checkedPositions = new HashMap<>();
    int maxSelection = 5;
    private ArrayList<MediaFile> mediaFiles;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    private PhotoPagerAdapter2 pagerAdapter;
    private String userId;
    Bitmap currentBitmap = null;
    private int startPosition;

    private void initData() {
        ViewUtils.inject(this);
        // Defaults to the first image when no position is passed.
        startPosition = getIntent().getIntExtra("current_position", 0);
        userId = getIntent().getStringExtra("userId");
        mediaFiles = (ArrayList<MediaFile>) MessageCache.getInstance().getConversation(userId).getImageFiles(false);
        spreadButton.setOnClickListener(this);
    }

    private void initPager() {
        imageLoader = ImageLoader.getInstance();
        pagerAdapter = new PhotoPagerAdapter2(this, mediaFiles);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter; without an adapter the pager has no page to move to.
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_spread://返回缩略图列表
                Intent intent = new Intent(this, PersonalPhotoGridViewActivity.class);
                intent.putExtra("userId", userId);
                // Passes the current page so the grid scrolls to the same image.
                intent.putExtra("current_position", viewPager.getCurrentItem());
                this.startActivity(intent);
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_photo_viewpager);
        initData();
        initPager();
    }
}
