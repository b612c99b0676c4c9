/*
 * Writes bitmaps to disk as JPEG at quality 100 and exposes a camera's supported preview sizes.
 * saveBitmapToCache writes under ChatCacheDirs' image folder with no UI. scanSavedImage calls
 * saveBitmap, which writes under getImageDir and toasts the path, then asks the media scanner to
 * index the file. The constructor keeps the context for the toast and the broadcast, and sets the
 * static cache root that getImageDir falls back on.
 */
package core.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageFileUtil {
    private static String externalRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * Set only by the constructor, so getImageDir's cache fallback needs an instance to have been
     * created first.
     */
    private static String cacheRoot = null;

    public static String jsonDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/xq_pet/json/";

    Context context;

    public ImageFileUtil(Context c) {
        cacheRoot = c.getCacheDir().getPath();
        context = c;
    }

    public static String getImageDir() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return externalRoot + "/sixin/image";
        } else {
            return cacheRoot + "/sixin/image";
        }
    }

    public static List<Camera.Size> getPreviewSizes(Camera camera) {
        return camera.getParameters().getSupportedPreviewSizes();
    }

    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static File saveBitmapToCache(String fileName, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        // The name is used as given, unlike saveBitmap, which keeps only the part after the last
        // slash.
        String path = ChatCacheDirs.getInstance().getImageDir().getAbsolutePath();
        File folderFile = new File(path);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        File file = new File(path + File.separator + fileName);
        // On an existing file createNewFile does nothing and the stream truncates it, so a reused
        // name overwrites the old image.
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        return file;
    }
    
    public File saveBitmap(String fileName, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        String path = getImageDir();
        SixinLog.logErrorDefault("path=" + path);
        File folderFile = new File(path);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        File file = new File(path + File.separator + getFileName(fileName));
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        Toast.makeText(context, "图片保存在" + file.getAbsolutePath().toString(), Toast.LENGTH_SHORT).show();
        return file;
    }

    /**
     * Example: a/b/photo.jpg gives photo.jpg; with no slash lastIndexOf returns -1, the start
     * becomes 0 and the whole string comes back.
     */
    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public void scanSavedImage(final String fileName, final Bitmap bitmap) {

        Intent intent;
        File saveFile = null;
        // An IOException is only printed, leaving saveFile null.
        try {
            saveFile = saveBitmap(fileName, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Nothing was saved, so there is nothing to scan
        if (saveFile == null) {
            return;
        }
        // The broadcast asks the media scanner to add the file so galleries can list it.
        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFile.getAbsolutePath()));
        context.sendBroadcast(intent);
    }
    
}
