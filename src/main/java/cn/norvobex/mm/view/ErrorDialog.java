package cn.norvobex.mm.view;

import android.content.Context;

/**
 * ErrorDialog2 with a title line above the message.
 */
public class ErrorDialog extends ErrorDialog2 {

	public ErrorDialog(Context context, String title, String message) {
		super(context, title + "\n" + message);
	}
}
