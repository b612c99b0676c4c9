/*
 * Shows the profile of a person from the hello pool and lets the user answer them. onCreate reads
 * the "userid" extra, builds the views, sizes the zooming header from the screen height and calls
 * loadResponses. loadResponses asks the Sixin API for the person's details through
 * SayHelloDetailInfoHandler. The zoom list uses VerifyInfoAdapter over a ClosePerson, and a second
 * list shows response texts through SayHelloDetailAdapter. The response button opens a reply
 * dialog with its own input field. sendResponse passes a message to rejectFriend for this user.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.VerifyInfoAdapter;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ClosePerson;
import cn.norvobex.mm.fragment.pulltozoom.PullToZoomListViewEx;
import cn.norvobex.mm.view.SayHelloReplyDialog;
import core.chat.utils.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 打招呼池的人详情信息
 *
 */
public class SayHelloDetailActivity extends BaseActivity implements OnClickListener{
    @ViewInject(R.id.me_iv_return)
    private LinearLayout returnLayout;
    @ViewInject(R.id.listview)
    private PullToZoomListViewEx zoomListView;
    @ViewInject(R.id.me_iv_picture)
    ImageView pictureView;
    @ViewInject(R.id.me_iv_gender)
    ImageView genderView;
    @ViewInject(R.id.me_tv_name2)
    TextView nameView;
    @ViewInject(R.id.imageView)
    ImageView coverView;
    @ViewInject(R.id.avtivity_say_hello_detail_lv_content)
    private ListView contentListView;
    @ViewInject(R.id.avtivity_say_hello_detail_btn_response)
    private Button responseButton;
    @ViewInject(R.id.me_iv_more_detail)
    private LinearLayout moreLayout;

    /**
     * Built in initViews over the empty ClosePerson created there.
     */
    VerifyInfoAdapter adapter;
    private String userId;
    ClosePerson person;
    List<String> responses;
    SayHelloDetailAdapter responseAdapter;
    EditText responseEdit;
    private String TAG = SayHelloDetailActivity.class.getSimpleName();

    public final void  sendResponse(String msg){
        // Sends the message with the user id taken from the intent and reports the outcome to
        // SayHelloDetailResultHandler.
        BaseApplication.getSixinApi().rejectFriend(userId, msg, new SayHelloDetailResultHandler(this));

    }


    private void initViews() {

        returnLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        responseButton.setOnClickListener(this);

        person = new ClosePerson();
        adapter = new VerifyInfoAdapter(this, person);
        zoomListView.setAdapter(adapter);
        zoomListView.setOnItemClickListener(new SayHelloItemClickListener(this));

        responses = new ArrayList<>();
        responseAdapter = new SayHelloDetailAdapter(this);
        contentListView.setAdapter(responseAdapter);

    }

    public void loadResponses() {
        // Empties the local response list before the detail request, so entries added earlier are
        // dropped on each reload.
        responses.clear();
        BaseApplication.getSixinApi().getClosePersonDetail(userId, new SayHelloDetailInfoHandler(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_iv_return:
                finish();
                break;
            case R.id.me_iv_more_detail:
                // The more button opens the reply dialog in its listener form, with
                // SayHelloDetailInviteListener handling the choice.
                SayHelloReplyDialog dialog2 = new SayHelloReplyDialog(this, new SayHelloDetailInviteListener(this));
                dialog2.show();
                break;

            case R.id.avtivity_say_hello_detail_btn_response:
                final SayHelloReplyDialog dialog = new SayHelloReplyDialog(this, userId);
                // The dialog gets a freshly inflated input layout with no padding. The keyboard
                // task is posted 200 ms later through the response button's queue, after show has
                // been called.
                final View view = View.inflate(this, R.layout.dialog_response_say_hello, null);
                responseEdit = (EditText) view.findViewById(R.id.dialog_response_say_hello_et_content);
                dialog.setView(view, 0, 0, 0, 0);
                responseButton.postDelayed(new ShowDialogInputTask(this,dialog), 200);//弹出键盘
                dialog.show();
                // Dialog.show does not block, so this check runs right after show returns. An
                // entry is added only if the dialog is then not showing, its mode is 1 and the
                // trimmed input is non-empty.
                if (!dialog.isShowing()) {
                    if (dialog.mode == 1) {
                        if (!TextUtils.isEmpty(responseEdit.getText().toString().trim())) {
                            responses.add(responseEdit.getText().toString().trim());
                            responseAdapter.notifyDataSetChanged();
                            ToastUtil.showOnUiThread("et_content不为空："+responseEdit.getText().toString().trim());
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_hello_detail);
        ViewUtils.inject(this);
        userId = getIntent().getStringExtra("userid");
        initViews();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int defHeight = metric.heightPixels;
        int defWidth = metric.widthPixels;
        AbsListView.LayoutParams params = null;
        // Header height is 5/8 of the screen when the height is exactly 1800 pixels, which gives
        // 1125. Otherwise it is 2/3, for example 1280 on a 1920-pixel screen. Integer division
        // drops any fraction.
        if (defHeight == 1800) {
            params = new AbsListView.LayoutParams(defWidth, defHeight * 5 / 8);
        } else {
            params = new AbsListView.LayoutParams(defWidth, defHeight * 2 / 3);
        }
        zoomListView.setHeaderLayoutParams(params);
        loadResponses();

    }

}
