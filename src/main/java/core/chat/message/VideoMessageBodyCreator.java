/*
 * Lets Android rebuild VideoMessageBody objects from a Parcel. createFromParcel calls the Parcel
 * constructor, and newArray allocates an empty typed array of the given size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoMessageBodyCreator implements Parcelable.Creator<VideoMessageBody> {

	public VideoMessageBody createVideoMessageBody(Parcel source) {
		return new VideoMessageBody(source);
	}

	public VideoMessageBody[] newVideoMessageBodyArray(int size) {
		return new VideoMessageBody[size];
	}

	@Override
	public VideoMessageBody createFromParcel(Parcel source) {
		return createVideoMessageBody(source);
	}

	@Override
	public VideoMessageBody[] newArray(int size) {
		return newVideoMessageBodyArray(size);
	}

}
