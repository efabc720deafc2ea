/*
 * Caches the content text view of one route-step row for RouteStepAdapter.
 */
package com.norvonex.taxi.adapter;

import android.widget.TextView;

final class RouteStepViewHolder {

	public TextView content;

}
