/*
 * Builds grid cells for a menu from two parallel arrays: an icon code and a label for each
 * position. Each cell shows its label and a background drawable picked by its icon code. Only the
 * label array sets the cell count, so icons must be at least as long as labels or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvonex.taxi.R;

public final class MenuGridAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
		
	private String[] labels = null;
	private int[] icons = null;	
	public MenuGridAdapter(Context context, int[] icons, String[] labels){
		//调用超类构造函数
		super();		
		
		//设置菜单项标签
		this.labels = labels;
		this.icons = icons;		
		
		//设置组件服务对象
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
	}

	@Override
	public int getCount() {		
		// The count follows labels only, while icons is indexed by the same positions.
		return this.labels == null ? 0 : this.labels.length;		
	}

	@Override
	public Object getItem(int position) {		
		// Returns the position itself, not the label, so callers get an Integer back.
		return position;			
	}

	@Override
	public long getItemId(int position) {		
		return position;		
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//当前列表项的视图对象
		View rowView = convertView;
		
		//列表项的界面特征对象
		MenuGridHolder viewHolder = null;
		
		if(rowView==null){
			//列表项视图对象为空
			rowView = inflater.inflate(R.drawable.main_item, null);	
			
			//按钮界面特征对象
			viewHolder = new MenuGridHolder(this);
			viewHolder.iconView = (ImageView) rowView.findViewById(R.id.ItemImage);
			
			viewHolder.labelView = (TextView)rowView.findViewById(R.id.ItemText);						
			
			//设置该视图对象的界面特征对象
			rowView.setTag(viewHolder);
		}else{//再次利用已经创建的视图对象，这样减少了对象的创建，节约的内存
			viewHolder = (MenuGridHolder) rowView.getTag();
		}
		
		Drawable drawable = null;
		// The icon is set on every call, so a recycled cell takes the icon of its new position.
		switch(icons[position]){
		// Codes 1 to 9 each pick their own drawable. For example, icons[2] == 3 gives the third
		// cell the zuche drawable. Any other code, 0 included, falls through to iconbackground.
		case 1:
			drawable = rowView.getResources().getDrawable(R.drawable.chuzuche);
			break;
		case 2:
			drawable = rowView.getResources().getDrawable(R.drawable.fancheng);
			break;
		case 3:
			drawable = rowView.getResources().getDrawable(R.drawable.zuche);
			break;
		case 4:
			drawable = rowView.getResources().getDrawable(R.drawable.daijia);
			break;
		case 5:
			drawable = rowView.getResources().getDrawable(R.drawable.pinche);
			break;
		case 6:
			drawable = rowView.getResources().getDrawable(R.drawable.hunche);
			break;
		case 7:
			drawable = rowView.getResources().getDrawable(R.drawable.siyong);
			break;
		case 8:
			drawable = rowView.getResources().getDrawable(R.drawable.gongyong);
			break;
		case 9:
			drawable = rowView.getResources().getDrawable(R.drawable.gengduo);
			break;
		default:
			drawable = rowView.getResources().getDrawable(R.drawable.iconbackground);
			break;
		}			
		// The icon is set as the view's background, not its image source. This call and
		// getDrawable are the deprecated calls that the SuppressWarnings on getView covers.
		viewHolder.iconView.setBackgroundDrawable(drawable);
		
		// The label is also rewritten on every call, so a recycled cell never keeps an old label.
		String label = this.labels[position];
		viewHolder.labelView.setText(label);
		
		return rowView;
	}
}
