/*
 * Holds one menu item with icon, id, target, title, type and subtitle strings, a red-point flag
 * and a left icon resource id. The fields have package-private access, so classes in the same
 * package can read and write them directly as well as through the getters and setters.
 */
package com.syritix.entity;

public class PersonMenuEntity {

    String item_icon;
    String item_id;
    String item_target;
    String item_title;
    String item_type;
    String item_subtitle ;

    /**
     * Reads the flag field declared further down; Java resolves fields wherever they are declared
     * in the class.
     */
    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    boolean isShowRedPoint ;
    /**
     * 对应左边的图片资源
     */
    int leftIcon ;

    @Override
    public String toString() {
        // Labels item_subtitle as item_subTitle in the output, and includes the flag and the icon
        // id.
        return "PersonMenuEntity{" +
                "item_icon='" + item_icon + '\'' +
                ", item_id='" + item_id + '\'' +
                ", item_target='" + item_target + '\'' +
                ", item_title='" + item_title + '\'' +
                ", item_type='" + item_type + '\'' +
                ", item_subTitle='" + item_subtitle + '\'' +
                ", isShowRedPoint=" + isShowRedPoint +
                ", leftIcon=" + leftIcon +
                '}';
    }

    /**
     * Returns the int resource id, which is 0 when never set.
     */
    public int getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

    public String getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(String item_icon) {
        this.item_icon = item_icon;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_target() {
        return item_target;
    }

    public void setItem_target(String item_target) {
        this.item_target = item_target;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_subtitle() {
        return item_subtitle;
    }

    public void setItem_subtitle(String item_subtitle) {
        this.item_subtitle = item_subtitle;
    }
}
