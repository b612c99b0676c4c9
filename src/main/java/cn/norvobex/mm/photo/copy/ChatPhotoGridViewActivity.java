/*
 * Shows the device's photos and videos in a grid so the user can pick media to send in a chat. The
 * send label counts picks against five. onCreate injects the views, creates the selection list and
 * calls initViews. initViews binds an empty adapter, shows a progress dialog and starts
 * MediaLoader's async load with a ChatPhotoGridHandler; onMediaLoaded then closes the dialog and
 * rebinds the grid. The preview button opens ChatPhotoViewPagerActivity for request 100, and that
 * result replaces the selection and the raw-photo flag. Send resolves each picked id through
 * MediaLoader and sends it as an image or video message.
 */
package cn.norvobex.mm.photo.copy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ImageBucket;
import cn.norvobex.mm.bean.MediaFile;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.display.MediaLoader;
import cn.norvobex.mm.photo.PhotoPicker;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.L;

import core.chat.message.ImageMessageBody;
import core.chat.message.VideoMessageBody;
import core.chat.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：聊天图片选择页面
 */
public class ChatPhotoGridViewActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Log tag for the per-id line written in the send loop.
     */
    static String TAG = "ChatPhotoGridViewActivity";
    private GridView gridView;
    ImageLoader imageLoader;
    /**
     * List bound to the adapter in initViews and bound again in onMediaLoaded; this class itself
     * never adds to it.
     */
    List<MediaFile> mediaFiles;
    DisplayImageOptions displayOptions;
    private MediaGridAdapter gridAdapter;
    @ViewInject(R.id.btn_send)
    Button sendButton;
    @ViewInject(R.id.btn_show)
    private Button previewButton;
    @ViewInject(R.id.tv_imagevideo)
    private Button albumButton;
    @ViewInject(R.id.rl_button)
    private RelativeLayout bottomBar;
    /**
     * Ids of the picked media, resolved to MediaFile objects through imageManager.getMediaById
     * only at send time. It is created in onCreate before initViews runs, and a request-100 result
     * replaces its contents.
     */
    ArrayList<String> selectedImageIds;
    /**
     * Album list shown in the popup; onItemClick reads it by the tapped row position, so its order
     * must match the rows of AlbumListAdapter. This class never assigns it.
     */
    List<ImageBucket> albumBuckets;
    @ViewInject(R.id.container)
    private RelativeLayout containerLayout;
    @ViewInject(R.id.rl_return)
    private RelativeLayout returnLayout;
    private ProgressDialog progressDialog;
    MediaLoader imageManager;

    /**
     * Set true once a preview result has delivered a selection.
     */
    boolean hasSelection = false;
    PopupWindow albumPopup;
    /**
     * Position in albumBuckets of the album last chosen from the popup.
     */
    int currentAlbumIndex = 0;

    Animation showAnimation;
    Animation hideAnimation;
    int pageIndex;
    /**
     * When false and a thumbnail path exists, send posts the thumbnail; otherwise it posts the
     * full image path. The preview screen reads it and hands it back.
     */
    boolean rawPhoto = false;
    /**
     * The single path handed to the pager after a camera result.
     */
    String currentPhotoPath = "";

    /**
     * The adapter is bound before the load starts, so the grid exists and is empty while the
     * progress dialog is up.
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getPhotoOptions();
        mediaFiles = new ArrayList<>();
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.act_bottom_to_top);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.act_top_to_bottom);

        gridAdapter = new MediaGridAdapter(this);
        gridAdapter.setMediaFiles(mediaFiles);
        gridView.setAdapter(gridAdapter);

        // The dialog must exist before loadMediaAsync starts, because onMediaLoaded dismisses it.
        progressDialog = ProgressDialog.show(this, null, "正在加载...");
        imageManager = MediaLoader.getInstance();
        imageManager.init(this);
        // The handler is given this activity; onMediaLoaded is public so the load can be finished
        // from outside this class.
        imageManager.loadMediaAsync(true, new ChatPhotoGridHandler(this));
        // Image loading keeps running during a normal scroll (second argument false) and pauses
        // during a fling (third argument true).
        gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));

        sendButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
    }

    /**
     * The item click listener is attached only here, so taps on the grid do nothing until the
     * media has loaded.
     */
    public void onMediaLoaded() {
        progressDialog.dismiss();
        gridAdapter.setMediaFiles(mediaFiles);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return leaves the current selection and raw flag as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The selection is cleared and refilled rather than merged. For example, three ids
                // returned make the label "3/5发送".
                case 100://单独点击后，返回图片预览页，选中后的返回
                    ArrayList<String> selectedItem = (ArrayList<String>) data.getExtras().getSerializable("selectedItem");
                    rawPhoto = data.getExtras().getBoolean("isRawPhoto");
                    if (selectedImageIds == null) {
                        selectedImageIds = new ArrayList<>();
                    }
                    selectedImageIds.clear();
                    selectedImageIds.addAll(selectedItem);
                    hasSelection = true;
                    sendButton.setText(selectedImageIds.size() + "/" + 5 + "发送");
                    break;
                // After the camera, one path is passed under "current_pic_paths". That extra is
                // what makes the pager open in its single-photo preview mode.
                case 201://照相之后的页面
                    File temp = new File("");
                    PhotoPicker.getInstance().handleCameraResult(ChatPhotoGridViewActivity.this, data, temp);
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(currentPhotoPath);
                    Intent intent = new Intent(this, ChatPhotoViewPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("current_pic_paths", paths);
                    intent.putExtras(bundle);
                    startActivity(intent);
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_return:
                AppManager.getInstance().finishTopActivity();
                break;
            case R.id.btn_send:
                // An empty selection only shows a toast and keeps the screen open.
                if (selectedImageIds.size() <= 0) {
                    ToastUtil.show(this, "请选择图片");
                } else {
                    for (int i = 0; i < selectedImageIds.size(); i++) {
                        String imageId = selectedImageIds.get(i);
                        L.e(TAG, "imageId:" + imageId);
                        // Each id is looked up through getMediaById again for every property read.
                        if (imageManager.getMediaById(imageId).isPhoto()) {
                            //发送图片
                            if (!rawPhoto && imageManager.getMediaById(imageId).getThumbnailPath() != null) {
                                ImageMessageBody.sendImage(imageManager.getMediaById(imageId).getThumbnailPath());
                            } else {
                                ImageMessageBody.sendImage(imageManager.getMediaById(imageId).getImagePath());
                            }
                        } else {
                            //发送视频
                            VideoMessageBody.sendVideoMessage(imageManager.getMediaById(imageId).getImagePath(), "用户分享");
                        }
                    }
                    // The selection is cleared before finishing, so no ids carry over.
                    selectedImageIds.clear();
                    finish();
                }
                break;
            // A tap on the bottom bar is consumed here, so it does not reach the default branch
            // that dismisses the popup.
            case R.id.rl_button:

                break;
            case R.id.tv_imagevideo:
                // The list and its adapter are rebuilt from albumBuckets on every tap of the album
                // button.
                View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listview_album, null);
                @SuppressWarnings("ResourceType")
                ListView listView = (ListView) popupView.findViewById(R.id.lv_album);
                listView.setAdapter(new AlbumListAdapter(this, albumBuckets));
                listView.setOnItemClickListener(this);
                // The popup window is created once and reused on later openings.
                if (albumPopup == null)
                    albumPopup = new PopupWindow(popupView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                albumPopup.setOutsideTouchable(true);
                albumPopup.setFocusable(true);
                // A background drawable is set so that outside touches can dismiss the popup; a
                // fully transparent colour keeps it invisible.
                ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
                albumPopup.setBackgroundDrawable(colorDrawable);
                int[] location = new int[2];
                bottomBar.getLocationOnScreen(location);
                albumPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // A tap on the popup's root view falls to the default branch below, which closes
                // the popup.
                popupView.setOnClickListener(this);
                break;
            case R.id.btn_show:
                // The current selection and raw flag are sent with request 100, so the returned
                // choice arrives in onActivityResult.
                if (selectedImageIds.size() > 0) {
                    Intent intent = new Intent(this, ChatPhotoViewPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("PREVIEW", true);
                    bundle.putSerializable("selectedItem", selectedImageIds);
                    bundle.putSerializable("isRawPhoto", rawPhoto);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, 100);
                } else {
                    ToastUtil.show(this, "没有要预览的图片");
                }
                break;
            default:
                // Taps on the container, the popup root or any other id without a case close the
                // popup if it has been created.
                if (albumPopup != null)
                    albumPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview_photo);
        ViewUtils.inject(this);
        bottomBar.setVisibility(View.VISIBLE);
        selectedImageIds = new ArrayList<>();
        initViews();
    }

    /**
     * Rows of the album popup land here. The grid switches to that album's imageList, while
     * mediaFiles itself is left unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (albumPopup != null)
            albumPopup.dismiss();
        albumButton.setText(albumBuckets.get(position).bucketName);
        List<MediaFile> medias = albumBuckets.get(position).imageList;
        currentAlbumIndex = position;
        gridAdapter.setMediaFiles(medias);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The popup is closed and the grid redrawn each time this screen comes back to the
        // foreground.
        if (albumPopup != null)
            albumPopup.dismiss();
        gridAdapter.notifyDataSetChanged();
    }

}
