package cn.norvobex.mm.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.norvobex.mm.R;

public class ExitDialog extends Dialog implements View.OnClickListener {
    /**
     * constract method for ExitDialog
     */
    public ExitDialog(Context context, ExitDialogCallback callback) {
        // Several lines are omitted here; onCreate runs on show, so the window is not sized until
        // the dialog is first shown.
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.callback = callback;
    }

    private RelativeLayout offlineLayout, exitLayout;
    private Context context;
    private ExitDialogCallback callback;

    /**
     * initial views
     */
    private void initViews() {
        // bind controls
        offlineLayout = (RelativeLayout) findViewById(R.id.offline_rl);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_rl);
        // set up listener
        offlineLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        // get the size of the screen
        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disDisplay = mWm.getDefaultDisplay();
        WindowManager.LayoutParams lParams = this.getWindow().getAttributes();
        // set dialog's height and weight according the above code
        lParams.height = (int) (disDisplay.getHeight() * 0.3);
        lParams.width = (int) (disDisplay.getWidth() * 0.8);
        lParams.alpha = 0.9f;// 设置dialog在父容器中的透明度
        this.getWindow().setAttributes(lParams);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * initial dialog
     */
    private void initDialog(Context context) {
        // Touching outside closes the dialog. The key listener stops a plain Back press from
        // closing it.
        this.setCanceledOnTouchOutside(true);
        this.setOnKeyListener(new ExitDialogKeyListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.offline_rl) {
            callback.onOfflineClick(this);
        }
        if (v.getId() == R.id.exit_rl) {
            callback.onExitClick(this);
        }
        // The dialog is cancelled after either callback runs, so callbacks need not close it. A
        // click from any other view cancels it too.
        cancel();
    }

    /**
     * override the super class's method for bind layout and controls
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // not show dialog title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request must come before setContentView. initViews must come after it,
        // because findViewById finds the two rows only once the layout is set.
        setContentView(R.layout.activity_exit_dialog);
        // initial views of this layout
        initViews();
        // initial dialog
        initDialog(context);
    }
}
