/*
 * Shows either an editable name field or read-only text, with sure and cancel buttons that report
 * to a ReviseListener. A null content argument selects edit mode with the name prefilled; non-null
 * content is shown instead and the field is hidden. onCreate binds the views, picks the mode, then
 * enables cancel on outside touch and installs ReviseKeyListener. Each button click calls its
 * listener method and then cancels the dialog.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class ReviseDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private TextView sureView;
	private TextView cancelView;
	private EditText nameEdit;

	private TextView contentView;

	private ReviseListener listener;

	private String name;

	private String content;
	private void bindViews() {
		nameEdit = (EditText) findViewById(R.id.revise_friend_name);
		sureView = (TextView) findViewById(R.id.sure);
		cancelView = (TextView) findViewById(R.id.cancel);
		contentView = (TextView) findViewById(R.id.content);
		sureView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	public ReviseDialog(Context context, String name, String content,
			ReviseListener listener) {
		super(context, R.style.RoundDialogStyle);
		this.context = context;
		this.listener = listener;
		this.name = name;
		this.content = content;
	}

	private void setupDialog() {
		setCanceledOnTouchOutside(true);
		setOnKeyListener(new ReviseKeyListener(this));
	}

	private void showContent() {
		if (content == null) {
			nameEdit.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			nameEdit.setText(name);
			// Places the cursor after the prefilled name.
			nameEdit.setSelection(nameEdit.getText().toString().length());
		} else {
			nameEdit.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.sure)
			listener.onConfirm(this);
		if (view.getId() == R.id.cancel)
			listener.onCancel(this);
		// Runs for any clicked view, so ids other than sure and cancel still close the dialog
		// without a listener call.
		cancel();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.define_dialog);
		bindViews();
		showContent();
		setupDialog();
	}

}
