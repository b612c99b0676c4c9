/*
 * Receives the outcome of uploading a voice message's local file; progress is only logged. Success
 * stores the built server URL, marks the message DEALOK and calls updateSendStatus. For a sent
 * message in any status other than SUCCESS, FAIL or INPROGRESS, that call saves and sends it.
 */
package core.chat.adapter;

import android.util.Log;

import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;
import cn.norvobex.mm.qiniu.upload.UploadResult;

import core.account.AccountManager;
import core.chat.message.DealStatus;
import core.chat.message.SixinMessage;
import core.chat.message.VoiceMessageBody;

class VoiceUploadCallback extends UploadCallback {

    final ChatMessageAdapter adapter;
    final VoiceMessageBody voiceBody;
    final SixinMessage message;
    final MessageViewHolder holder;

    public VoiceUploadCallback(ChatMessageAdapter mAdapter, VoiceMessageBody voiceBody, SixinMessage message, MessageViewHolder holder) {
        adapter = mAdapter;
        this.voiceBody = voiceBody;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onProgress(long current, long total) {
        Log.e(ChatMessageAdapter.TAG, "current=" + current + "   total" + total);
    }

    @Override
    public void onFailure(UploadError error) {
        // Failure changes only dealStatus and leaves the row untouched. On its next bind, a sent
        // message with DEALFAIL and no server URL makes bindVoiceMessage start the upload again.
        message.dealStatus = DealStatus.DEALFAIL;
    }

    @Override
    public void onSuccess(UploadResult result) {
        String serverUrl = AccountManager.buildFileUrl(result);
        Log.e(ChatMessageAdapter.TAG, "七牛上传成功：serverUrl=" + serverUrl);
        voiceBody.setServerUrl(serverUrl);
        message.dealStatus = DealStatus.DEALOK;
        adapter.updateSendStatus(message, holder);
    }
}
