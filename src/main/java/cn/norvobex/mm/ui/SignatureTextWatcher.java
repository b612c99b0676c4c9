package cn.norvobex.mm.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 显示还可输入的字数（最多30个）
 */
class SignatureTextWatcher implements TextWatcher {
    private final ReviseUserSignatrue activity;

    SignatureTextWatcher(ReviseUserSignatrue activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.tip.setText(String.valueOf(30 - s.toString().trim().length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
