/*
 * Keeps a grid checkbox, its media file's selected flag and the activity's selected-id list in
 * step, capping the selection at five and refreshing the send button's count.
 */
package cn.norvobex.mm.photo.copy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class CheckBoxClickListener implements View.OnClickListener{
	final MediaGridAdapter adapter;
	
	CheckBoxClickListener(MediaGridAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag is the media id that MediaGridAdapter.getView put on the box.
		String id = (String) ((CheckBox) v).getTag();
		if (((CheckBox) v).isChecked()) {
			// Example: with five ids already held, a sixth tap shows the toast, unchecks the box,
			// marks the file unselected, and the button stays 5/5发送.
			if (adapter.activity.selectedImageIds.size() >= 5) {
				Toast.makeText(adapter.activity, "不能超过5张", Toast.LENGTH_SHORT).show();
				((CheckBox) v).setChecked(false);
			} else
				adapter.activity.selectedImageIds.add(adapter.activity.imageManager.getMediaById(id).getImageId());
		} else {
			adapter.activity.selectedImageIds.remove(adapter.activity.imageManager.getMediaById(id).getImageId());
		}
		adapter.activity.imageManager.getMediaById(id).setSelected(((CheckBox) v).isChecked());
		//发送按钮
		adapter.activity.sendButton.setText(adapter.activity.selectedImageIds.size() + "/" + 5 + "发送");
		
	}

}
