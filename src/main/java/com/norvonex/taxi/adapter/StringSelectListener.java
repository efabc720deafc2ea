/*
 * Callback that receives one selected string through onSelected.
 */
package com.norvonex.taxi.adapter;

public interface StringSelectListener {

	public void onSelected(String str);
}
