/*
 * Public-field holder with no methods; cycle defaults to 0 and the Strings to null.
 */
package com.syritix.entity;

/**
 * 弹窗数据实体
 */
public class popupWindowEntity {

	public String type;
	public int cycle;
	public String title;
	public String lasttime;

}
