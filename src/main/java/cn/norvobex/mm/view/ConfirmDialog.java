/*
 * Shows a titled message with positive and negative buttons and reports the chosen button to a
 * ConfirmListener. The constructor only stores the texts and listener; onCreate inflates the
 * layout, binds the views, fills them and installs outside-touch and key handling, in that order.
 * A button click closes the dialog with cancel() after the listener returns, and a back press
 * dismisses it without any listener call.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

	Context context;
	String title;
	String message;
	ConfirmListener listener;

	private TextView titleView;
	private TextView messageView;

	private Button positiveButton;
	private Button negativeButton;


	public ConfirmDialog(Context context, String title, String message,
			ConfirmListener listener) {
		super(context, android.R.style.Theme_Dialog);

		// Kept in a field because bindViews and setupWindow read it after construction.
		this.context = context;
		this.title = title;
		this.message = message;
		this.listener = listener;
	}

	private void bindViews() {

		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);

		positiveButton = (Button) findViewById(R.id.positive);

		negativeButton = (Button) findViewById(R.id.negative);

		Display display = ((WindowManager) context.getSystemService("window"))
				.getDefaultDisplay();
		WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
	}

	private void setupWindow(Context context2) {
		setCanceledOnTouchOutside(true);
		setOnKeyListener(new ConfirmKeyListener(this));
	}

	private void fillContent() {
		titleView.setText(title);
		messageView.setText(message);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.positive:
			listener.onPositive(ConfirmDialog.this);
			break;
		case R.id.negative:
			listener.onNegative(ConfirmDialog.this);
			break;
		}
		// Runs after the switch, so the dialog closes even when the clicked view matches neither
		// id.
		cancel();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_dialog);
		bindViews();
		// fillContent uses the views that bindViews just looked up, so it must run after it.
		fillContent();
		setupWindow(context);
	}
}
