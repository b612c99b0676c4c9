/*
 * Offers a save-picture action and a cancel action. Save calls SavePicListener.onSave, and both
 * actions close the dialog. onCreate stretches the panel to the display width and then wires the
 * two buttons.
 */
package cn.norvobex.mm.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class SavePicDialog extends AlertDialog implements View.OnClickListener {
	Context context;
	SavePicListener listener;

	public SavePicDialog(Context context, SavePicListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_save_pic:
			// The listener is called before dismiss and is not null-checked.
			listener.onSave();
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_save_pic);

		TextView saveView = (TextView) findViewById(R.id.tv_save_pic);
		TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
		LinearLayout llDialog = (LinearLayout) findViewById(R.id.ll_dialog_pic);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The panel's minimum width becomes the full default display width in pixels; a
		// 1080-pixel-wide display gives a 1080-pixel minimum.
		int width = wm.getDefaultDisplay().getWidth();
		llDialog.setMinimumWidth(width);

		saveView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
}
