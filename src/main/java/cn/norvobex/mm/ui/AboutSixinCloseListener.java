/*
 * Click listener that closes the about screen it was built with by calling finish on that
 * activity.
 */
package cn.norvobex.mm.ui;

import android.view.View;

class AboutSixinCloseListener implements View.OnClickListener {
    final AboutSixinActivity activity;

    AboutSixinCloseListener(AboutSixinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
