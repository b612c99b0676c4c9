/*
 * Grid page of loaded media that can hand a camera photo back to its caller. onCreate sets the
 * layout and injects annotated views, then runs initViews and initData in that order, so
 * sendButton is injected before initViews hides it. initData gives QRCodePhotoGridAdapter an empty
 * list and asks MediaLoader to load media in the background. The results go to an
 * ImageBucketHandler bound to this activity.
 */
package cn.norvobex.mm.photo.copy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ImageBucket;
import cn.norvobex.mm.bean.MediaFile;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.display.MediaLoader;
import cn.norvobex.mm.photo.PhotoPicker;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描二维码等新的相册页面
 *
 */
public class QRCodePhotoGridViewActivity extends Activity {
    GridView gridView;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    ArrayList<MediaFile> mediaFiles;
    QRCodePhotoGridAdapter adapter;

    Animation topToBottomAnim;
    Animation bottomToTopAnim;
    /**
     * Filled by ViewUtils.inject in onCreate, and null until then.
     */
    @ViewInject(R.id.btn_send)
    private Button sendButton;

    List<ImageBucket> buckets;
    String picPath = "";// 照相保存的路径
    ArrayList<String> selectedPaths = new ArrayList<String>();
    int currentPosition = 0;

    private void initViews() {
        sendButton.setVisibility(View.GONE);
        gridView = (GridView) this.findViewById(R.id.gridview);

    }

    private void initData() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getGridOptions();
        mediaFiles = new ArrayList<MediaFile>();
        bottomToTopAnim = AnimationUtils.loadAnimation(this, R.anim.act_bottom_to_top);
        topToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.act_top_to_bottom);


        adapter = new QRCodePhotoGridAdapter(this);
        adapter.setPhotos(mediaFiles);
        gridView.setAdapter(adapter);

        loadPhotos();
    }

    private void loadPhotos() {

        MediaLoader mediaLoader = MediaLoader.getInstance();
        // The loader gets this context before the asynchronous load starts, and results arrive
        // through an ImageBucketHandler tied to this activity.
        mediaLoader.init(this);
        mediaLoader.loadMediaAsync(true, new ImageBucketHandler(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 201 is handled; anything else just reaches
        // the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 201:
                    File file = new File("");
                    // After the picker processes the camera result, picPath is returned to the
                    // caller under the pic_paths extra with RESULT_OK, and this activity finishes.
                    PhotoPicker.getInstance().handleCameraResult(QRCodePhotoGridViewActivity.this, data, file);

                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(picPath);

                    Intent intent = new Intent(QRCodePhotoGridViewActivity.this, CaptureActivity.class);
                    intent.putExtra("pic_paths", picPath);
                    QRCodePhotoGridViewActivity.this.setResult(RESULT_OK, intent);
                    QRCodePhotoGridViewActivity.this.finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview_photo);

        // This must run after setContentView so the injected views exist, and before initViews,
        // which uses sendButton.
        ViewUtils.inject(this);
        initViews();
        initData();


    }

}
