/*
 * Shows a non-cancelable dialog with a text field and cancel and ok buttons. onCreate inflates the
 * layout, looks up the views, tries to focus the field and raise the soft keyboard, and wires each
 * button to a listener object. Each listener calls the dialog's registered callback or, if there
 * is none, dismisses the dialog. getInputText returns the trimmed field text, so it needs onCreate
 * to have run first.
 */
package cn.norvobex.mm.near.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvobex.mm.R;
import core.chat.utils.SixinLog;

/**
 * 添加分类的时候显示的对话框
 * 
 * 
 */
public class AddLifeMarkDialog extends AlertDialog {

	private EditText input;

	/**
	 * 取消按钮
	 */
	private TextView cancelButton;

	/**
	 * 确定按钮
	 */
	private TextView okButton;

	/**
	 * 取消监听器
	 */
	CancelListener cancelListener;

	/**
	 * 确定监听器
	 */
	OkListener okListener;
	
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 构造函数
	 */
	public AddLifeMarkDialog(Context context) {
		super(context, R.style.CustomDialog);
		// Turns off the built-in back and outside-touch cancel; onKeyDown below still closes the
		// dialog on back.
		setCancelable(false);
		this.context = context;
	}
	
	/**
	 * 给对话框的输入框聚焦
	 */
	public void focusInput() {
		input.requestFocus();

		// The keyboard is requested only when the window reports a focused view after the focus
		// request.
		if (getCurrentFocus() != null) {
			SixinLog.logInfoTag("AddLifeMarkDialog--xiaoming", "获取到焦点");
			InputMethodManager manager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		} else {
			SixinLog.logInfoTag("AddLifeMarkDialog--xiaoming", "没有获取到焦点");
		}
	}

	/**
	 * 设置确定监听器
	 */
	public void setOkListener(OkListener listener) {
		okListener = listener;
	}

	/**
	 * 获得用户输入的内容
	 */
	public String getInputText() {
		return input.getText().toString().trim();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_life_mark);
		// Clearing these window flags lets the dialog take focus and work with the input method,
		// so the soft keyboard can show for the field.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		input = (EditText) findViewById(R.id.add_LifeMark_name);
		// Must come after the input lookup, since focusInput dereferences input.
		focusInput();

		cancelButton = (TextView) findViewById(R.id.alter_cancel);
		okButton = (TextView) findViewById(R.id.alter_ok);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back dismisses directly, without going through cancelListener.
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
