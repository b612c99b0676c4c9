package cn.norvobex.mm.display;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信监听：收到新短信时取出最新一条里的验证码（4~6 位数字）填进输入框
 */
public class SmsObserver extends ContentObserver {

	private Context context;
	private EditText codeInput;

	public SmsObserver(Context context, Handler handler, EditText codeInput) {
		super(handler);
		this.context = context;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst() && cursor.getString(0) != null) {
			Matcher matcher = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
			if (matcher.find()) {
				codeInput.setText(matcher.group());
			}
		}
		cursor.close();
	}
}
