/*
 * Binds WeddingCarInfo objects to the carpool_list_item row layout. Recycled rows are reused
 * through WeddingCarViewHolder tags, so each row's views are looked up once. A null list gives no
 * rows, and getItem returns null. The list is held by reference, so appended items show up after
 * notifyDataSetChanged.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.app.AppHelper;
import com.norvonex.taxi.entity.WeddingCarInfo;

import java.util.List;

/*
 * 婚车列表适配器
 * */
public final class WeddingCarAdapter extends BaseAdapter {

	/**
	 * Holds WeddingCarInfo objects, cast at bind time. A null list gives zero rows.
	 */
	List items = null;

	Context context;

	public WeddingCarAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	/*
	 * 获取列表项数量
	 */
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	/*
	 * 单个列表项内容
	 */
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	/*
	 * 列表项ID
	 */
	public long getItemId(int position) {
		// Uses the position as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		WeddingCarViewHolder holder = null;
		// Views are looked up once, when a row is inflated, and kept in the holder for recycled
		// rows.
		if (convertView == null) {

			// Reuses the carpool row layout. tvCarpoolType shows type and colour, and tvStartpoint
			// shows the business text.
			view = LayoutInflater.from(this.context).inflate(
					R.drawable.carpool_list_item, null);

			holder = new WeddingCarViewHolder();

			holder.addTimeText = (TextView) view.findViewById(R.id.tvAddTime);
			holder.startText = (TextView) view
					.findViewById(R.id.tvStartpoint);

			holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
			holder.typeText = (TextView) view.findViewById(R.id.tvCarpoolType);

			view.setTag(holder);
		} else {

			view = convertView;
			holder = (WeddingCarViewHolder) view.getTag();

		}

		// Every element must be a WeddingCarInfo, or this cast throws ClassCastException.
		WeddingCarInfo weddingCar = (WeddingCarInfo) items.get(position);
		
		// Shows the title and "vehicleType(color)"; the list rows carry no contact or phone.
		holder.titleText.setText(weddingCar.getTitle());
		// For example, type "X" with colour "白" shows "X(白)". A null colour shows "X(null)".
		holder.typeText.setText(weddingCar.getVehicleType() + "("
				+ weddingCar.getColor() + ")");
		holder.addTimeText.setText(AppHelper.formatTimeAgo(weddingCar
				.getAddTime()));
		holder.startText.setText(weddingCar.getBusiness());

		return view;
	}

}
