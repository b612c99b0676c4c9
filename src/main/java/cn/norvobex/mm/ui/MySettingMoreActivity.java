/*
 * Settings submenu whose five rows are bound to myClick by the @OnClick annotation when
 * ViewUtils.inject runs. Each row either finishes this screen, opens another screen through
 * IntentLauncher, or shows an ExitDialog wired to LogoutDialogCallbackImpl. The about, feedback
 * and exit rows record a click count before acting.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.IntentLauncher;
import core.chat.analytics.ClickCountStore;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.my_setting_layout)
public class MySettingMoreActivity extends BaseActivity {

    @ViewInject(R.id.chat2_tv_letf)
    private TextView backText;
    @ViewInject(R.id.chat2_tv_title)
    private TextView titleText;

    private void initView() {
        backText.setText("设置");
        titleText.setText("更多");
    }

    /**
     * The handler gets the clicked view and tests its id against each branch in turn. The ids are
     * distinct, so one tap runs exactly one branch.
     */
    @OnClick(value = {R.id.chat2_tv_letf, R.id.setting_detail_linearlayout,
            R.id.about_sixin_linearlayout, R.id.advise_linearlayout,
            R.id.exit})
    private void myClick(View v) {
        if (v.getId() == R.id.chat2_tv_letf) {
            finish();
        }
        if (v.getId() == R.id.setting_detail_linearlayout) {
            IntentLauncher.startActivity(this, MeSettingDetailActivity.class);
        }
        if (v.getId() == R.id.about_sixin_linearlayout) {
            ClickCountStore.getInstance().recordMeClick("关于");
            IntentLauncher.startActivity(this, AboutSixinActivity.class);
        }
        if (v.getId() == R.id.advise_linearlayout) {
            ClickCountStore.getInstance().recordMeClick("意见反馈");
            IntentLauncher.startActivity(this, MeAdviseActivity.class);

        }
        if (v.getId() == R.id.exit) {
            ClickCountStore.getInstance().recordMeClick("退出");
            // The dialog gets a LogoutDialogCallbackImpl bound to this activity.
            ExitDialog dialog = new ExitDialog(this,
                    new LogoutDialogCallbackImpl(this));
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection also applies the @ContentView layout and binds the @OnClick handler, so
        // initView must follow it.
        ViewUtils.inject(this);
        initView();
    }
}
