/*
 * Lets Android rebuild FileMessageBody objects from a Parcel. createFromParcel passes the Parcel
 * to the body's Parcel constructor, and newArray allocates an empty typed array of the given size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class FileMessageBodyCreator implements Parcelable.Creator<FileMessageBody> {

	public FileMessageBody createFileMessageBody(Parcel source) {
		return new FileMessageBody(source);
	}

	public FileMessageBody[] newFileMessageBodyArray(int size) {
		return new FileMessageBody[size];
	}

	@Override
	public FileMessageBody createFromParcel(Parcel source) {
		return createFileMessageBody(source);
	}

	@Override
	public FileMessageBody[] newArray(int size) {
		return newFileMessageBodyArray(size);
	}

}
