package cn.norvobex.mm.photo;

/**
 * 相册文件夹信息（网格页面只声明其列表，未使用）
 */
public class ImageBean {
}
