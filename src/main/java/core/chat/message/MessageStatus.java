/*
 * Delivery states of a message; new SixinMessages start at CREATE, and createReceive sets FAIL.
 */
package core.chat.message;

public enum MessageStatus {

	SUCCESS,

	FAIL,

	INPROGRESS,

	CREATE;
}
