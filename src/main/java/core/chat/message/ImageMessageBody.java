/*
 * Describes an image message by its local file path and server address, parcels both, and renders
 * them as JSON tagged TYPE "IMAGE". sendImage builds such a body from a local path and appends a
 * new send message to the conversation of the chat currently open in NotifyManager.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import core.account.NotifyManager;
import core.chat.manager.MessageCache;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessageBody extends MessageBody{

    public static final Parcelable.Creator<ImageMessageBody> CREATOR =
            new ImageMessageBodyCreator();

    private String localUrl;
    private String serverUrl;

    public ImageMessageBody(String localUrl, String serverUrl) {
        this.localUrl = localUrl;
        this.serverUrl = serverUrl;
    }

    /**
     * The read order, localUrl then serverUrl, must match writeToParcel.
     */
    public ImageMessageBody(Parcel parcel) {
        localUrl = parcel.readString();
        serverUrl = parcel.readString();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("serverUrl", serverUrl);
            jo.put("localUrl", localUrl);
            jo.put("TYPE", "IMAGE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(localUrl);
        parcel.writeString(serverUrl);
    }

    /**
     * The image starts with a null serverUrl, so its JSON has no serverUrl key until setServerUrl
     * fills it. The message gets fromId "0" and the current chat id as toId, and is then handed to
     * that chat's cached conversation.
     */
    public static void sendImage(String imgLocalPath){
        SixinLog.logErrorDefault("ImageMessageBody" + imgLocalPath);
        ImageMessageBody body = new ImageMessageBody(imgLocalPath, null);
        SixinMessage message =  SixinMessage.createSend(MessageType.IMAGE);
        message.body = body;
        message.fromId = "0";
        message.toId = NotifyManager.getInstance().currentChatId;
        SixinConversation conversation =  MessageCache.getInstance().getConversation(NotifyManager.getInstance().currentChatId);
        conversation.addMessage(message);
    }
}
