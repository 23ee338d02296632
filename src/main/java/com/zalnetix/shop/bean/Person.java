/*
 * Empty bean with only a no-argument constructor; it holds no data.
 */
package com.zalnetix.shop.bean;

/**
 * A person record; CunsdkListViewAdapter only creates one and never reads it, so it has no fields.
 */
public class Person {

	public Person() {

	}
}
