package cn.norvobex.mm.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the field's clear icon while the field is non-empty.
 */
class PhoneTextWatcher implements TextWatcher {
    private final View clearIcon;

    PhoneTextWatcher(View clearIcon) {
        this.clearIcon = clearIcon;
    }

    PhoneTextWatcher(LoginActivityEnter activity) {
        this(activity.deletePhoneIcon);
    }

    PhoneTextWatcher(ForgetPasswordActivity activity) {
        this(activity.deletePhoneView);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearIcon.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
