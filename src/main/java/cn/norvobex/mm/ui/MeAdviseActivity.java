/*
 * Feedback screen. The action bar's right-hand text becomes a send button, and clicking it
 * validates the trimmed input and passes it to the service under the key "advise".
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MeAdviseActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitle;
	@ViewInject(R.id.actionbar_title)
	private TextView titleView;
	@ViewInject(R.id.actionbar_add)
	private ImageView addIcon;
	@ViewInject(R.id.me_et_advise)
	private EditText adviseEdit;
	@ViewInject(R.id.tv_actionbar_add)
	TextView sendText;
	@ViewInject(R.id.actionbar_leftll)
	LinearLayout backLayout;

	private void initView() {
		leftTitle.setText("意见反馈");
		titleView.setVisibility(View.GONE);
		addIcon.setVisibility(View.GONE);
		sendText.setVisibility(View.VISIBLE);
		sendText.setText("发送");
		sendText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			finish();
			break;
		case R.id.tv_actionbar_add:
			String text = adviseEdit.getText().toString().trim();
			// Accepts 1 to 200 characters drawn only from ASCII letters and digits, spaces, %, &,
			// a few full-width punctuation marks and the CJK range 一 to 龥. For example, "好的 ok"
			// passes, while "ok!" fails and shows the error toast. Empty input also enters this
			// branch, so the inner check can report it separately.
			if(text.length()==0 || text.trim().matches("^[%&，；？。 A-Za-z0-9一-龥]{1,200}+$")){
					if(text.length()==0){
						ToastUtil.showOnUiThread("输入不能为空");
					}else{
						SixinServiceUtil.getInstance(1).updateMessage("advise", text);
						ToastUtil.showOnUiThread("已提交");
						// The box is cleared only after a successful submit, so rejected text
						// stays in place for editing.
						adviseEdit.setText("");
					}
				
			}else{
				ToastUtil.showOnUiThread("只能输入中英文字符与数字");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_advise);
		ViewUtils.inject(this);
		initView();
	}
}
