/*
 * Serializable root for the beans below, pinning its own serialVersionUID instead of a computed
 * one.
 */
package com.hyphenate.easeui.app.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 8872590260474746706L;
}
