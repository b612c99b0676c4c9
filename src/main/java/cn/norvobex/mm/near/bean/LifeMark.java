package cn.norvobex.mm.near.bean;

/**
 * 生活标签（周边搜索的关键字）及其图标、是否选中
 */
public class LifeMark {
  /** 标签分类，最后一类是用户自定义的标签 */
  public static String[] Categorys = { "美食", "休闲娱乐", "购物", "生活服务", "交通出行", "自定义" };
  
  private String name;
  private int imageId;
  /** 1 为选中 */
  private int isSelect;
  
  public LifeMark(String name, int imageId, int isSelect) {
    this.name = name;
    this.imageId = imageId;
    this.isSelect = isSelect;
  }
  
  public String getName() {
    return name;
  }
  
  public int getImageId() {
    return imageId;
  }
  
  public int getIsSelect() {
    return isSelect;
  }
  
  public void setIsSelect(int isSelect) {
    this.isSelect = isSelect;
  }
}
