/*
 * Shows an image passed as encoded bytes in the intent extra "bitmap". onCreate decodes the bytes
 * with BitmapFactory into the preview ImageView; a missing extra or bytes that fail to decode
 * leave the view empty and only log an error.
 */
package cn.norvobex.mm.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import cn.norvobex.mm.R;

public class PreviewActivity extends Activity{
    ImageView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        Intent intent = getIntent();
        Bitmap bitmap = null;
        if (intent != null) {
            byte[] in = intent.getByteArrayExtra("bitmap");
            if (in != null) {
                bitmap = BitmapFactory.decodeByteArray(in,0,in.length);
            }
        }

        previewView = (ImageView) findViewById(R.id.preview);
        if (bitmap == null) {
            Log.e("11", "bitmap is NULL !");
        }else {
            previewView.setImageBitmap(bitmap);
        }
    }
}
