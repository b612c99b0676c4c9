/*
 * Extends the file payload with a video length and thumbnail URL and path, and carries them
 * through Parcels after the FileMessageBody fields. sendVideoMessage builds an outgoing VIDEO
 * SixinMessage around a local path. It adds that message to the conversation for the chat
 * NotifyManager holds as current, through MessageCache.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import core.account.NotifyManager;
import core.chat.manager.MessageCache;

public class VideoMessageBody extends FileMessageBody {

	public static final Parcelable.Creator<VideoMessageBody> CREATOR = new VideoMessageBodyCreator();
	private String thumbnailUrl;
	private String thumbnailLocalPath;
	private String videoLength;

	/**
	 * Reads the extras after the superclass fields, in the same order as writeToParcel: length,
	 * thumbnail URL, then thumbnail path.
	 */
	public VideoMessageBody(Parcel source) {
		super(source);
		this.videoLength = source.readString();
		this.thumbnailUrl = source.readString();
		this.thumbnailLocalPath = source.readString();
	}

	public VideoMessageBody(String localurl, String serverUrl) {
		super(localurl, serverUrl);
	}

	/**
	 * Does nothing when videoPath is null. A non-null second argument is stored as the video
	 * length. The message goes to NotifyManager's currentChatId, and that same id picks the
	 * MessageCache conversation it is appended to.
	 */
	public static void sendVideoMessage(String videoPath, String videoname) {
		if (videoPath != null) {
			VideoMessageBody video = new VideoMessageBody(videoPath, null);
			if (videoname != null)
				video.setVideoLength(videoname);
			SixinMessage sixinMessage = SixinMessage
					.createSend(MessageType.VIDEO);
			sixinMessage.body = video;
			sixinMessage.fromId = "0";
			sixinMessage.toId = NotifyManager.getInstance().currentChatId;
			MessageCache.getInstance()
					.getConversation(NotifyManager.getInstance().currentChatId)
					.addMessage(sixinMessage);
		}
	}

	public void setVideoLength(String length) {
		this.videoLength = length;
	}

	/**
	 * Appends a “ mark: a length of "12" gives 12“. An unset length gives null“.
	 */
	public String getVideoLengthText() {
		return this.videoLength + "“";
	}

	public void setThumbnailUrl(String url) {
		this.thumbnailUrl = url;
	}

	public String getVideoLength() {
		return this.videoLength;
	}

	public void setThumbnailLocalPath(String path) {
		this.thumbnailLocalPath = path;
	}

	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public String getThumbnailLocalPath() {
		return this.thumbnailLocalPath;
	}

	/**
	 * Includes the inherited server and local URLs. Any null value drops its key from the JSON.
	 */
	public String toString() {
		JSONObject video = new JSONObject();
		try {
			video.put("thumbnailUrl", this.thumbnailUrl);
			video.put("thumbnailLocalPath", this.thumbnailLocalPath);
			video.put("serverUrl", getServerUrl());
			video.put("localUrl", getLocalUrl());
			video.put("videoLength", this.videoLength);
			video.put("TYPE", "VIDEO");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return video.toString();
	}

	/**
	 * The order here must match the Parcel constructor, or the fields are read back swapped.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.videoLength);
		dest.writeString(this.thumbnailUrl);
		dest.writeString(this.thumbnailLocalPath);
	}
}
