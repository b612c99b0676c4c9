/*
 * Shows the recommend-friends screen, whose only action is the back area that closes it. The
 * layout comes from the @ContentView annotation. ViewUtils.inject in onCreate sets that layout and
 * binds the action bar fields. initViews then sets the titles and hides both add controls.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 推荐朋友
 *
 */

@ContentView(R.layout.activity_send_friend)
public class SendFriendActivity extends Activity implements OnClickListener {

    @ViewInject(R.id.actionbar_leftll)
    private LinearLayout leftLayout;
    @ViewInject(R.id.actionbar_left_title)
    private TextView leftTitle;
    @ViewInject(R.id.actionbar_title)
    private TextView titleView;
    @ViewInject(R.id.tv_actionbar_add)
    private TextView addText;
    @ViewInject(R.id.actionbar_add)
    private ImageView addIcon;



    private void initViews() {
        leftTitle.setText("通讯录");
        titleView.setText("推荐好友");
        addText.setVisibility(View.GONE);
        addIcon.setVisibility(View.GONE);
        leftLayout.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_leftll:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No setContentView call appears because inject applies the annotated layout before
        // binding, so initViews must run after it.
        ViewUtils.inject(this);
        initViews();

    }

}
