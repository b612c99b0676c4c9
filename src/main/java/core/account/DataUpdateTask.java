/*
 * Runs on the UI thread after NotifyManager.onDataNotice posts it, and reacts to a data-changed
 * notice. It pulls fresh id lists or records from SixinServiceUtil or ContactManager, then
 * refreshes whichever NotifyManager adapters and screens are registered. Each notice constant is
 * tested in its own if; only the G2 and G3 success/failure pairs are joined by else-if. State is
 * shared through ContactManager's id lists and MessageCache, which the adapters read when they
 * redraw.
 */
package core.account;

import android.text.TextUtils;

import cn.norvobex.mm.display.AppManager;
import core.bridge.ServiceNotifier;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.MessageStatus;
import core.chat.message.SixinMessage;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;
import core.ui.ChatActivity;

import java.util.List;

// 处理其他数据通知
class DataUpdateTask implements Runnable {

    /**
     * What this holds depends on the notice: a message id for M0_OK, a session id for M4 and
     * gpuser, the new group id for G2_OK, and the literal "fail" or another value for del_member.
     */
    final String detail;
    final String notice;
    final NotifyManager outer;

    /**
     * The argument order here is (outer, notice, detail). ConnectStateTask takes detail before
     * event.
     */
    DataUpdateTask(NotifyManager outer, String notice, String detail) {

        this.outer = outer;
        this.notice = notice;
        this.detail = detail;
    }

