/*
 * Callback that PopuContent's confirm button runs instead of its type-based actions.
 */
package com.quavalor.product.tools;

public abstract class Result {
	/**
	 * 点击确认按钮后的回调
	 */
	public abstract void result();

}
