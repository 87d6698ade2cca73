package com.syritix.exception;

/**
 * 请求失败时服务器在 hs_status 头里带回的提示
 */
public class MessageEntity {
    public String message;
}
