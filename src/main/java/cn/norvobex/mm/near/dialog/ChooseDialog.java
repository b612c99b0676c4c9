/*
 * Shows a non-cancelable dialog with a title, a coin amount and a message, plus a choose button
 * and a confirm button. The constructor only stores the three strings. onCreate copies them into
 * their views once the layout exists. The choose button calls onListener or dismisses the dialog.
 * The confirm button calls okListener and does nothing when no listener is set.
 */
package cn.norvobex.mm.near.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.norvobex.mm.R;

/**
 * 弹出对话框选择
 * 
 * 
 */
public class ChooseDialog extends AlertDialog {

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 金币数
	 */
	private TextView coinView;

	/**
	 * 消息内容
	 */
	private TextView messageView;

	/**
	 * 选择按钮
	 */
	private TextView onButton;

	/**
	 * 确认按钮
	 */
	private TextView okButton;

	/**
	 * 选择监听器
	 */
	OnChooseListener onListener;

	/**
	 * 确认监听器
	 */
	OnConfirmListener okListener;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 金币数
	 */
	private String coins;

	/**
	 * 消息内容
	 */
	private String message;

	/**
	 * 构造函数
	 */
	public ChooseDialog(Context context, String title, String coins,
			String message) {
		super(context);
		this.title = title;
		this.coins = coins;
		this.message = message;
		// No onKeyDown override exists here, so the back key does not close this dialog.
		setCancelable(false);
	}

	/**
	 * 设置选择监听器
	 */
	public void setOnListener(OnChooseListener listener) {
		onListener = listener;
	}

	/**
	 * 设置确认监听器
	 */
	public void setOkListener(OnConfirmListener listener) {
		this.okListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose);

		titleView = (TextView) findViewById(R.id.textView1);
		titleView.setText(title);
		coinView = (TextView) findViewById(R.id.alert_gift_coin);
		coinView.setText(coins);
		messageView = (TextView) findViewById(R.id.alert_message);
		messageView.setText(message);

		onButton = (TextView) findViewById(R.id.alter_on);
		okButton = (TextView) findViewById(R.id.alter_ok);
		onButton.setOnClickListener(new ChooseClickListener(this));
		okButton.setOnClickListener(new ConfirmClickListener(this));
	}

}
