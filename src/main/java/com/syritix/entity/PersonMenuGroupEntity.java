/*
 * Holds one menu group with the same icon, id, target, title and type strings as a single item,
 * plus a sub list of PersonMenuEntity children, giving a two-level menu of groups and items.
 */
package com.syritix.entity;

import java.util.List;

public class PersonMenuGroupEntity {

    String item_icon;
    String item_id;
    String item_target;
    String item_title;
    String item_type;

    /**
     * Null until setSub runs; getSub returns the stored list itself, not a copy.
     */
    List<PersonMenuEntity> sub ;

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

    public List<PersonMenuEntity> getSub() {
        return sub;
    }

    public void setSub(List<PersonMenuEntity> sub) {
        this.sub = sub;
    }
}
