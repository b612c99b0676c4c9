/*
 * Add-friend menu screen. onCreate sets the layout, injects the annotated views and calls
 * setupViews. setupViews hides the action-bar extras, puts a search header row above the
 * adapter-backed list, and attaches listeners for the header, the list items and the back area.
 * launch gives other screens a one-line way to open it.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.AddFriendsAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AddFriends extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.find_list)
	private ListView findList;
	// actionbar右边的加号
		@ViewInject(R.id.actionbar_add)
		private ImageView addIcon;
		// actionbar左边布局
		@ViewInject(R.id.actionbar_leftll)
		private LinearLayout leftLayout;
		// actionbar标题
		@ViewInject(R.id.actionbar_title)
		private TextView titleView;
		// actionbar左边标题
		@ViewInject(R.id.actionbar_left_title)
		private TextView leftTitle;
	private void setupViews() {
		leftTitle.setText("添加朋友");
		addIcon.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		AddFriendsAdapter adapter = new AddFriendsAdapter(this);
		View view = View.inflate(getApplicationContext(),
				R.layout.add_friend_head, null);
		// The header is added before setAdapter, the order older ListView versions require. The
		// header also takes position 0, so positions passed to the item listener are shifted by
		// one relative to the adapter.
		findList.addHeaderView(view);
		LinearLayout openSearch = (LinearLayout) view
				.findViewById(R.id.ll_add_friend);
		// Tapping the header row goes to its own listener rather than the list's item listener.
		openSearch.setOnClickListener(new OpenSearchClickListener(this));
		findList.setAdapter(adapter);
		findList.setOnItemClickListener(new AddFriendsItemClickListener(this));
		leftLayout.setOnClickListener(this);
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, AddFriends.class));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		setContentView(R.layout.activity_add_friend);
		ViewUtils.inject(this);
		setupViews();
	}
}
