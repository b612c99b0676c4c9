/*
 * Shows toasts through one shared static Toast, so a new message replaces the text of the one on
 * screen instead of stacking. Each show method creates the toast on first use and afterwards only
 * updates its text and duration. showOnUiThread instead hands a ToastShowTask to the top activity,
 * and that task swaps in a new toast.
 */
package core.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.norvobex.mm.display.AppManager;

public class ToastUtil {
    /**
     * Shared with ToastShowTask, which overwrites it; stays null until the first show call.
     */
    static Toast toast;
    public static void show(Context context,CharSequence cs){
    	if(toast == null){
            toast = Toast.makeText(context, cs, Toast.LENGTH_SHORT);
    	}else{
            // On reuse the text and duration change; the context from the first creation stays.
            toast.setText(cs);
            toast.setDuration(Toast.LENGTH_SHORT);
    	}
        toast.show();
    }
    
    public static void showWithDuration(Context context,CharSequence cs,int duration){
    	if(toast == null){
            toast = Toast.makeText(context, cs, duration);
    	}else{
            toast.setText(cs);
            toast.setDuration(duration);
    	}
        toast.show();
    }
    public static void show(CharSequence cs){
    	if(toast == null){
            toast = Toast.makeText(AppManager.getInstance().getTopActivity(), cs, Toast.LENGTH_SHORT);
    	}else{
            toast.setText(cs);
            toast.setDuration(Toast.LENGTH_SHORT);
    	}
        toast.show();
    }
    
    //run in not ui thread
    public static void showOnUiThread(String tipinfo){
    	Activity activity = AppManager.getInstance().getTopActivity();
    	ToastShowTask task = new ToastShowTask(tipinfo);
    	// runOnUiThread runs the task at once when already on the UI thread, otherwise posts it.
    	activity.runOnUiThread(task);
    }

    public static void showLong(Context context,CharSequence cs){
        if(toast == null){
            toast = Toast.makeText(context, cs, Toast.LENGTH_LONG);
        }else{
            toast.setText(cs);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
