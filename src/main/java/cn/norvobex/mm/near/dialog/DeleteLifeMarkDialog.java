/*
 * Asks the user to confirm deleting a named category in a non-cancelable dialog. onCreate builds
 * the message by putting a fixed phrase before the name and coloring only the name. It then wires
 * the cancel and ok buttons to listener objects, each of which calls the registered callback or
 * dismisses the dialog. The back key dismisses the dialog directly.
 */
package cn.norvobex.mm.near.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.norvobex.mm.R;

/**
 * 删除分类时的对话框
 * 
 * 
 */
public class DeleteLifeMarkDialog extends AlertDialog {

	/**
	 * 分类名称文本框
	 */
	private TextView messageView;

	/**
	 * 分类名称
	 */
	private String lifeMarkName;

	/**
	 * 取消按钮
	 */
	private TextView cancelButton;

	/**
	 * 确认按钮
	 */
	private TextView okButton;

	/**
	 * 取消监听器
	 */
	OnDeleteCancelListener cancelListener;

	/**
	 * 确认监听器
	 */
	OnDeleteOkListener okListener;

	/**
	 * 构造函数
	 */
	public DeleteLifeMarkDialog(Context context, String lifeMarkName) {
		super(context, R.style.CustomDialog);
		this.lifeMarkName = lifeMarkName;
		setCancelable(false);
	}

	/**
	 * 设置确认监听器
	 */
	public void setOkListener(OnDeleteOkListener listener) {
		this.okListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_del_life_mark);

		messageView = (TextView) findViewById(R.id.del_LifeMark);
		// Overwrites the field, so after onCreate the stored name includes the prefix.
		lifeMarkName = "确定删除分类" + lifeMarkName;
		SpannableStringBuilder builder = new SpannableStringBuilder(lifeMarkName);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getContext()
				.getResources().getColor(R.color.dialog_delete_life_text));
		// Index 6 is the length of the six-character prefix, so only the name is colored; e.g. a
		// four-character name gives a 10-character text with indices 6 to 10 colored.
		builder.setSpan(redSpan, 6, lifeMarkName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageView.setText(builder);

		cancelButton = (TextView) findViewById(R.id.alter_cancel);
		okButton = (TextView) findViewById(R.id.alter_ok);
		cancelButton.setOnClickListener(new DeleteCancelClickListener(this));
		okButton.setOnClickListener(new DeleteOkClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back dismisses directly, without calling cancelListener.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			dismiss();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
