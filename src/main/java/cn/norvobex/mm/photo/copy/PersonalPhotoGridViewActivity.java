/*
 * Shows every image of one conversation as a thumbnail grid. onCreate injects the views, then
 * initHeader reads the user id and start position and fetches the conversation's image files from
 * MessageCache. initGrid then builds PhotoGridAdapter on that list, so it must run after
 * initHeader.
 */
package cn.norvobex.mm.photo.copy;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.MediaFile;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.MessageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：个人图片列表
 */
public class PersonalPhotoGridViewActivity extends BaseActivity implements
        View.OnClickListener {

    private GridView gridView;
    ImageLoader imageLoader;
    private List<MediaFile> mediaFiles;
    DisplayImageOptions displayOptions;
    private PhotoGridAdapter gridAdapter;
    private int startPosition;
    String userId;
    @ViewInject(R.id.tv_position)
    private TextView positionText;
    @ViewInject(R.id.btn_send)
    private Button sendButton;
    @ViewInject(R.id.rl_return)
    private RelativeLayout returnLayout;
    Animation showAnimation;
    Animation hideAnimation;
    private ArrayList<String> photoPaths = null;

    private void initHeader() {
        positionText.setText("聊天信息");
        // This screen reuses the chat picker's layout, so the send button is hidden and the title
        // is replaced.
        sendButton.setVisibility(View.GONE);
        // Falls back to 0 when the extra is absent; the pager passes its current page here.
        startPosition = getIntent().getIntExtra("current_position", 0);
        userId = getIntent().getStringExtra("userId");
        mediaFiles = (ArrayList<MediaFile>) MessageCache.getInstance().getConversation(userId)
                .getImageFiles(false);
        returnLayout.setOnClickListener(this);
    }

    private void initGrid() {
        imageLoader = ImageLoader.getInstance();
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.act_bottom_to_top);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.act_top_to_bottom);
        gridView = (GridView) findViewById(R.id.gridview);
        gridAdapter = new PhotoGridAdapter(this, mediaFiles);
        gridView.setAdapter(gridAdapter);
        // Scrolls the grid so the item the user came from is brought into view.
        gridView.smoothScrollToPosition(startPosition);
        // Item taps are handled by PersonalGridItemClickListener, which is given this activity.
        gridView.setOnItemClickListener(new PersonalGridItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_return:
                AppManager.getInstance().finishTopActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview_photo);
        ViewUtils.inject(this);
        initHeader();
        initGrid();
    }

}
