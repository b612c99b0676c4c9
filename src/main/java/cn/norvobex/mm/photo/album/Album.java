/*
 * Holds one photo album: its folder name, a photo count and the album's photos.
 */
package cn.norvobex.mm.photo.album;

import java.util.List;

public class Album {
    public String folderName;
    public int count = 0;
    public List<PhotoInfo> photos;
}
