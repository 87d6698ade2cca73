/*
 * Holds one ranking entry in public fields that the single constructor sets, and builds a full
 * cover URL from relative image paths.
 */
package com.syritix.entity;

/**
 *  排行榜实体类
 */
public class RankListEntity {
    // 书籍id
	public int bookid;

    // 以 "/book" 开头的相对地址补全为完整地址
    public String getImgUrl() {
            // For example, an imageurl of "/book/1.jpg" gets the fixed host prefixed, while any
            // other value, such as an already absolute URL, is returned unchanged.
            if (imageurl.startsWith("/book")) {
                return "http://www.bookhost.example" + imageurl;
            } else {
                return imageurl;
            }
    }

    public String getBookName () {
        return name;
    }

	// 书籍名称
	public String name;

	// 作者
	public String author;

	// 简介
	public String information;

	public int rownum;

	public int ratingcount;

	// 分类id
	public int category_id;

	// 评分
	public double ratingpoint;

	// 图片地址
	public  String imageurl;

	public int yestodayrank;

    // 书籍连载状态
    public String isfinished;

    /**
     * The constructor does not set this field, so it stays null unless assigned directly.
     */
    public String  intro;

	public RankListEntity(String name, String author, String information, int bookid, int rownum,
                          int ratingcount, int category_id, double ratingpoint, String imageurl,
                          int yestodayrank, String isfinished) {
		super();
        this.bookid = bookid;
		this.name = name;
		this.author = author;
		this.information = information;
		this.rownum = rownum;
		this.ratingcount = ratingcount;
		this.category_id = category_id;
		this.ratingpoint = ratingpoint;
		this.imageurl = imageurl;
		this.yestodayrank = yestodayrank;
		this.isfinished = isfinished;
	}
}
