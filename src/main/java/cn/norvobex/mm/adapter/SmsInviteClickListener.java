/*
 * Opens the SMS app to invite a local contact: reads the number from localContacts at the row
 * position minus the number of sixin contacts, and prefills an invite text.
 */
package cn.norvobex.mm.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsInviteClickListener implements View.OnClickListener{
	final ContactFriendsAdapter owner;
	final int position;

	SmsInviteClickListener(ContactFriendsAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		
		String num = owner.localContacts.get(position-owner.sixinContacts.size()).getNum();
		String numTemp = null;
		// A leading "+86" is dropped, so "+86123" becomes "123"; other numbers pass through
		// unchanged.
		if (num.startsWith("+86")) {
			numTemp = num.substring(3);
		}else {
			numTemp = num;
		}
		
    	Intent sendMsg = new Intent("android.intent.action.SENDTO",Uri.parse("smsto:"+numTemp));
    	sendMsg.putExtra("sms_body", "加入私信吧。。");
    	// Starting an activity from a context that is not an Activity requires this new-task flag.
    	sendMsg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	owner.context.startActivity(sendMsg);
	}
	
}
