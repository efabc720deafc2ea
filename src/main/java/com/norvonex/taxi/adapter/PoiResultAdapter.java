/*
 * Turns one page of a Baidu map POI search result into list rows. The constructor copies each POI
 * on the current page into a name/address map, stores its GeoPoint at the same index in a parallel
 * list, and writes the page label. getView reads both lists by position and hands name, address
 * and point to a PoiItemClickListener. That listener also reads searchType, context and
 * application from this adapter.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.norvonex.taxi.R;
import com.norvonex.taxi.app.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *ListView适配器：使用Map列表存放poi检索结果
 *选择地址结果列表
 */
public final class PoiResultAdapter extends BaseAdapter {

	/**
	 * Read by PoiItemClickListener to decide what choosing an address does.
	 */
	int searchType=0;
	private List poiMaps;//显示信息列表
	/**
	 * Kept index-aligned with poiMaps; entry i is the location shown in row i.
	 */
	private List poiPoints;//显示列表项中的信息对应的点
	private LayoutInflater inflater;
	Context context;

	MyApplication application;

	/**
	 * 构造适配器，填充数据
	 * @param res 检索结果
	 * @param context 上下文
	 * @param tvPageInfo 页码标签
	 */
	public PoiResultAdapter(MKPoiResult res, Context context, TextView tvPageInfo,int searchType){
		poiMaps = new ArrayList();
		poiPoints = new ArrayList();
		int poiNumber = res.getNumPois();
		
		this.searchType = searchType;
		int currentNumPois = res.getCurrentNumPois();
		

		// getNumPois is the total over all pages, while the loop runs over getCurrentNumPois, the
		// POIs on this page; a total of zero leaves both lists empty.
		if(poiNumber > 0){

			for(int i=0; i < currentNumPois; i++){
				Map<String,Object> map=new HashMap<String, Object>();
				MKPoiInfo curPoi = res.getPoi(i);
				// getView reads only the "name" and "address" keys of each map.
				map.put(curPoi.name, curPoi.address + curPoi.city);
				map.put("name", curPoi.name);
				map.put("address", curPoi.address);
				poiPoints.add(curPoi.pt);
				poiMaps.add(map);
			}
		}

		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The application context must be a MyApplication, or this cast throws.
		application = (MyApplication) context.getApplicationContext();
		// getPageIndex is zero-based, so the first of 3 pages is labelled as page 1 of 3.
		tvPageInfo.setText("第" + (res.getPageIndex()+1) + "页/共" + res.getNumPages() + "页");
	}

	@Override
	public int getCount() {
		return poiMaps.size();
	}

	@Override
	public Object getItem(int position) {
		return poiMaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; every text, icon and listener is set again below, so nothing
		// from the previous POI remains.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.li_poi_result, null);
		}

		Map<String, String> curMap=null;
		if(poiMaps!=null){
			curMap = (Map<String, String>)poiMaps.get(position);
			GeoPoint curPoint = (GeoPoint)poiPoints.get(position);
			String name = curMap.get("name").toString();
			String address = curMap.get("address").toString();

			LinearLayout llAddress = (LinearLayout) convertView.findViewById(R.id.llAddress);
			TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
			TextView tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
			tvName.setText(name);
			tvAddress.setText(address);

			Drawable icon = null;
			ImageView markIcon = (ImageView) convertView.findViewById(R.id.mark);
			icon = convertView.getResources().getDrawable(R.drawable.icon_marka);
			// Positions 0 to 9 get icon_marka through icon_markj in order; position 10 or higher
			// keeps the icon_marka set just above.
			switch(position){
			case 0:
				icon = convertView.getResources().getDrawable(R.drawable.icon_marka);
				break;

			case 1:
				icon = convertView.getResources().getDrawable(R.drawable.icon_markb);
				break;

			case 2:
				icon = convertView.getResources().getDrawable(R.drawable.icon_markc);
				break;

			case 3:
				icon = convertView.getResources().getDrawable(R.drawable.icon_markd);
				break;

			case 4:
				icon = convertView.getResources().getDrawable(R.drawable.icon_marke);
				break;

			case 5:
				icon = convertView.getResources().getDrawable(R.drawable.icon_markf);
				break;

			case 6:
				icon = convertView.getResources().getDrawable(R.drawable.icon_markg);
				break;

			case 7:
				icon = convertView.getResources().getDrawable(R.drawable.icon_markh);
				break;

			case 8:
				icon = convertView.getResources().getDrawable(R.drawable.icon_marki);
				break;

			case 9:
				icon = convertView.getResources().getDrawable(R.drawable.icon_markj);
				break;
			}//end of switch

			markIcon.setImageDrawable(icon);

			ImageButton navi = (ImageButton) convertView.findViewById(R.id.imgbtnGoto);

			// One listener serves both the go-there button and the address area; it tells them
			// apart by view id.
			PoiItemClickListener poiNaviListener = new PoiItemClickListener(this, name, address, curPoint);
			
			navi.setOnClickListener(poiNaviListener);
			llAddress.setOnClickListener(poiNaviListener);
		}

		return convertView;
	}

}
