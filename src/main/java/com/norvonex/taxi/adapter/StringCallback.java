/*
 * A single-method callback through which a caller is handed a result as a string.
 */
package com.norvonex.taxi.adapter;

/**
 * 以字符串形式返回结果的回调接口
 */

public interface StringCallback {
	public abstract void onResult(String result);
}
