package cn.norvobex.mm.ui;

/**
 * Shows the password clear icon while the password is non-empty.
 */
class PasswordTextWatcher extends PhoneTextWatcher {

    PasswordTextWatcher(LoginActivityEnter activity) {
        super(activity.deletePasswordIcon);
    }
}
