/*
 * Holds a single private name field with no accessors.
 */
package com.syritix.entity;

public class ReaderRecommend {

 private String name ;

}
