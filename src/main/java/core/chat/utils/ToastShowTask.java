/*
 * Runnable from ToastUtil.showOnUiThread that builds a new short toast over the top activity and
 * replaces ToastUtil's shared toast.
 */
package core.chat.utils;

import android.widget.Toast;

import cn.norvobex.mm.display.AppManager;

final class ToastShowTask implements Runnable{
	final String message;
	ToastShowTask(String _message){
		this.message = _message;
	}
	@Override
	public void run() {
		ToastUtil.toast = Toast.makeText(AppManager.getInstance().getTopActivity(), message, Toast.LENGTH_SHORT);
		ToastUtil.toast.show(); 
	}
}
