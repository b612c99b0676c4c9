/*
 * Sends a one-line greeting reply for the hello whose id arrives in the EXTRA_HELLO_ID extra.
 * onCreate binds the views, reads the id and calls initViews. initViews sets a "发送" action button,
 * schedules a timer task that raises the keyboard after 200 ms, and attaches a text watcher.
 * Tapping send checks the text and calls replyHelloAck through the app's Sixin API with
 * SayHelloResultHandler. onDestroy cancels the timer, so a pending keyboard task is dropped if the
 * screen closes first.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import core.chat.analytics.ClickCountStore;
import core.chat.utils.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;

/**
 * 打招呼
 *
 */
public class SayHelloActivity extends BaseActivity implements OnClickListener{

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
    @ViewInject(R.id.activity_say_hello_et_content)
    private EditText contentEdit;

    /**
     * Intent extra key under which callers pass the id of the hello being answered.
     */
    public static String EXTRA_HELLO_ID = "helloId";

    private String helloId;
    private String content;
    private Timer timer;


    private void initViews(){
        leftTitle.setText("打招呼");
        titleView.setVisibility(View.GONE);
        addText.setVisibility(View.VISIBLE);
        addText.setText("发送");
        addIcon.setVisibility(View.GONE);
        leftLayout.setOnClickListener(this);
        addText.setOnClickListener(this);
        timer = new Timer();
        timer.schedule(new SayHelloStartTask(this), 200);//弹出键盘
        contentEdit.addTextChangedListener(new SayHelloTextWatcher(this));
    }

    /**
     * 发送一句话招呼
     */
    private void sendHello() {
        // Uses the helloId read in onCreate and the content set by onClick, so content must be
        // assigned before this runs.
        BaseApplication.getSixinApi().replyHelloAck(helloId, content, new SayHelloResultHandler(this));
    }


    /**
     * Requests focus first so the input method has a focused target. The keyboard is requested
     * only when the window reports a focused view.
     */
    public void showKeyboard() {
        contentEdit.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示软键盘
        if (getCurrentFocus() != null) {
            inputMgr.showSoftInput(contentEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_leftll:
                finish();
                ClickCountStore.getInstance().recordFindClick("关闭打招呼界面");
                break;
            case R.id.tv_actionbar_add:
                // Empty text and text starting with a space both end at the "cannot start with a
                // space" toast. Other text is trimmed before sending, so "hi  " is sent as "hi".
                // Text starting with a tab or line break passes this check and loses that
                // character when trimmed.
                if (!contentEdit.getText().toString().startsWith(" ") && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                    content = contentEdit.getText().toString().trim();
                    sendHello();
                } else {
                    ToastUtil.showOnUiThread("不能以空格开头");
                }
                // The send tap is recorded whether or not the text passed the check.
                ClickCountStore.getInstance().recordFindClick("发送打招呼信息");

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_hello);
        ViewUtils.inject(this);
        helloId=getIntent().getStringExtra(EXTRA_HELLO_ID);

        initViews();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity and still falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


}
