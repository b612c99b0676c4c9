/*
 * Warns while the greeting text is edited. A leading space, or a length of 18 or more characters,
 * each shows a toast, but the text itself is never changed.
 */
package cn.norvobex.mm.ui;

import android.text.Editable;
import android.text.TextWatcher;

import core.chat.utils.ToastUtil;

class SayHelloTextWatcher implements TextWatcher {

    private final SayHelloActivity activity;

    SayHelloTextWatcher(SayHelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 以空格开头
        if (s.toString().startsWith(" ")) {
            ToastUtil.show("不能以空格开头");
        }
        // 超过最大字数
        if (s.toString().length() >= 18) {
            ToastUtil.show("不能超过18个字");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
