/*
 * Previews a chosen picture and, on confirm, stores that picture's path as the chat background of
 * the current chat's contact. onCreate wires up the select and sure buttons and resets picPaths.
 * initPhotoDir creates the photo directory if it is missing, and handleIntent then reads the
 * pic_paths list from the launching intent and shows the last path, decoded at half size. Sure
 * saves the first path of that list and closes this screen together with any open chat background,
 * chat detail or group detail screen; select goes back to the photo grid. picPaths and currentPath
 * are static, so every instance shares them.
 */
package cn.norvobex.mm.photo.chatbg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.ui.BaseActivity;
import cn.norvobex.mm.ui.ChatBGActivity;
import cn.norvobex.mm.ui.ChatDetailActivity;
import cn.norvobex.mm.ui.GroupDetailActivity;

import core.account.NotifyManager;
import core.chat.analytics.ContactStore;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import java.io.File;
import java.util.ArrayList;

public class ChatBGPictureActivity extends BaseActivity implements View.OnClickListener {

    public static ArrayList<String> picPaths;// 所有选中图片的集合
    public static String currentPath;// 点击的某张图片地址
    /**
     * Computed once when the class loads; the grid also uses it to build camera file names.
     */
    static String photoDir = Environment.getExternalStorageDirectory().getPath() + "/testPhotoImage";
    ImageView imageView;// 当前 位图View

    TextView sureText;
    TextView selectText;

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    int mode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float scale = 1f;
    ProgressDialog progressDialog = null;
    private String selectedPicPath;

    /**
     * 初始化图片集合并创建图片存放目录
     */
    private void initPhotoDir() {
        // Each create replaces picPaths, so paths collected by an earlier instance are dropped.
        picPaths = new ArrayList<String>();
        File file = new File(photoDir);
        if (!file.exists() && !file.isDirectory()) {
            // mkdir creates only the last directory level, and the log records whether it
            // succeeded.
            Log.e("cxm", "mkdir=" + file.mkdir());
        }

    }

    /**
     * Each other screen is finished only when its static instance field is non-null, and this
     * activity finishes last.
     */
    public void closeAllPickers() {
        if (ChatBGActivity.instance != null) {
            ChatBGActivity.instance.finish();
        }
        if (ChatDetailActivity.instance != null) {
            ChatDetailActivity.instance.finish();
        }
        if (GroupDetailActivity.currentActivity != null) {
            GroupDetailActivity.currentActivity.finish();
        }
        finish();
    }

    /**
     * 处理其它Activity传递过来的值
     *
     * @param intent
     */
    void handleIntent(Intent intent) {
        // 获取手机屏幕长宽
        Display dis = getWindowManager().getDefaultDisplay();
        int mScreenWidth = dis.getWidth();
        int mScreenHeight = dis.getHeight();

        // The intent must carry pic_paths with at least one entry, because get(0) is read before
        // any emptiness check.
        ArrayList<String> temp = intent.getExtras().getStringArrayList("pic_paths");

        // This first path is the one saved as the background on confirm, while the image shown is
        // the last entry of picPaths.
        selectedPicPath=new String (intent.getExtras().getStringArrayList("pic_paths").get(0));

        SixinLog.logInfoTag("pic", intent.getExtras().getStringArrayList("pic_paths").get(0) + "==" + temp.get(0));
        // back=true comes from the grid's NavigateHandler and false from the camera result. Both
        // branches decode the last path the same way, but only the grid branch records it in
        // currentPath.
        if (intent.getExtras().getBoolean("back")) {
            SixinLog.logError("cxm", "----------------------");
            if (!temp.isEmpty()) {
                picPaths.addAll(temp);
                currentPath = picPaths.get(picPaths.size() - 1);
                BitmapFactory.Options opts = new BitmapFactory.Options();// 通过Options指定的采样率从硬盘上获取Bitmap图片。
                // A sample size of 2 halves the width and the height, so a 4000x3000 photo decodes
                // as 2000x1500, a quarter of the pixels.
                opts.inSampleSize = 2;
                Bitmap bm = BitmapFactory.decodeFile(currentPath, opts);
                imageView.setImageBitmap(bm);
            }
        } else {
            if (!temp.isEmpty()) {
                picPaths.addAll(temp);
                String path1 = picPaths.get(picPaths.size() - 1);
                BitmapFactory.Options opts = new BitmapFactory.Options();// 通过Options指定的采样率从硬盘上获取Bitmap图片。
                opts.inSampleSize = 2;
                Bitmap bm = BitmapFactory.decodeFile(path1, opts);
                imageView.setImageBitmap(bm);
            }

        }
    }

    /**
     * 按键监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:// 发送
                // The save runs only when IntentLauncher.isFastClick returns false.
                if (!IntentLauncher.isFastClick()) {
                    // Looks up the contact by NotifyManager's current chat id, writes the chosen
                    // path to it, and persists the contact before the screens close.
                    SixinContact sixinContact=ContactManager.getInstance(1).getContact(NotifyManager.getInstance().currentChatId);
                    sixinContact.setChagbgurl(selectedPicPath);
                    ContactStore.getInstance(1).saveContact(sixinContact);
                    closeAllPickers();
                }

                break;
            case R.id.select:// 选择
                // Reopens the grid, which loads the album photos again, and drops this preview.
                startActivity(new Intent(this, ChatBGPhotoGridViewActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_chat);
        // 推入管理栈
        AppManager.getInstance().pushActivity(this);
        // 初始化UI
        imageView = (ImageView) findViewById(R.id.src_pic);
        selectText = (TextView) findViewById(R.id.select);
        sureText = (TextView) findViewById(R.id.sure);
        selectText.setOnClickListener(this);
        // The views must be found before handleIntent, which draws into imageView. handleIntent
        // also appends to picPaths, which initPhotoDir creates.
        sureText.setOnClickListener(this);
        // 初始化图片存放路径
        initPhotoDir();
        // 处理来自其它Activity的值
        handleIntent(getIntent());
    }
}
