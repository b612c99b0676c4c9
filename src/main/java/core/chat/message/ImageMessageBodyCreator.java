/*
 * Lets Android rebuild ImageMessageBody objects from a Parcel. createFromParcel passes the Parcel
 * to the body's Parcel constructor, and newArray allocates an empty typed array of the given size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageMessageBodyCreator implements Parcelable.Creator<ImageMessageBody> {

	public ImageMessageBody createImageMessageBody(Parcel source) {
		return new ImageMessageBody(source);
	}

	public ImageMessageBody[] newImageMessageBodyArray(int size) {
		return new ImageMessageBody[size];
	}

	@Override
	public ImageMessageBody createFromParcel(Parcel source) {
		return createImageMessageBody(source);
	}

	@Override
	public ImageMessageBody[] newArray(int size) {
		return newImageMessageBodyArray(size);
	}

}
