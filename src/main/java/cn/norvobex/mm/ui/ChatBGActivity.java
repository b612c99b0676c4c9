/*
 * Menu for choosing a chat background. onCreate injects the layout from @ContentView, keeps the
 * chat partner's id from the intent, stores itself in the static instance field and wires three
 * clickable areas. The upload row forwards that id to ChatBGUploadActivity, the local row opens
 * the photo grid, and the left action-bar area closes the screen.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.photo.chatbg.ChatBGPhotoGridViewActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_chat_background)
public class ChatBGActivity extends BaseActivity implements View.OnClickListener {
	// 上传背景的rl
	@ViewInject(R.id.rl_upload_change_bg)
	private RelativeLayout uploadBgLayout;
	// 本地图片的rl
	@ViewInject(R.id.rl_local_change_bg)
	private RelativeLayout localBgLayout;
	// 左边的布局
	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout leftLayout;
	// 左边的标题
	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitle;
	// 标题
	@ViewInject(R.id.actionbar_title)
	private TextView titleView;
	// 加号
	@ViewInject(R.id.tv_actionbar_add)
	private TextView addText;
	@ViewInject(R.id.actionbar_add)
	private ImageView addIcon;
	// 当前聊天对象的id
	private String userId;
	/**
	 * Public static handle to the most recently created instance, assigned in onCreate.
	 */
	public static ChatBGActivity instance;

	private void setupViews() {
		leftTitle.setText("聊天背景");
		titleView.setVisibility(View.GONE);
		addText.setVisibility(View.GONE);
		addIcon.setVisibility(View.GONE);
		leftLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.actionbar_leftll:
			finish();
			break;
		// 上传自定义图片
		case R.id.rl_upload_change_bg:
			IntentLauncher.startChatDetailWithUserId(this,
					ChatBGUploadActivity.class, userId);
			break;
		// 本地文件夹
		case R.id.rl_local_change_bg:
			IntentLauncher.startActivity(this,
					ChatBGPhotoGridViewActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		instance = this;
		// Null when the launching intent has no extra under this key.
		userId = getIntent().getStringExtra(ChatDetailActivity.userIdKey);
		setupViews();
		// These two rows get their listener here rather than in setupViews, which wires only the
		// action-bar area.
		localBgLayout.setOnClickListener(this);
		uploadBgLayout.setOnClickListener(this);
	}

}
