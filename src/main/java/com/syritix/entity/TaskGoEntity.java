/*
 * Groups a status code, a message and a url with several other String fields and a list of
 * TaskPromptEntity items, all exposed through plain getters and setters. Values pass through
 * unchanged: unset Strings and the list read null, and status reads 0. toString renders every
 * field and calls each TaskPromptEntity's own toString for the list, which falls back to Object's
 * default form because that class does not override it.
 */
package com.syritix.entity;

import java.util.List;

public class TaskGoEntity {

    private String			prompt_type;

    private String			prompt_title;

    private String			prompt_code;

    /**
     * Primitive, so it is 0 when never set, unlike the String fields, which read null.
     */
    private int				status;

    private String			message;

    private String			url;

    private String			p2;

    private String			p3;

    /**
     * Null until setPrompt_data runs. The setter keeps the caller's list reference, so later edits
     * to that list show here.
     */
    private List<TaskPromptEntity>  prompt_data;

    public String getPrompt_type() {
        return prompt_type;
    }

    public void setPrompt_type(String prompt_type) {
        this.prompt_type = prompt_type;
    }

    public String getPrompt_title() {
        return prompt_title;
    }

    public void setPrompt_title(String prompt_title) {
        this.prompt_title = prompt_title;
    }

    public String getPrompt_code() {
        return prompt_code;
    }

    public void setPrompt_code(String prompt_code) {
        this.prompt_code = prompt_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getP2() {
        return p2;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public String getP3() {
        return p3;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public List<TaskPromptEntity> getPrompt_data() {
        return prompt_data;
    }

    public void setPrompt_data(List<TaskPromptEntity> prompt_data) {
        this.prompt_data = prompt_data;
    }

    /**
     * Built by hand, so a new field must be added here to appear in the output.
     */
    @Override
    public String toString() {
        return "TaskGoEntity{" +
                "prompt_type='" + prompt_type + '\'' +
                ", prompt_title='" + prompt_title + '\'' +
                ", prompt_code='" + prompt_code + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", url='" + url + '\'' +
                ", p2='" + p2 + '\'' +
                ", p3='" + p3 + '\'' +
                ", prompt_data=" + prompt_data +
                '}';
    }
}
