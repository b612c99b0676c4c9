/*
 * Holds one chat message: its type, direction, ids, time, status flags and a MessageBody payload.
 * createSend and createReceive fill in the direction, a random UUID id and side-specific defaults.
 * As a Parcelable the message can travel between Android components, and writeToParcel and
 * readFromParcel must keep the same field order. toString gives a JSON summary of the body and the
 * addressing fields.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import core.account.AccountManager;

public class SixinMessage implements Parcelable, Cloneable {

	/**
	 * Android uses this to rebuild messages through the Parcel constructor.
	 */
	public static final Parcelable.Creator<SixinMessage> CREATOR = new SixinMessageCreator();

	public MessageType type;
	public Direction direction;
	public String msgId;
	public String whosayId;
	/** UTC time **/
	public long msgTime;
	public String fromId;
	public String toId;
	/**
	 * Starts as CREATE; createReceive overrides this with FAIL.
	 */
	public MessageStatus status = MessageStatus.CREATE;
	public boolean unread = true;
	public boolean isDelivered = false;
	public boolean isAcked = false;

	public MessageBody body;
	public DealStatus dealStatus = DealStatus.DEALFAIL;

	public SixinMessage() {
	}

	public SixinMessage(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Stamps the creation time in epoch milliseconds; the direction, ids and body stay null until
	 * set.
	 */
	public SixinMessage(MessageType type) {
		this.type = type;
		msgTime = System.currentTimeMillis();
	}

	/**
	 * For outgoing messages fromId is always the string "0", not the account id. msgTime is
	 * stamped a second time here.
	 */
	public static SixinMessage createSend(MessageType type) {
		SixinMessage sixinMessage = new SixinMessage(type);
		sixinMessage.direction = Direction.SEND;
		sixinMessage.msgTime = System.currentTimeMillis();
		sixinMessage.msgId = SixinMessage.generateMsgId();
		sixinMessage.fromId = "0";
		return sixinMessage;
	}

	public static String generateMsgId() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Addresses the message to the account returned by AccountManager.getInstance(1). Status
	 * starts as FAIL, and fromId stays null for the caller to fill in.
	 */
	public static SixinMessage createReceive(MessageType type) {
		SixinMessage sixinMessage = new SixinMessage(type);
		sixinMessage.direction = Direction.RECEIVE;
		sixinMessage.toId = AccountManager.getInstance(1).getUserId();
		sixinMessage.msgId = SixinMessage.generateMsgId();
		sixinMessage.status = MessageStatus.FAIL;
		return sixinMessage;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Enums are written by name(), so type, direction, status and dealStatus must be non-null.
	 * unread, isDelivered and isAcked are not written, so after a round trip they hold their field
	 * defaults.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type.name());
		dest.writeString(direction.name());
		dest.writeString(msgId);
		dest.writeLong(msgTime);
		dest.writeString(fromId);
		dest.writeString(toId);
		dest.writeString(whosayId);
		dest.writeParcelable(body, flags);
		dest.writeString(status.name());
		dest.writeString(dealStatus.name());
	}

	/**
	 * Must read in exactly the order writeToParcel writes. valueOf throws IllegalArgumentException
	 * on an unknown or null name. MessageBody's class loader lets the parcel find the concrete
	 * body subclass.
	 */
	public void readFromParcel(Parcel source) {
		type = MessageType.valueOf(source.readString());
		direction = Direction.valueOf(source.readString());
		msgId = source.readString();
		msgTime = source.readLong();
		fromId = source.readString();
		toId = source.readString();
		whosayId = source.readString();
		body = ((MessageBody) source.readParcelable(MessageBody.class
				.getClassLoader()));
		status = MessageStatus.valueOf(source.readString());
		dealStatus = DealStatus.valueOf(source.readString());
	}

	public String toDebugString() {
		return "SixinMessage [type=" + this.type + ", direct=" + this.direction
				+ ", msgId=" + this.msgId + ", msgTime=" + this.msgTime
				+ ", from_id=" + this.fromId + ", to_id=" + this.toId
				+ ", whosayId=" + this.whosayId + ", body=" + this.body
				+ ", status=" + this.status + ", dealStatus=" + this.dealStatus
				+ ", isAcked=" + this.isAcked + ", isDelivered="
				+ this.isDelivered + ", unread=" + this.unread + "]";
	}

	/**
	 * Shallow copy, so the clone shares the same body object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * The body is stored as an object, so its own toString text appears quoted in the output.
	 * JSONObject.put with a null value drops that key, so unset ids are simply missing.
	 */
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("body", this.body);
			json.put("msgtime", this.msgTime);
			json.put("to", this.toId);
			json.put("from", this.fromId);
			json.put("whosayid", this.whosayId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
