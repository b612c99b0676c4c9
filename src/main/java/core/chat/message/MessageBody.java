/*
 * Abstract Parcelable base shared by the message body types.
 */
package core.chat.message;

import android.os.Parcelable;

public abstract class MessageBody implements Parcelable {
    protected MessageBody() {
    }
}
