/*
 * Fills the greeting detail screen once the sender's details have loaded. On code 1 it reads the
 * current ClosePerson from the application, shows the name, gender icon, avatar and cover, and
 * appends the message lines to responses. Any other code shows a toast. A null person leaves the
 * screen unchanged.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.utils.ImageUrlUtil;
import core.chat.utils.ToastUtil;

class SayHelloDetailInfoHandler extends Handler {
    private final SayHelloDetailActivity activity;

    SayHelloDetailInfoHandler(SayHelloDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // 获取打招呼的人的详细成功
            activity.person = BaseApplication.getInstance().getClosePerson();
            if (activity.person != null) {
                // 更新 对方打招呼的内容
                activity.adapter.setPerson(activity.person);
                // 昵称
                if (!TextUtils.isEmpty(activity.person.getName())) {
                    activity.nameView.setText(activity.person.getName());
                }
                // 性别
                if ("1".equals(activity.person.getSex())) {
                    activity.genderView.setImageResource(R.drawable.ic2_me_icon_boy);
                } else {
                    activity.genderView.setImageResource(R.drawable.ic2_me_icon_girl);
                }
                // 增加回复内容, 自己的留言,回复的
                if (!TextUtils.isEmpty(activity.person.getRremark())) {
                    // 自己的留言
                    activity.responses.add("我：" + activity.person.getRremark());
                }
                // The user's own message is prefixed with 我：, and the reply is prefixed with the
                // sender's name, so name 小王 with remark 你好 adds "小王：你好". Each code-1 message
                // appends these lines again.
                if (!TextUtils.isEmpty(activity.person.getRemark())) {
                    // 回复的
                    activity.responses.add(activity.person.getName() + "："
                            + activity.person.getRemark());
                }
                activity.responseAdapter.notifyDataSetChanged();
                // 加载头像
                if (!TextUtils.isEmpty(activity.person.getHead())) {
                    // The avatar loads the head URL as given. The cover loads the same URL passed
                    // through ImageUrlUtil.removeOptimization, using the cover options.
                    ImageLoader.getInstance().displayImage(
                            activity.person.getHead(), activity.pictureView,
                            ImageOptions.avatarOptions());
                    ImageLoader.getInstance().displayImage(
                            ImageUrlUtil.removeOptimization(activity.person.getHead()),
                            activity.coverView, ImageOptions.coverOptions());
                }
            }
        } else {
            // 获取打招呼人的详细失败
            ToastUtil.show(activity.getApplicationContext(), "获取打招呼人的详细信息失败");
        }
    }
}
