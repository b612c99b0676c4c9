/*
 * Fills the grid once loading ends. Code 1 closes the progress dialog and shows selectedPaths;
 * code 2 closes the wait dialog and shows capturedPaths. Each message builds a new adapter for the
 * grid.
 */
package cn.norvobex.mm.photo;

import android.os.Handler;
import android.os.Message;

/**
 * 加载图片结束，关闭proDialog，填充图片
 *
 */
class GridLoadHandler extends Handler {
    final PhotoGridViewActivity activity;

    GridLoadHandler(PhotoGridViewActivity photoGridView) {
        activity = photoGridView;
    }

    @Override
    public void handleMessage(Message msg) {		// 加载图片结束，填充图片
        // Other codes only reach the base handler and change nothing.
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
            	activity.progressDialog.dismiss();
            	PhotoGridAdapter2 adapter2 = new PhotoGridAdapter2(activity);
                adapter2.setPaths(activity.selectedPaths);
                activity.gridView.setAdapter(adapter2);
            	break;
            case 2:
            	activity.waitDialog.dismiss();
                // 填充图片
                PhotoGridAdapter2 adapter3 = new PhotoGridAdapter2(activity);
                adapter3.setPaths(activity.capturedPaths);
                activity.gridView.setAdapter(adapter3);
                break;
        }
    }
}
