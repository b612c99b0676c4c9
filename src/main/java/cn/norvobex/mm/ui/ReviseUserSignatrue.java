/*
 * Lets the signed-in user edit their personal signature. onCreate binds the annotated views
 * through ViewUtils and calls initViews, which pre-fills the field with the user's current
 * signature and turns the action bar into a "保存" button. The back area closes the screen. The save
 * button runs saveSignature, which checks the text and sends it through SixinServiceUtil.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import core.account.AccountManager;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 编辑个性签名
 *
 */
public class ReviseUserSignatrue extends BaseActivity {

    @ViewInject(R.id.actionbar_title)
    private TextView titleView;
    @ViewInject(R.id.actionbar_left_title)
    private TextView leftTitle;
    @ViewInject(R.id.tv_actionbar_add)
    private TextView addText;
    @ViewInject(R.id.actionbar_add)
    private ImageView addIcon;
    @ViewInject(R.id.editSignatrue)
    private EditText signatureEdit;
    @ViewInject(R.id.word_number)
    TextView tip;
    private String signature;

    /**
     * Created together with this activity. It is attached only after the pre-filled text is set,
     * so filling the field does not fire it.
     */
    TextWatcher textWatcher = new SignatureTextWatcher(this);


    private void initViews() {
        signatureEdit.setText(SixinServiceUtil.getInstance(1).getContact(AccountManager.getInstance(1).getUserId()).getShowWord());
        signature = signatureEdit.getText().toString();
        // Puts the caret after the last character of the pre-filled signature.
        signatureEdit.setSelection(signature.length());
        addIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        addText.setVisibility(View.VISIBLE);
        addText.setText("保存");
        leftTitle.setText("个性签名");
        signatureEdit.addTextChangedListener(textWatcher);


    }

    /**
     * 点击保存按钮，保存个性签名
     */
    private void saveSignature() {
        signature = signatureEdit.getText().toString();
        // Length is checked on the trimmed text and must be 1 to 30. For example "  hello  "
        // counts as 5 and passes. An all-space entry counts as 0 and gets the same over-30 toast
        // as a 31-character one.
        if (signatureEdit.getText().toString().trim().length() > 0 && signatureEdit.getText().toString().trim().length() <= 30) {
            SixinLog.logInfo(signature.length() + "");
            // The newline check uses the untrimmed text read above, so a line break anywhere
            // blocks saving.
            if (signature.contains("\n")) {
                ToastUtil.showOnUiThread("不能包含换行符号");
            } else {
                // Sends the trimmed text under the "C" field, so surrounding spaces are not
                // stored.
                SixinServiceUtil.getInstance(1).updateMessage("C", signatureEdit.getText().toString().trim());
                ToastUtil.showOnUiThread("已修改");
            }
        } else {
            ToastUtil.showOnUiThread("签名字数超过了30个字符");
        }
    }


    @OnClick({R.id.actionbar_leftll, R.id.tv_actionbar_add})
    private void myClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_leftll:
                finish();
                break;

            case R.id.tv_actionbar_add:
                saveSignature();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.revise_sixin_signatrue);
        ViewUtils.inject(this);
        initViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event finishes the screen and is consumed. Auto-repeated
        // events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 单击手机上面的返回键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
