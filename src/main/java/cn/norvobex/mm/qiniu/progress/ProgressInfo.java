package cn.norvobex.mm.qiniu.progress;

/**
 * 分片上传的进度信息（表单上传不使用）
 */
public class ProgressInfo {
}
