/*
 * Shows a grid of local photos and lets the user take a new picture, which is passed on to
 * cropping. onCreate sets the layout, finds the return button, injects the annotated views, hides
 * the position label and send button, then sets up the image loader, display options and selection
 * lists, attaches a PhotoGridAdapter2 and starts loading. Loading needs mounted external storage;
 * it shows a progress dialog and runs MediaScanRunnable on a new thread. A successful result for
 * request 201 opens ClipPictureActivity with tempPhotoPath and closes this screen.
 */
package cn.norvobex.mm.photo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvobex.mm.R;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGridViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ViewUtils.inject in onCreate, so it is null before that call.
     */
    @ViewInject(R.id.tv_position)
    TextView positionView;
    /**
     * Looked up by hand in initViews rather than injected.
     */
    GridView gridView;
    @ViewInject(R.id.btn_send)
    Button sendButton;
    Animation inAnimation;
    Animation outAnimation;
    // 返回图标
    RelativeLayout returnLayout;
    /**
     * progressDialog is created in loadPhotos only when storage is mounted, so without storage it
     * stays null.
     */
    ProgressDialog progressDialog, waitDialog;

    ImageLoader imageLoader;

    ArrayList<String> selectedPaths;
    DisplayImageOptions displayOptions;

    HashMap<String, ArrayList<String>> albumMap = new HashMap<String, ArrayList<String>>();
    private ArrayList<ImageBean> imageBeans = new ArrayList<ImageBean>();
    private PhotoGridAdapter2 photoAdapter;
    ArrayList<String> pendingPaths = null; // 等待判断是否清除的路径
    String tempPhotoPath = "";
    ArrayList<String> capturedPaths = new ArrayList<String>();
    Handler scanHandler = new GridLoadHandler(this);
    Handler albumHandler = new ClipStartHandler(this);
    /**
     * Gets its one entry, 0, in initLoaderAndAdapter.
     */
    ArrayList<Integer> selectionModes = new ArrayList<Integer>();


    private void setListeners() {
        returnLayout.setOnClickListener(this);
    }

    /**
     * Must run after ViewUtils.inject, because positionView and sendButton are injected fields.
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        positionView.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
    }

    /**
     * 初始化加载器和适配器
     */
    private void initLoaderAndAdapter() {
        selectionModes.add(0);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
        // Configures the shared ImageLoader singleton: memory and disc caching by default,
        // MD5-based disc cache file names, and a 2 MB (2 * 1024 * 1024 bytes) memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(defaultOptions)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCacheSize(2 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        // Grid cells show the same placeholder drawable while loading, for an empty URI and on
        // failure.
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().showImageForEmptyUri(R.drawable.friends_sends_pictures_no)
                .showImageOnFail(R.drawable.friends_sends_pictures_no).showStubImage(R.drawable.friends_sends_pictures_no).build();
        // The 1000 is only an initial capacity; the list starts empty.
        selectedPaths = new ArrayList<String>(1000);
        pendingPaths = new ArrayList<String>();
        inAnimation = AnimationUtils.loadAnimation(PhotoGridViewActivity.this, R.anim.act_bottom_to_top);
        outAnimation = AnimationUtils.loadAnimation(PhotoGridViewActivity.this, R.anim.act_top_to_bottom);
        photoAdapter = new PhotoGridAdapter2(this);
        // gridView must already be set by initViews, which onCreate calls first.
        gridView.setAdapter(photoAdapter);
        loadPhotos();
    }

    /**
     * 加载全部图片
     */
    private void loadPhotos() {
        // Without mounted storage only a toast appears and nothing loads.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "无外部存储", Toast.LENGTH_SHORT).show();
            // 没有外部存储
        } else {
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            // The scan runs off the UI thread so it does not block the screen.
            Thread loadingThread = new Thread(new MediaScanRunnable(this));
            loadingThread.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // For request 201 the camera result goes to PhotoPicker first, then tempPhotoPath is
            // sent to ClipPictureActivity as a one-item pic_paths list with back set to false.
            case 201:
                File f = new File("");
                PhotoPicker.getInstance().handleCameraResult(PhotoGridViewActivity.this, data, f);
                ArrayList<String> pics = new ArrayList<String>();
                pics.add(tempPhotoPath);
                Intent intent = new Intent(PhotoGridViewActivity.this, ClipPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pic_paths", pics);
                bundle.putBoolean("back", false);
                intent.putExtras(bundle);
                startActivity(intent);
                PhotoGridViewActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_return:
                PhotoGridViewActivity.this.finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview_photo);
        returnLayout = (RelativeLayout) findViewById(R.id.rl_return);
        // Must follow setContentView so the annotated views can be found, and precede initViews,
        // which uses them.
        ViewUtils.inject(this);
        initViews();
        initLoaderAndAdapter();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending paths from the selection before clearing them, so paths waiting to
        // be dropped don't stay selected.
        selectedPaths.removeAll(pendingPaths);
        pendingPaths.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event finishes the screen; repeats from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        photoAdapter.notifyDataSetChanged();
    }

}
