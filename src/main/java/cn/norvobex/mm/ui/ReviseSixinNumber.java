/*
 * Edits the current user's sixin number. The done button checks the trimmed text, stores it on the
 * user's contact, and sends it to the service as "N,<value>" under the key
 * "sixin_contact_sixinnumber". The back arrow and the done button share one click handler.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvobex.mm.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import core.account.AccountManager;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.ToastUtil;

public class ReviseSixinNumber extends BaseActivity {
	@ViewInject(R.id.activity_enter_title)
	private TextView titlee;
	@ViewInject(R.id.register_actionbar_right)
	private TextView edit;
	@ViewInject(R.id.my_editText_sixin)
	private EditText sixinNumber_edt;

	@OnClick({ R.id.activity_enter_arrow_icon, R.id.register_actionbar_right })
	private void SixinNumberClick(View v) {
		if (v.getId() == R.id.activity_enter_arrow_icon) {
			finish();
		}
		if (v.getId() == R.id.register_actionbar_right) {
			AccountManager.getInstance(1).getUserId();
			String title = sixinNumber_edt.getText().toString().trim();
			// For "ab12" this gives "N,ab12".
			String newTitle = String.format("N,%s", title);
			// matches requires the whole string to be 4 to 10 ASCII letters or digits: "ab12"
			// passes, while "abc" and "ab_12" fail.
			if (title.matches("^[0-9A-Za-z]{4,10}+$")) {
				SixinServiceUtil.getInstance(1)
						.getContact(AccountManager.getInstance(1).getUserId()).setSixinNum(title);
				SixinServiceUtil.getInstance(1)
						.updateMessage(
								"sixin_contact_sixinnumber",
								newTitle);
			} else {
				ToastUtil.showLong(this, "私信号只能为4至10位而且只能由字母和数字组成");
			}
			// Finishes after both branches, so invalid input closes the screen right after the
			// long toast.
			finish();
		}
	}

	private void initViews() {
		titlee.setText("私信号");
		edit.setText("完成");
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.revise_sixin_number);
		ViewUtils.inject(this);
		initViews();
	}
}
