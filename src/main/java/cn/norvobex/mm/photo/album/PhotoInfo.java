/*
 * A serializable record of one photo: id, title, file path and whether it is selected.
 */
package cn.norvobex.mm.photo.album;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    public String id;
    public String title;
    public String path;
    public boolean selected = false;
}