    @Override
    public void run() {
        //刷新好友列表
        if (ServiceNotifier.M2.equals(notice)) {

            ContactManager.getInstance(1).getFriendList(0);
            if (outer.contactAdapter != null) {

                outer.contactAdapter.notifyDataSetChanged();
            }

        }

        //获取最近聊天列表
        if (ServiceNotifier.M1.equals(notice)) {

            List<String> hists = SixinServiceUtil.getInstance(1).getHistoryList();
            // A null or empty history leaves the previous ids as they were. A non-empty one
            // replaces them completely, through clear then addAll on the same list object.
            if (hists != null && hists.size() > 0) {
                ContactManager.getInstance(1).getHistoryIds().clear();
                ContactManager.getInstance(1).getHistoryIds().addAll(hists);
            }
        }

        if (ServiceNotifier.M0_OK.equals(notice) && !TextUtils.isEmpty(detail)) {
            // 收到消息发送成功
            SixinLog.logError(NotifyManager.TAG, "收到消息发送成功-刷新消息id=" + detail);
            SixinMessage message = MessageCache.getInstance()
                    .getMessage(detail);

            // Only a message found in MessageCache is marked SUCCESS. chatActivity is refreshed
            // either way, so it redraws whatever the cache now holds.
            if (message != null) {
                message.status = MessageStatus.SUCCESS;
            }

            if (outer.chatActivity != null) {
                outer.chatActivity.refreshMessages();
            }

        }

        //刷新sessionId得Contact
        if (ServiceNotifier.M4.equals(notice)) {

            SixinLog.logError(NotifyManager.TAG, "联系人数据更新完成：" + detail);
            if (!TextUtils.isEmpty(detail)) {

                //取得sessionId得Contact
                ContactManager.getInstance(1).refreshContact(detail);

                //当前联系人详情更改
                if (outer.contactDetailActivity != null && !detail.startsWith("g")) {
                    // The open contact detail reloads only while
                    // AccountManager.tokenRefreshEnabled is set.
                    if (AccountManager.tokenRefreshEnabled) {

                        outer.contactDetailActivity.loadContact();
                    }
                    if (outer.recentAdapter != null) {
                        outer.recentAdapter.notifyDataSetChanged();
                    }

                    if (outer.pendingAdapter != null) {
                        outer.pendingAdapter.notifyDataSetChanged();
                    }
                }

                if (outer.pendingAdapter != null) {

                    outer.pendingAdapter.notifyDataSetChanged();
                }
            }
        }

        //刷新我加入得群列表
        if (ServiceNotifier.M3.equals(notice)) {
            //设置当前的filteredIds
            List<String> grouplist = SixinServiceUtil.getInstance(1).getGroupList();
            // The filtered ids are replaced wholesale by the service's current group list before
            // groupAdapter redraws.
            ContactManager.getInstance(1).setFilteredIds(grouplist);

            SixinLog.logInfoTag(NotifyManager.TAG, "groupAdapter  小林-----群聊列表获取成功");
            if (outer.groupAdapter != null) {
                //刷新群聊列表
                outer.groupAdapter.notifyDataSetChanged();
            }
        }


        if (ServiceNotifier.WDFL_OK.equals(notice)) {
            List<String> newlist = SixinServiceUtil.getInstance(1).getFriendList();

            // The friend ids are replaced with the service's list before pendingAdapter redraws,
            // so the adapter sees the new ids.
            ContactManager.getInstance(1).setFriendIds(newlist);

            SixinLog.logInfoTag(NotifyManager.TAG, "new  小林-----正在获取待处理好友列表");
            if (outer.pendingAdapter != null) {
                //刷新待处理好友列表
                outer.pendingAdapter.notifyDataSetChanged();
            }


        }

        //创建群组完成
        if (ServiceNotifier.G2_OK.equals(notice)) {
            // 创建成功
            ChatActivity.startChat(AppManager.getInstance().getTopActivity(), detail);

            // The top activity is looked up again after startChat, and that activity is finished.
            AppManager.getInstance().getTopActivity().finish();

            // The new group id is appended to the existing list in place and the same list is
            // written back. The logged sizes therefore differ by one, for example 3 before and 4
            // after.
            List<String> filteredIds = ContactManager.getInstance(1).getFilteredIds();
            SixinLog.logInfoTag("SixinNotify--小林", "创建之前=" + filteredIds.size());
            filteredIds.add(detail);
            ContactManager.getInstance(1).setFilteredIds(filteredIds);
            SixinLog.logInfoTag("SixinNotify--小林", "创建之后=" + filteredIds.size());

            ToastUtil.show("操作成功");
        }
        //错误
        else if (ServiceNotifier.G2_FAIL.equals(notice)) {

            //创建失败
            ToastUtil.show("操作失败");
        }


        //添加群组成员完成
        if (ServiceNotifier.G3_OK.equals(notice)) {

            // A successful member add closes the current top activity before the toast appears.
            AppManager.getInstance().getTopActivity().finish();

            ToastUtil.show("添加成功");
        }
        //添加群组成员失败
        else if (ServiceNotifier.G3_FAIL.equals(notice)) {
            ToastUtil.show("添加失败");
        }

        //群成员数据更新完成
        if ("gpuser".equals(notice)) {
            // The log line fetches the group contact for detail from SixinServiceUtil only to
            // print its members.
            SixinLog.logInfoTag(NotifyManager.TAG, " runonui--  群成员：" + SixinServiceUtil.getInstance(1).getContact(detail).getGroupMembers());

            //刷新群组信息
            ContactManager.getInstance(1).refreshContact(detail);
            //刷新群详情界面
            if (outer.groupDetailActivity != null) {
                outer.groupDetailActivity.refreshMemberInfo();
            }


        }
        // Any detail other than the literal "fail", null included, counts as success here.
        if ("del_member".equals(notice)) {

            SixinLog.logInfoTag(NotifyManager.TAG, "删除群成员 " + detail);
            // The group detail screen is refreshed only when one is registered.
            if (!"fail".equals(detail)) {
                ToastUtil.show("删除群成员成功！");
                if (outer.groupDetailActivity != null) {
                    outer.groupDetailActivity.refreshMemberInfo();
                }
            } else {
                ToastUtil.show("删除群成员失败！");
            }


        }
    }
}
