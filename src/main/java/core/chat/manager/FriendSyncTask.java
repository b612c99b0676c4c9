/*
 * Once a minute, compares the size of the remote group list with the local friend list. When the
 * sizes differ, it asks the service for recent contacts. When they match but the contacts adapter
 * shows fewer rows, it posts an AdapterRefreshTask to the UI thread. The loop ends only when the
 * monitor's running flag turns false.
 */
package core.chat.manager;

import android.widget.BaseAdapter;

import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.display.AppManager;

import core.account.NotifyManager;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import java.util.List;

class FriendSyncTask implements Runnable {
    final FriendListMonitor monitor;

    FriendSyncTask(FriendListMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        while (monitor.running) {
            try {
                // Sleeping first means the first check happens a minute after start. An interrupt
                // from stopMonitor throws here and is caught below.
                Thread.sleep(60000);//每分钟检查一次
                List<String> fList = monitor.socket.getGroups();
                // With 1, getFriendList does not rebuild from the service; it returns the cached
                // list or a new empty one.
                List<SortModel> localFList = ContactManager.getInstance(1).getFriendList(1);
                SixinLog.logInfoTag(monitor.TAG, "正在监视好友列表与后台同步localFList=" + localFList + "  fList=" + fList);
                if (fList != null) {
                    if (localFList == null) {
                        SixinServiceUtil.getInstance(1).getRecentContacts();
                    } else {
                        // For example, 12 remote entries against 10 local ones triggers a new
                        // fetch of recent contacts; its return value is not used here.
                        if (fList.size() != localFList.size()) {
                            SixinLog.logError(monitor.TAG, "前台与后台通讯录数据不一致");
                            SixinServiceUtil.getInstance(1).getRecentContacts();
                        } else {
                            BaseAdapter adapter = NotifyManager.getInstance().contactAdapter;
                            // For example, 10 local friends shown by an adapter with only 8 rows
                            // causes a refresh on the UI thread.
                            if (adapter != null && adapter.getCount() < localFList.size()) {
                                SixinLog.logError(monitor.TAG, "通讯录数据不对，提示adapter刷新");
                                Runnable runnable = new AdapterRefreshTask(this, adapter);
                                AppManager.getInstance().getTopActivity().runOnUiThread(runnable);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Catching inside the loop keeps one failed round, including an interrupt, from
                // ending the loop; only the running flag does.
                e.printStackTrace();
            }
        }
        SixinLog.logError(monitor.TAG, "监视通讯录已退出！！");//打印即可
    }


}
