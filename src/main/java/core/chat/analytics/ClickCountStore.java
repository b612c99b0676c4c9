/*
 * Counts clicks per named control on four screens (contacts, me, find, chat), each kept as its own
 * bean type in an xUtils database file named after the current account. Every record method looks
 * up the row whose clickName matches, starts it at 1 or adds 1, saves it with saveOrUpdate, then
 * reads it back only to log the stored total. All access goes through one lazily built instance
 * whose record methods are synchronized on it.
 */
package core.chat.analytics;

import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.SCChatBean;
import cn.norvobex.mm.bean.SCContactBean;
import cn.norvobex.mm.bean.SCFindBean;
import cn.norvobex.mm.bean.SCMeBean;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import core.account.AccountManager;

import core.chat.utils.SixinLog;

/**
 * 界面点击次数统计类
 */
public class ClickCountStore {
	private DbUtils dbUtils;
	private static ClickCountStore instance;
	/**
	 * Used only as the log tag; the real file name comes from getDatabaseName.
	 */
	private static String dbName = "SixinCountDB";

	/**
	 * 初始化唯一的实例
	 */
	private ClickCountStore() {
		// The file is chosen once, from the account active when the instance is first built; the
		// instance is never rebuilt, so later account switches keep writing to that first file.
		dbUtils = DbUtils.create(BaseApplication.getInstance(),
				getDatabaseName());
		dbUtils.configAllowTransaction(true);
		dbUtils.configDebug(SixinLog.debugEnabled);
	}

	/**
	 * 获取唯一实例
	 */
	public static synchronized ClickCountStore getInstance() {
		// The method is synchronized, so concurrent first callers cannot build two instances with
		// separate DbUtils handles.
		if (instance == null) {
			instance = new ClickCountStore();
		}
		return instance;
	}

	/**
	 * 
	 * @return the config database name
	 */
	public static String getDatabaseName() {
		String dbname = String
				.format("sixincount_%s.db", AccountManager.getInstance(
						1).getUserId());
		SixinLog.logInfoTag(dbName, "getUserDatabaseName=" + dbname);
		return dbname;
	}

	/**
	 * 通讯录界面
	 */
	public SCContactBean getContactBean(String ctrName) throws DbException {
		// Returns null when the control has never been clicked, which is how the record methods
		// tell a first click from a later one.
		return dbUtils.findFirst(Selector.from(SCContactBean.class).where(
				"clickName", "=", ctrName));
	}

	/**
	 * The read, increment and save form one step; synchronization keeps two clicks on this
	 * instance from both reading the same old count and losing one.
	 */
	public synchronized void recordContactClick(String ctrName) {
		// Default for a row that does not exist yet; for an existing row it is replaced by the
		// stored count plus one, e.g. a stored 4 becomes 5.
		int clickSum = 1;
		try {
			SCContactBean contactBean = getContactBean(ctrName);
			if (contactBean == null) {// 第一次加载
				contactBean = new SCContactBean();
				contactBean.setClickName(ctrName);
			} else {
				// 已有点击次数，单击一次则再多1次
				clickSum = contactBean.getClickSum() + 1;
			}
			contactBean.setClickSum(clickSum);
			// saveOrUpdate inserts the new bean or updates the found one, so rows created only
			// here stay one per clickName.
			dbUtils.saveOrUpdate(contactBean);
			SixinLog.logInfoTag(dbName, "通讯录 点击 控件=" + ctrName);
			contactBean = getContactBean(contactBean.getClickName());
			SixinLog.logInfoTag(dbName, "通讯录  点击次数=" + contactBean.getClickSum());
		} catch (DbException e) {
			// A database failure is only printed; that click is not counted and the caller is not
			// told.
			e.printStackTrace();
		}

	}

	/**
	 * 我界面
	 */
	public SCMeBean getMeBean(String ctrName) throws DbException {
		return dbUtils
				.findFirst(Selector.from(SCMeBean.class).where("clickName",
						"=", ctrName));
	}

	/**
	 * Same read, increment, save and log steps as recordContactClick, on the me-screen bean.
	 */
	public synchronized void recordMeClick(String ctrName) {
		int clickSum = 1;
		try {
			SCMeBean meBean = getMeBean(ctrName);
			if (meBean == null) {// 第一次加载
				meBean = new SCMeBean();
				meBean.setClickName(ctrName);
			} else {
				// 已有点击次数，单击一次则再多1次
				clickSum = meBean.getClickSum() + 1;
			}
			meBean.setClickSum(clickSum);
			dbUtils.saveOrUpdate(meBean);
			SixinLog.logInfoTag(dbName, "我界面 点击 控件=" + ctrName);
			meBean = getMeBean(meBean.getClickName());
			SixinLog.logInfoTag(dbName, "我界面  点击次数=" + meBean.getClickSum());
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 发现界面
	 */
	public SCFindBean getFindBean(String ctrName) throws DbException {
		return dbUtils.findFirst(Selector.from(SCFindBean.class).where(
				"clickName", "=", ctrName));
	}

	/**
	 * Same read, increment, save and log steps as recordContactClick, on the find-screen bean.
	 */
	public synchronized void recordFindClick(String ctrName) {
		int clickSum = 1;
		try {
			SCFindBean findBean = getFindBean(ctrName);
			if (findBean == null) {// 第一次加载
				findBean = new SCFindBean();
				findBean.setClickName(ctrName);
			} else {
				// 已有点击次数，单击一次则再多1次
				clickSum = findBean.getClickSum() + 1;
			}
			findBean.setClickSum(clickSum);
			dbUtils.saveOrUpdate(findBean);
			SixinLog.logInfoTag(dbName, "发现  点击控件=" + ctrName);
			findBean = getFindBean(findBean.getClickName());
			SixinLog.logInfoTag(dbName, "发现  点击次数=" + findBean.getClickSum());
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 私信界面
	 */
	public SCChatBean getChatBean(String ctrName) throws DbException {
		return dbUtils.findFirst(Selector.from(SCChatBean.class).where(
				"clickName", "=", ctrName));
	}

	/**
	 * Same read, increment, save and log steps as recordContactClick, on the chat-screen bean.
	 */
	public synchronized void recordChatClick(String ctrName) {
		int clickSum = 1;
		try {
			SCChatBean chatBean = getChatBean(ctrName);
			if (chatBean == null) {// 第一次加载
				chatBean = new SCChatBean();
				chatBean.setClickName(ctrName);
			} else {
				// 已有点击次数，单击一次则再多1次
				clickSum = chatBean.getClickSum() + 1;
			}
			chatBean.setClickSum(clickSum);
			dbUtils.saveOrUpdate(chatBean);
			SixinLog.logInfoTag(dbName, "私信  点击控件=" + ctrName);
			chatBean = getChatBean(chatBean.getClickName());
			SixinLog.logInfoTag(dbName, "私信  点击次数=" + chatBean.getClickSum());
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
}
