package cn.norvobex.mm.ui;

import android.app.Dialog;

/**
 * ExitDialog的回调接口
 */
public interface ExitDialogCallback{
    /**
     * 点击离线选项时调用
     */
    void onOfflineClick(Dialog dialog);

    /**
     * 点击退出选项时调用
     */
    void onExitClick(Dialog dialog);
}
