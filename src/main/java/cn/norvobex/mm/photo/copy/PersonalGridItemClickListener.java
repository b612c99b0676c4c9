/*
 * Opens PersonalPhotoViewPagerActivity at the tapped grid position for the activity's user, then
 * finishes the grid activity.
 */
package cn.norvobex.mm.photo.copy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//查看大图监听
class PersonalGridItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalPhotoGridViewActivity activity;

	PersonalGridItemClickListener(PersonalPhotoGridViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PersonalPhotoViewPagerActivity.class);
		intent.putExtra("current_position", position);
		intent.putExtra("userId", activity.userId);
		activity.startActivity(intent);
		// Finishing removes the grid from the back stack, so backing out of the pager does not
		// return here.
		activity.finish();
	}
}
