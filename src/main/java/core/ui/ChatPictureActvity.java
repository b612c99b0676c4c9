/*
 * Lets the user take a photo with the camera or pick an image from a chooser, shows it, and hands
 * it back to the caller as an ImageMessageBody under the "picture" extra with result code 301.
 * onCreate passes control to setupFromIntent, which reads the "camera" and "photo" boolean extras,
 * inflates and injects the layout, and starts the camera (request 200) or the chooser (request
 * 201). onActivityResult turns each result into pictureUri, the state shared with the two send
 * methods, which do nothing while it is null.
 */
package core.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvobex.mm.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.message.ImageMessageBody;
import core.chat.message.SixinMessage;
import core.chat.utils.SixinLog;
import core.chat.utils.image.ImageCacheLoader;
import core.chat.utils.image.SmartImageView;

import java.io.File;

public class ChatPictureActvity extends XQActivity implements View.OnClickListener {

    //此常量用于标识Activity返回值时候需要带图片的资源路径
    public static String pictureExtra = "picture";
    public static String voiceLocalPath = "voiceLoaclPath";
    public static String videoLocalPath = "videoLoaclPath";

    private static String tag = ChatPictureActvity.class.getSimpleName();
    @ViewInject(R.id.activity_picture_picture_ok)
    private SmartImageView pictureView;

    @ViewInject(R.id.chat2_tv_letf)
    private TextView leftText;

    @ViewInject(R.id.chat2_tv_title)
    private TextView titleText;

    @ViewInject(R.id.chat2_tv_right)
    private TextView rightText;
    @ViewInject(R.id.activity_picture_tv_cancel)
    private TextView cancelText;
    @ViewInject(R.id.activity_picture_tv_thumbnail_img_send)
    private TextView sendText;


    private TextView pathView;
    private TextView progressView;
    /**
     * File-system path read from the media store's "_data" column after a chooser result; stays
     * null until a cursor row supplies it.
     */
    private String picturePath;
    /**
     * Before a camera launch this holds the file URI the camera is told to write to; after a
     * chooser result it is replaced by a URI parsed from picturePath, and it is cleared to null
     * when that lookup fails.
     */
    private Uri pictureUri;

    /**
     * Must run after ViewUtils.inject, because the injected fields stay null until then; every
     * bound view reports to onClick.
     */
    private void bindListeners() {
        pictureView.setOnClickListener(this);
        sendText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        leftText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }


    /**
     * Runs the picture's path through ImageCacheLoader.loadImage and wraps the returned value in
     * the message body, unlike sendOriginal, which wraps the raw path; any exception shows a long
     * toast and leaves the activity open.
     */
    private void sendImage(int requestCode) {
        try {
            if (pictureUri != null) {
                Intent intent = new Intent();
                ImageCacheLoader imageCacheLoader = new ImageCacheLoader(ChatPictureActvity.this);

                ImageMessageBody msgBody = new ImageMessageBody(imageCacheLoader.loadImage(pictureUri.getPath()), null);
                intent.putExtra(pictureExtra, msgBody);
                setResult(301, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
        }
    }

    private void setButtonTexts() {
        leftText.setText("返回");
        rightText.setText("发送原图");
    }

    /**
     * Puts pictureUri's path straight into the body; after a chooser pick pictureUri came from
     * Uri.parse of a plain path such as "/sdcard/a.jpg", so getPath returns that same file path.
     */
    private void sendOriginal(int requestCode) {
        try {
            if (pictureUri != null) {
                Intent intent = new Intent();
                ImageMessageBody msgBody = new ImageMessageBody(pictureUri.getPath(), null);
                intent.putExtra(pictureExtra, msgBody);
                setResult(301, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The two flags are checked independently: with both true, the layout is set and injected
     * twice and both camera and chooser are started; with neither, no content view is set.
     */
    private void setupFromIntent() {
        Intent intent = getIntent();
        boolean getPhoto = intent.getBooleanExtra("camera", false);
        boolean getFile = intent.getBooleanExtra("photo", false);

        if (getPhoto) {
            // launchCamera only sets pictureUri and starts an intent, touching no views, so it may
            // run before the layout exists.
            launchCamera();
            setContentView(R.layout.activity_chat_picture);
            ViewUtils.inject(this);
            setButtonTexts();
            bindListeners();
        }

        if (getFile) {
            setContentView(R.layout.activity_chat_picture);
            ViewUtils.inject(this);
            setButtonTexts();
            bindListeners();
            Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
            intent1.setType("image/*");
            startActivityForResult(Intent.createChooser(intent1, "选择要发送的图片"),
                    201);
        }
    }

    //打开相机
    private void launchCamera() {
        // The camera output file lives on external storage, so capture is only attempted when that
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // A fresh message id names each file, so every capture writes a new "<id>.jpg" in
                // the storage root.
                String names = SixinMessage.generateMsgId();
                File photoFile = null;
                photoFile = new File(Environment.getExternalStorageDirectory(), "/" + names + ".jpg");

                pictureUri = Uri.fromFile(photoFile);
                // With EXTRA_OUTPUT set the camera writes to this file, which is why the
                // request-200 result reads the file instead of the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                startActivityForResult(intent, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; whether the file exists decides: a cancelled capture
        // leaves no file and the activity closes.
        if (requestCode == 200) {
            try {
                File file = new File(pictureUri.getPath());
                if (file.exists()) {
                    SixinLog.logInfoTag("TAG", pictureUri.getPath());
                    pictureView.setImagePath(pictureUri.getPath());
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 201) {
            // A null intent means the chooser returned nothing, so the activity closes.
            if (data != null) {
                pictureUri = data.getData();
                if (pictureUri != null) {
                    try {
                        // 这两个视图未绑定到布局，可能为空
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        ContentResolver cr = this.getContentResolver();
                        // A null projection returns all columns; the path is taken from "_data".
                        // If the cursor has no row picturePath stays null, Uri.parse then throws,
                        // and the catch below clears pictureUri and finishes.
                        Cursor cursor = cr.query(pictureUri, null, null, null, null);

                        try {
                            if (cursor.moveToFirst()) {
                                picturePath = cursor.getString(cursor.getColumnIndex("_data"));
                            }
                        } finally {
                            cursor.close();
                        }
                        // Re-parsing the plain path means later getPath calls yield the file path
                        // instead of the content URI's path.
                        pictureUri = Uri.parse(picturePath);

                        pictureView.setImagePath(picturePath);
                        if (pathView != null) {
                            pathView.setText(picturePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pictureUri = null;
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel, return and the left "back" label all finish without setting a result; the right
        // label sends the original file and the thumbnail send button sends the loaded image.
        switch (view.getId()) {
            case R.id.activity_picture_tv_cancel:
            case R.id.iv_return:
            case R.id.chat2_tv_letf:
                finish();
                break;
            case R.id.chat2_tv_right:
                sendOriginal(203);
                break;
            case R.id.activity_picture_tv_thumbnail_img_send:
                sendImage(203);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All layout setup is deferred to setupFromIntent because which layout work happens
        // depends on the intent extras.
        setupFromIntent();
    }


}
