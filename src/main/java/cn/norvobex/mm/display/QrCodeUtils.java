/*
 * Encodes text into a QR code bitmap with ZXing and shows it in an ImageView. Both methods follow
 * the same steps: they reject null or empty content and encode with a UTF-8 character-set hint at
 * the requested size. They then turn the bit matrix into a black-and-white pixel array, row by
 * row, and build an ARGB_8888 bitmap from it. createQrCodeBitmap also returns the bitmap, or null
 * when content is empty or encoding throws a WriterException.
 */
package cn.norvobex.mm.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {


    /**
     * 生成二维码并显示
     *
     * @param content
     * @param width
     * @param height
     * @param imgView
     */
    public void showQrCode(String content, int width, int height, ImageView imgView) {

        try {
            // 判断内容是否为空
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }
            // A raw Hashtable serves as the hints map that encode accepts.
            Hashtable hst = new Hashtable();

            // The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // 使用 ZXing 生成二维码
            int width1 = matrix.getWidth();
            // Sizes are read back from the matrix rather than taken from width and height, so the
            // pixel array and bitmap match what the encoder produced.
            int height1 = matrix.getHeight();
            int[] pixels = new int[width1 * height1];
            for (int y = 0; y < height1; y++) {
                for (int x = 0; x < width1; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: pixel (x, y) sits at y*width1+x. For example, x=3, y=2
                        // in a 200-wide matrix is index 403. Set modules become opaque black, all
                        // others opaque white.
                        pixels[y * width1 + x] = 0xff000000;
                    } else {
                        pixels[y * width1 + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
            // A stride of width1 matches the row-major layout used to fill pixels.
            bitmap.setPixels(pixels, 0, width1, 0, 0, width1, height1);
            imgView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成二维码
     */
    public Bitmap createQrCodeBitmap(String content, int width, int height, ImageView imageview) {
        try {
            // 判断内容是否为空
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable hst = new Hashtable();

            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // 使用 ZXing 生成二维码
            int width1 = matrix.getWidth();
            int height1 = matrix.getHeight();
            int[] pixels = new int[width1 * height1];
            for (int y = 0; y < height1; y++) {
                for (int x = 0; x < width1; x++) {
                    if (matrix.get(x, y)) {
                        // Same fill rule as showQrCode: set modules become opaque black, others
                        // opaque white.
                        pixels[y * width1 + x] = 0xff000000;
                    } else {
                        pixels[y * width1 + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width1, 0, 0, width1, height1);
            // The bitmap is shown in the view and also returned to the caller.
            imageview.setImageBitmap(bitmap);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException.
        return null;
    }


}
