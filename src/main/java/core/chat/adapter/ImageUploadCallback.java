/*
 * Receives the result of uploading a sent image's local file and writes it back into the message.
 * Failure marks the message FAIL and DEALFAIL; success stores the built server URL and marks
 * DEALOK. Both paths then call updateSendStatus with the holder captured at bind time.
 */
package core.chat.adapter;

import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;
import cn.norvobex.mm.qiniu.upload.UploadResult;

import core.account.AccountManager;
import core.chat.message.DealStatus;
import core.chat.message.ImageMessageBody;
import core.chat.message.MessageStatus;
import core.chat.message.SixinMessage;
import core.chat.utils.SixinLog;

class ImageUploadCallback extends UploadCallback {

    final ChatMessageAdapter adapter;
    final ImageMessageBody imageBody;
    final SixinMessage message;
    final MessageViewHolder holder;

    ImageUploadCallback(ChatMessageAdapter mAdapter, ImageMessageBody imageBody, SixinMessage message, MessageViewHolder holder) {
        adapter = mAdapter;
        this.imageBody = imageBody;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onProgress(long current, long total) {

        SixinLog.logError(
                ChatMessageAdapter.TAG, "current=" + current + "   total" + total);
    }

    @Override
    public void onFailure(UploadError error) {
        message.status = MessageStatus.FAIL;
        // DEALFAIL lets the next bind of this row start the upload again, since bindImageMessage
        // retries only in that state.
        message.dealStatus = DealStatus.DEALFAIL;
        adapter.updateSendStatus(message, holder);
    }

    @Override
    public void onSuccess(UploadResult result) {

        String serverUrl = AccountManager.buildFileUrl(result);
        SixinLog.logError(
                ChatMessageAdapter.TAG, "七牛上传成功：serverUrl=" + serverUrl);
        imageBody.setServerUrl(serverUrl);
        // With DEALOK and a status other than SUCCESS, FAIL or INPROGRESS, updateSendStatus saves
        // the message and sends it.
        message.dealStatus = DealStatus.DEALOK;
        adapter.updateSendStatus(message, holder);

    }
}
