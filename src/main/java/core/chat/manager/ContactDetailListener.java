package core.chat.manager;

/**
 * 获取联系人详细资料的结果回调，以联系人id报告成功或失败。
 */
public interface ContactDetailListener extends ResultCallback {
}
