/*
 * Timer task that opens the soft keyboard for the group screen's et field when it fires. It gets
 * the input method service from the field's own context.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowInputDelayTask extends TimerTask {
    private final QuickCreateGroup group;

    ShowInputDelayTask(QuickCreateGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        // 显示键盘
        InputMethodManager imm = (InputMethodManager) group.et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(group.et, 0);
    }
}
