/*
 * Holds the row views that SayHelloAdapter looks up once per inflated row and stores as the row's
 * tag.
 */
package cn.norvobex.mm.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
    public ImageView headImage,sexImage;
    public TextView nameText, distanceText,remarkText,identityText,addButton;
}
