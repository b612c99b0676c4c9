/*
 * Forwards each click on its view to the PersonalDetailAdapter's detail-button handler.
 */
package cn.norvobex.mm.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final PersonalDetailAdapter target;

	ItemClickListener(PersonalDetailAdapter target) {
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		target.onDetailButtonClick();
	}
}
