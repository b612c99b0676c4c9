/*
 * Main-thread handler for the greetings summary on the near-person screen. A message with what 1
 * reloads the greeting list from BaseApplication and shows its count and the first sender's
 * avatar, or the empty text when there are none. Any other message shows msg.obj as a toast and
 * switches to the empty state.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ClosePerson;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.utils.ToastUtil;

class NearPersonHandler extends Handler {
    final NearPersonActivity activity;

    NearPersonHandler(NearPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1) {
            this.activity.closePersons = BaseApplication.getInstance().getClosePersons();
            if(this.activity.closePersons.size() > 0) {
                this.activity.personNumberText.setText("你收到" + this.activity.closePersons.size() + "条新的打招呼");
                // Only the first greeting's head image is shown.
                ImageLoader.getInstance().displayImage(((ClosePerson) this.activity.closePersons.get(0)).getHead(), this.activity.headImage, ImageOptions.getDisplayOptions());
                this.activity.noFriendText.setVisibility(View.GONE);
            } else {
                this.activity.personLayout.setVisibility(View.GONE);
                this.activity.noFriendText.setVisibility(View.VISIBLE);
            }
        } else {
            // Failure messages must carry an object, since its text is shown directly.
            ToastUtil.show(this.activity, msg.obj.toString());
            this.activity.personLayout.setVisibility(View.GONE);
            this.activity.noFriendText.setVisibility(View.VISIBLE);
        }

    }
}
