package core.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框输入变化时过滤联系人
 */
class ForwardSearchWatcher implements TextWatcher {
	final ForwardLoadTask task;

	ForwardSearchWatcher(ForwardLoadTask task) {
		this.task = task;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		task.activity.filterContacts(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
