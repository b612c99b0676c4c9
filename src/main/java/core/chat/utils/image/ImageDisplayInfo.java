package core.chat.utils.image;

/**
 * 视频/图片消息的显示信息；MessageViewHolder.mediaInfo 只判断是否为空
 */
public class ImageDisplayInfo {
}
