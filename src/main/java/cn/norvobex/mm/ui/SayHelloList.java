/*
 * Lists the people who sent the user a greeting and lets the user clear them. onCreate binds the
 * views and sets a "清空" action button. loadPersons runs in onStart, so the list is requested from
 * the Sixin API through SayHelloListHandler each time the screen becomes visible. The clear button
 * asks for confirmation with ErrorDialog2, and its SayHelloListRefreshListener follows up on the
 * answer.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ClosePerson;
import cn.norvobex.mm.view.ErrorDialog2;
import core.chat.analytics.ClickCountStore;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 打招呼的人列表
 *
 */

public class SayHelloList extends BaseActivity implements OnClickListener{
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
    @ViewInject(R.id.activity_near_person_list_lv)
    ListView listView;
    @ViewInject(R.id.activity_near_person_tv_clear)
    TextView clearText;
    SayHelloAdapter adapter;
    List<ClosePerson> persons;





    private void initViews(){
        leftTitle.setText("打招呼的人");
        titleView.setVisibility(View.GONE);
        addText.setVisibility(View.VISIBLE);
        addText.setText("清空");
        addIcon.setVisibility(View.GONE);
        leftLayout.setOnClickListener(this);
        addText.setOnClickListener(this);

    }


    private void loadPersons() {
        BaseApplication.getSixinApi().getHelloDetailList(new SayHelloListHandler(this));
        // Set again on every onStart, and each call replaces the previous listener.
        listView.setOnItemClickListener(new SayHelloItemClickListener2(this));

    }

    /**
     * 清空打招呼列表
     */
    final void clearPersons() {
        // Requests friend applies from the Sixin API and hands the response to
        // SayHelloClearHandler.
        BaseApplication.getSixinApi().getFriendApplies(new SayHelloClearHandler(this));

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_leftll:
                finish();
                // Closing and clearing are both logged to ClickCountStore. The clear tap is
                // recorded when the dialog opens, before the user confirms.
                ClickCountStore.getInstance().recordFindClick("关闭打招呼的人列表");
                break;

            case R.id.tv_actionbar_add:
                ErrorDialog2 dialog2 = new ErrorDialog2(this, "确定清空打招呼的人吗？", true, new SayHelloListRefreshListener(this));
                dialog2.show();
                ClickCountStore.getInstance().recordFindClick("清空打招呼的人列表");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_person_list);
        ViewUtils.inject(this);
        initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        loadPersons();
    }


}
