/*
 * Holds the four row views that ContactsAdapter looks up once per inflated row and stores as the
 * view's tag, along with the adapter that created it.
 */
package cn.norvobex.mm.contract;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
		public TextView titleView;
		public ImageView iconView;
		public TextView catalogView;
		public View lineView;
		final ContactsAdapter adapter;

		public ViewHolder(ContactsAdapter adapter) {
			this.adapter = adapter;
		}
	}
