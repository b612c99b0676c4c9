/*
 * Callback that replaces the built-in reply request when SayHelloReplyDialog sends.
 */
package cn.norvobex.mm.view;

public interface SendListener {
	public abstract void onSend();
}
