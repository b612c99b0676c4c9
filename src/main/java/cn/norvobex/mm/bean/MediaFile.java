/*
 * Serializable media entry with image path, thumbnail path and id, plus selection and photo flags;
 * lists of it sort by date from highest to lowest through compareTo.
 */
package cn.norvobex.mm.bean;

import java.io.Serializable;

public class MediaFile implements Serializable, Comparable<MediaFile> {

    /**
     * Starts false with the no-arg constructor; the full constructor sets it from selected.
     */
    private boolean isSelected;

    private int date; // 日期

    private boolean isPhoto;

    private String size;// 文件大小

    public String imagePath;

    public String thumbnailPath;

    public String imageId;

    public MediaFile() {

    }

    /**
     * videoID is stored into imageId, and size is not set here, so it stays null until setSize.
     */
    public MediaFile(String imagePath, int date, boolean selected, boolean isPhoto, String thumbnailPath, String videoID) {
        super();
        this.imagePath = imagePath;
        this.date = date;
        this.isSelected = selected;
        this.isPhoto = isPhoto;
        this.thumbnailPath = thumbnailPath;
        this.imageId = videoID;
    }
    /**
     * Orders by date descending by comparing the other's date to this one: dates 5 and 9 give
     * Integer(9).compareTo(5) > 0, so the 5 entry sorts after the 9 one. Integer.compareTo avoids
     * subtraction overflow, and equal dates return 0, leaving their order to the sort.
     */
    @Override
    public int compareTo(MediaFile another) {
        return Integer.valueOf(another.getDate()).compareTo(Integer.valueOf(date));
    }
    public int getDate() {
        return date;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSize() {
        return size;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPhoto(boolean isPhoto) {
        this.isPhoto = isPhoto;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
