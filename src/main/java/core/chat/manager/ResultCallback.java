/*
 * Callback with one method for success and one for failure, each given a result string.
 */
package core.chat.manager;

public abstract interface ResultCallback {
    public abstract void onSuccess(String result);
    public abstract void onFailure(String result);
}
