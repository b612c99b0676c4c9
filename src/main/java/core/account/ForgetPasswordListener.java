package core.account;

import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.ui.ForgetPasswordActivity;
import cn.norvobex.mm.view.FindPasswordListener;

/**
 * Callback for the password-error dialog built in ConnectStateTask. When the find-password action
 * fires, it launches ForgetPasswordActivity from the current top activity through IntentLauncher.
 */
class ForgetPasswordListener implements FindPasswordListener {
    final ConnectStateTask outer;

    ForgetPasswordListener(ConnectStateTask outer) {
        this.outer = outer;
    }

    @Override
    public void onFindPassword() {
        IntentLauncher.startActivityAndFinish(AppManager.getInstance()
                .getTopActivity(), ForgetPasswordActivity.class);
    }
}
