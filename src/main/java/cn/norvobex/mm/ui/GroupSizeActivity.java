/*
 * Shows who created a group and a size text, all taken from three string extras read under the
 * public keys below. populateView runs once from onCreate after view injection. It hides unused
 * action-bar items and loads the creator's head image through ImageLoader.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.utils.SixinLog;

/**
 * 群聊大小
 */
public class GroupSizeActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.actionbar_leftll) private LinearLayout leftLayout;
	@ViewInject(R.id.actionbar_left_title) private TextView leftTitleText;
	@ViewInject(R.id.actionbar_title) private TextView titleText;
	@ViewInject(R.id.tv_actionbar_add) private TextView addText;
	@ViewInject(R.id.actionbar_add) private ImageView addImage;
	@ViewInject(R.id.activity_group_size_tv_name) private TextView nameText;
	@ViewInject(R.id.activity_group_size_tv_intro) private TextView introText;
	@ViewInject(R.id.activity_group_size_tv_size) private TextView sizeText;
	@ViewInject(R.id.activity_group_size_iv_head) private ImageView headImage;
	
	/**
	 * Extras are read under these names, so a launcher must put its values under the same keys.
	 */
	public static String groupCreatorKey = "groupcreator";
	public static String creatorHeadKey = "creatorhead";
	public static String groupSizeKey = "groupsize";
	
	private void populateView(){
		leftTitleText.setText("群聊大小");
		titleText.setVisibility(View.GONE);
		addText.setVisibility(View.GONE);
		addImage.setVisibility(View.GONE);
		leftLayout.setOnClickListener(this);
		
		Intent intent = getIntent();
		String groupCreator = intent.getStringExtra(groupCreatorKey);
		String creatorHead = intent.getStringExtra(creatorHeadKey);
		String groupSize = intent.getStringExtra(groupSizeKey);
		// A missing creator extra is null, and string concatenation turns it into the text "null"
		// here and in nameText.
		String text = groupCreator + "为群的创建者，并对群聊负有管理责任，需要保证群聊中不出现违法违规行为。";
		
		nameText.setText(groupCreator);
		SixinLog.logError("GroupSizeActivity--小林", "head="+creatorHead);
		ImageLoader.getInstance().displayImage(creatorHead, headImage, ImageOptions.getDisplayOptions());
		introText.setText(text);
		sizeText.setText(groupSize);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The left action-bar area is the only click handled and closes the screen.
		case R.id.actionbar_leftll:
			finish();	
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_size);
		ViewUtils.inject(this);	
		populateView();
	}

}
