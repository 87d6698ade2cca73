/*
 * Holds a text, a type and a select flag, all changeable through setters; select starts false and
 * both strings start null.
 */
package com.syritix.entity;

public class VoiceEntity {
    private String text;
    private String type;
    private boolean select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
