/*
 * Shows the login progress layout in a dialog centred in its window. The one-argument constructor
 * applies the CustomProgressDialog style; the other constructor takes the theme from the caller.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import cn.norvobex.mm.R;

public class LoginProgressDialog extends Dialog {

	public LoginProgressDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.progress_dialog_login_cache);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public LoginProgressDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
		this.setContentView(R.layout.progress_dialog_login_cache);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

}
