/*
 * Lets Android rebuild CMDMessageBody objects from a Parcel. createFromParcel hands the Parcel to
 * the body's Parcel constructor, and newArray allocates an empty typed array of the requested
 * size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CMDMessageBodyCreator implements Parcelable.Creator<CMDMessageBody> {

	public CMDMessageBody createCmdMessageBody(Parcel source) {
		return new CMDMessageBody(source);
	}

	public CMDMessageBody[] newCmdMessageBodyArray(int size) {
		return new CMDMessageBody[size];
	}

	@Override
	public CMDMessageBody createFromParcel(Parcel source) {
		return createCmdMessageBody(source);
	}

	@Override
	public CMDMessageBody[] newArray(int size) {
		return newCmdMessageBodyArray(size);
	}

}
