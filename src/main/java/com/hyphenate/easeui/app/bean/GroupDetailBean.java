/*
 * Empty class with no fields, methods or declared supertype.
 */
package com.hyphenate.easeui.app.bean;

public class GroupDetailBean {
}
