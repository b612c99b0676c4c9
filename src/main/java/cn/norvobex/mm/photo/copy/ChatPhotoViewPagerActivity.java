/*
 * Shows chat media full screen in a ViewPager, where it can be selected and sent. initData chooses
 * between two entry modes. With a "current_pic_paths" extra it enters preview mode, building one
 * preselected MediaFile from the first path. Without it, the selection, position, album item and
 * raw flag come from the grid's extras. In both modes MediaLoader starts an async load with a
 * PhotoListHandler. The checkbox edits selectedImageIds up to maxSelection, the raw radio decides
 * between thumbnails and full images, and back or a tap on the position text returns the selection
 * through setResult.
 */
package cn.norvobex.mm.photo.copy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ImageBucket;
import cn.norvobex.mm.bean.MediaFile;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.display.MediaLoader;
import cn.norvobex.mm.ui.BaseActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.message.ImageMessageBody;
import core.chat.message.VideoMessageBody;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：聊天图片列表页面的单张图片预览页面
 */
public class ChatPhotoViewPagerActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = ChatPhotoViewPagerActivity.class.getSimpleName();
    /**
     * Holds the single camera file in preview mode.
     */
    List<MediaFile> mediaList = new ArrayList<>();
    /**
     * Pages addressed by currentMedia through the pager's current index; in preview mode it is the
     * same list object as mediaList.
     */
    List<MediaFile> selectedMedia = new ArrayList<>();
    List<MediaFile> allMedia;
    List<ImageBucket> albumBuckets;
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    @ViewInject(R.id.tv_position)
    TextView positionText;
    @ViewInject(R.id.rb_image)
    RadioButton imageRadio;
    @ViewInject(R.id.cb_select)
    CheckBox selectCheckBox;
    /**
     * Picked ids. Outside preview mode it is replaced by the list from the "selectedItem" extra,
     * and that list is what returnSelection sends back.
     */
    ArrayList<String> selectedImageIds = new ArrayList<>();
    /**
     * Upper bound enforced by the cb_select branch and shown in the send label.
     */
    int maxSelection = 5;
    int currentIndex = 0;
    @ViewInject(R.id.btn_send)
    private Button sendButton;
    @ViewInject(R.id.tv_selected)
    private TextView selectedCountText;
    @ViewInject(R.id.tv_rawimage)
    TextView rawSizeText;
    /**
     * True only when the screen was opened with "current_pic_paths".
     */
    boolean previewMode;
    int albumItemPosition;
    /**
     * Whether full-size images are sent. It is restored from "isRawPhoto" and returned to the
     * grid.
     */
    private boolean rawPhotoChecked = false;

    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    PhotoPagerAdapter pagerAdapter;
    MediaLoader imageManager;
    /**
     * Treated as one-based by refreshUi: page index currentPosition - 1, with 0 shown as 1.
     */
    private int currentPosition;//当前

    boolean rawPhoto = false;

    private void initData() {
        // Injection comes first because every view field below is used straight after.
        ViewUtils.inject(this);
        ArrayList<String> currentPicPaths = getIntent().getExtras().getStringArrayList("current_pic_paths");
        rawPhoto = getIntent().getExtras().getBoolean("PREVIEW");
        if (currentPicPaths != null) {
            // The camera file gets the id "t01", and the same id goes into the selection, so this
            // single page counts as picked.
            mediaList.add(new MediaFile(currentPicPaths.get(0), 0, true, true, null, "t01"));
            previewMode = true;
            selectedImageIds.add("t01");
            pagerAdapter = new PhotoPagerAdapter(ChatPhotoViewPagerActivity.this, mediaList);
            // Aliasing lets currentMedia and the send branch index the camera file through
            // selectedMedia.
            selectedMedia = mediaList;
            viewPager.setAdapter(pagerAdapter);
            refreshUi();
        } else {
            selectedImageIds = (ArrayList<String>) getIntent().getExtras().getSerializable("selectedItem");
            currentPosition = getIntent().getExtras().getInt("current_position");
            albumItemPosition = getIntent().getExtras().getInt("current_album_item");
            rawPhotoChecked = getIntent().getExtras().getBoolean("isRawPhoto");
        }
        imageManager = MediaLoader.getInstance();
        imageManager.init(ChatPhotoViewPagerActivity.this);
        // The media load starts in both modes.
        imageManager.loadMediaAsync(true, new PhotoListHandler(ChatPhotoViewPagerActivity.this));
        imageRadio.setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    final void playVideo(String videoPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(videoPath);
        intent.setDataAndType(uri, "video/*");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_photo);
        // The loader and options are set before initData, so any page built during setup can use
        // them.
        initImageLoader();
        initData();
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getPhotoOptions();
    }

    /**
     * Pager index maps directly to selectedMedia, so both must list the same items in the same
     * order.
     */
    final MediaFile currentMedia() {
        int position = viewPager.getCurrentItem();
        MediaFile image = selectedMedia.get(position);
        return image;
    }

    /**
     * Preview mode hides the checkbox and count and labels the single page "1/n". The other mode
     * restores the raw radio, jumps to the page and syncs the checkbox with the page's selected
     * flag. Both modes install the page listener at the end.
     */
    final void refreshUi() {
        if (previewMode) {
            positionText.setText("1/" + selectedMedia.size());
            viewPager.setCurrentItem(currentPosition);
            selectCheckBox.setVisibility(View.GONE);
            selectedCountText.setVisibility(View.GONE);
        } else {
            if (rawPhotoChecked) {
                imageRadio.setSelected(true);
                imageRadio.setChecked(true);
                updateRawSize();
            }
            // For example, currentPosition 3 shows page index 2 and the label "3/n";
            // currentPosition 0 is labelled "1/n".
            viewPager.setCurrentItem(currentPosition - 1);
            positionText.setText((currentPosition == 0 ? 1 : currentPosition) + "/" + selectedMedia.size());
            sendButton.setText(selectedImageIds.size() + "/" + maxSelection + "发送");
            if (currentMedia().isSelected()) {
                selectCheckBox.setChecked(true);
            } else {
                selectCheckBox.setChecked(false);
            }
        }
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        positionText.setOnClickListener(this);
    }

    /**
     * Totals the size of every selected id through getMediaById and shows it with two decimals.
     * For example, 1572864 bytes / 1048576 = 1.5, Math.round(150) / 100f gives "(1.5M)". Totals
     * under 1024 show just "原图". Nothing happens while rawPhotoChecked is false.
     */
    private void updateRawSize() {
        if (rawPhotoChecked) {
            float totalSize = 0f;
            for (int i = 0; i < selectedImageIds.size(); i++) {
                String imageId = selectedImageIds.get(i);
                totalSize += Float.valueOf(imageManager.getMediaById(imageId).getSize());
            }
            String sizeContent;
            if (totalSize >= 1024 * 1024) {
                sizeContent = "(" + Math.round(totalSize / (1024f * 1024f) * 100) / 100f + "M)";
            } else if (totalSize >= 1024) {
                sizeContent = "(" + Math.round(totalSize / 1024f * 100) / 100f + "K)";
            } else {
                sizeContent = "";
            }
            rawSizeText.setText("原图" + sizeContent);
        }
    }

    /**
     * 返回选中的组标,实行下页面的切换
     */
    private void returnSelection() {
        // The selection and raw flag go under the keys that the grid's request-100 branch reads.
        rawPhoto = false;
        Intent intent = new Intent(ChatPhotoViewPagerActivity.this, ChatPhotoGridViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedItem", selectedImageIds);
        bundle.putBoolean("isRawPhoto", rawPhotoChecked);
        SixinLog.logError("TAG", "selectedPic:" + selectedImageIds);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the grid would not receive
        // it.
        returnSelection();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_position://发送图片或视频选择页面
                returnSelection();
                break;
            case R.id.btn_send:
                // Preview mode sends only the camera image, by its full path, whatever the raw
                // flag says.
                if (previewMode) {
                    ImageMessageBody.sendImage(selectedMedia.get(0).getImagePath());
                    //finishall
                    AppManager.getInstance().finishTopActivity();
                    AppManager.getInstance().finishTopActivity();
                } else {
                    if (selectedImageIds.size() <= 0) {
                        ToastUtil.show(this, "请选择图片");
                    } else {
                        for (int i = 0; i < selectedImageIds.size(); i++) {
                            String imageId = selectedImageIds.get(i);
                            if (imageManager.getMediaById(imageId).isPhoto()) {
                                //发送图片

                                if (!rawPhotoChecked && imageManager.getMediaById(imageId).getThumbnailPath() != null) {
                                    SixinLog.logError(TAG, "发送缩略图");
                                    ImageMessageBody.sendImage(imageManager.getMediaById(imageId).getThumbnailPath());
                                } else {
                                    SixinLog.logError(TAG, "发送原图");
                                    ImageMessageBody.sendImage(imageManager.getMediaById(imageId).getImagePath());
                                }
                            } else {
                                //发送视频
                                VideoMessageBody.sendVideoMessage(imageManager.getMediaById(imageId).getImagePath(), "用户分享");
                            }
                        }
                        //finishall
                        AppManager.getInstance().finishTopActivity();
                        AppManager.getInstance().finishTopActivity();
                    }
                }
                break;
            case R.id.rb_image:
                // The selected flag tracks the toggle, because clicking a RadioButton can only
                // check it and never uncheck it.
                if (imageRadio.isSelected()) {
                    imageRadio.setChecked(false);
                    imageRadio.setSelected(false);
                    rawSizeText.setText("原图");
                    rawPhotoChecked = false;
                } else {
                    imageRadio.setSelected(true);
                    rawPhotoChecked = true;
                    // Preview mode skips the size total.
                    if (!previewMode) {
                        updateRawSize();
                    }
                }
                break;
            case R.id.cb_select:
                // At the limit the tap is undone by unchecking the box, so with five picked a
                // sixth tap leaves the list unchanged.
                if (!currentMedia().isSelected()) {
                    if (selectedImageIds.size() < maxSelection) {
                        selectedImageIds.add(currentMedia().getImageId());
                        currentMedia().setSelected(true);
                    } else {
                        selectCheckBox.setChecked(false);
                    }
                } else {
                    // Removes the first entry equal to this page's id.
                    selectedImageIds.remove(currentMedia().getImageId());
                    currentMedia().setSelected(false);
                    SixinLog.logInfoTag("TAG", "currentItem:不选中:" +
                            "" + currentMedia().getImageId());
                }
                if (!previewMode) {
                    sendButton.setText(selectedImageIds.size() + "/" + maxSelection + "发送");
                }
                // The size text is recalculated after every change in selection.
                updateRawSize();
                break;
        }
    }
}
