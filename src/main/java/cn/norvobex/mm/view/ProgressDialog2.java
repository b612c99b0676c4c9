package cn.norvobex.mm.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog that create() already shows.
 */
public class ProgressDialog2 extends ProgressDialog {

	private ProgressDialog2(Context context) {
		super(context);
	}

	public static ProgressDialog2 create(Context context) {
		ProgressDialog2 dialog = new ProgressDialog2(context);
		dialog.show();
		return dialog;
	}
}
