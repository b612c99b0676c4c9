/*
 * Shows the photos from the device albums in a grid so the user can pick one as a chat background
 * or take a new one with the camera. onCreate injects the views, then initData sets up the shared
 * ImageLoader and starts LoadPhotosTask on a background thread. That task fills allPaths and posts
 * to loadHandler, which builds a filled grid adapter on the main thread. Tapping a photo goes
 * through GridItemClickListener into selectedPaths and navigateHandler, which opens
 * ChatBGPictureActivity; a camera shot comes back through onActivityResult and opens the same
 * screen with the captured path.
 */
package cn.norvobex.mm.photo.chatbg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.norvobex.mm.R;
import cn.norvobex.mm.photo.ImageBean;
import cn.norvobex.mm.photo.PhotoPicker;
import cn.norvobex.mm.photo.album.AlbumHelper;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatBGPhotoGridViewActivity extends Activity implements View.OnClickListener {
    GridView gridView;
    ProgressDialog loadingDialog;
    ProgressDialog pendingDialog;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    /**
     * Holds the paths of every album photo. LoadPhotosTask fills it off the main thread, and
     * LoadHandler reads it after the task posts message 1.
     */
    ArrayList<String> allPaths;
    @ViewInject(R.id.btn_send)
    private Button sendButton; // 发送
    private PhotoGridAdapter gridAdapter;
    private HashMap<String, ArrayList<String>> pathsByFolder = new HashMap<String, ArrayList<String>>();
    private ArrayList<ImageBean> imageBeans = new ArrayList<ImageBean>();
    /**
     * Holds the paths the user has tapped. NavigateHandler sends this list itself as the pic_paths
     * extra.
     */
    ArrayList<String> selectedPaths = null;
    /**
     * Holds the file the camera writes to. GridItemClickListener sets it before starting the
     * camera, and onActivityResult reads it back.
     */
    String cameraPath = "";

    Animation slideUpAnimation;
    Animation slideDownAnimation;
    AlbumHelper albumManager;
    /**
     * This list is the grid's source when LoadHandler receives message 2.
     */
    ArrayList<String> loadedPaths = new ArrayList<String>();
    RelativeLayout returnLayout;

    /**
     * Both handlers are built during construction on the main thread, so their messages are
     * handled there even when LoadPhotosTask sends them from its worker thread.
     */
    Handler loadHandler = new LoadHandler(this);
    Handler navigateHandler = new NavigateHandler(this);

    /**
     * This list has one element. When element 0 is 0, the grid starts with a camera tile and every
     * photo position is shifted by one; the adapter and the click listener both read it.
     */
    ArrayList<Integer> cameraMode = new ArrayList<Integer>();

    private void setListeners() {
        returnLayout.setOnClickListener(this);
    }

    private void initViews() {
        sendButton.setVisibility(View.GONE); // 发送不显示
        gridView = (GridView) findViewById(R.id.gridview); // 相册图片展示网格
    }


    /**
     * Must run after initViews, because it sets the adapter on gridView.
     */
    private void initData() {
        // Set before the adapter is created, because every adapter method reads element 0.
        cameraMode.add(0);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        // The memory cache size 2 * 1024 * 1024 is 2 MiB.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheSize(2 * 1024 * 1024)
                .build();
        // ImageLoader is a process-wide singleton and must be configured before the adapter's
        // first displayImage call.
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        // These per-tile options show the same placeholder while loading, for an empty URI and on
        // failure.
        displayOptions = new DisplayImageOptions.Builder()
        .cacheOnDisc()
        .showImageForEmptyUri(R.drawable.friends_sends_pictures_no)
        .showImageOnFail(R.drawable.friends_sends_pictures_no)
        .showStubImage(R.drawable.friends_sends_pictures_no)
                .build();
        // The capacity of 1000 only presizes the list; it grows past 1000 when there are more
        // photos.
        allPaths = new ArrayList<String>(1000);
        selectedPaths = new ArrayList<String>();
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.act_bottom_to_top);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.act_top_to_bottom);
        // This first adapter has no paths, so until LoadHandler sets a filled adapter the grid
        // shows only the camera tile.
        gridAdapter = new PhotoGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        loadPhotos();
    }

    /**
     * If external storage is not mounted, only a toast is shown and no loading thread starts, so
     * the grid keeps just its camera tile.
     */
    private void loadPhotos() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "无外部存储", Toast.LENGTH_SHORT).show();
        } else {
            // LoadHandler dismisses this dialog when LoadPhotosTask sends message 1.
            loadingDialog = ProgressDialog.show(this, null, "正在加载...");
            new Thread(new LoadPhotosTask(this)).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 201:

                    File file = new File("");
                    PhotoPicker.getInstance().handleCameraResult(this, data, file);
                    ArrayList<String> pathList = new ArrayList<String>();
                    pathList.clear();
                    // The preview receives cameraPath, the file name chosen in
                    // GridItemClickListener before the camera opened.
                    pathList.add(cameraPath);
                    {
                        Intent intent = new Intent(ChatBGPhotoGridViewActivity.this, ChatBGPictureActivity.class);
                        Bundle bundle = new Bundle();
                        Log.i("pic", cameraPath + "==" + pathList.get(0));
                        bundle.putStringArrayList("pic_paths", pathList);
                        // back=false sends ChatBGPictureActivity down its non-grid branch, which
                        // shows the image without setting currentPath.
                        bundle.putBoolean("back", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The grid finishes as the preview opens.
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
        case R.id.rl_return:   //点击返回键
         finish();
            break;
        default:
            break;
        }
        
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview_photo);
        // ViewUtils.inject fills sendButton from its @ViewInject annotation, so it must run before
        // initViews touches the button.
        ViewUtils.inject(this);
        // returnLayout must be looked up before setListeners registers this activity as its click
        // listener.
        returnLayout=(RelativeLayout)findViewById(R.id.rl_return);
        initViews();
        initData();
        setListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes the selected paths out of allPaths, then empties selectedPaths from the last index
        // down to 0.
        allPaths.removeAll(selectedPaths);
        for (int i = selectedPaths.size() - 1; i >= 0; i--){
            selectedPaths.remove(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        gridAdapter.notifyDataSetChanged();
    }


}
