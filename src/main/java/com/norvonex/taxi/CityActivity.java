/*
 * Builds the city picker. onCreate reads the source page from the intent and fills the static
 * cities array from the local tbCity table, then gives that array to the list, the letter bar and
 * the search box. The list mixes letter headings with city names, and findCityPosition maps a
 * side-bar letter to a heading's index in that same array. selectCity sends the chosen name back
 * by writing into a static text view of the source page, or switches city when the picker was
 * opened from the main page.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvonex.taxi.adapter.CityAdapter;
import com.norvonex.taxi.adapter.CityListAdapter;
import com.norvonex.taxi.adapter.RightCharacterListView;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.DatabaseHelper;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.CitySwitcher;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 城市选择页面：按拼音首字母分组的城市列表、搜索框和当前定位城市。选中的城市交给打开本页的页面（extra "activity"）。
 */
public class CityActivity extends Activity {
	/**
	 * Heading letters for both the list and the side bar. Any first pinyin letter outside this
	 * set, such as I, O, U or V, is grouped under "#".
	 */
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z" };
	public static CityActivity instance;
	/**
	 * Static and read by findCityPosition; rebuilt by every onCreate.
	 */
	static String[] cities;
	String source;
	int state = 0;
	TextView hintText;
	Handler handler = new Handler();
	Runnable hideHintRunnable = new CityHintHideRunnable(this);
	ListView cityListView;
	AutoCompleteTextView searchEdit;
	TextView positionCityName;

	// 与CityClickListener相同：把城市交给来源页面并关闭；主页面则切换城市
	static void selectCity(CityActivity activity, String city) {
		// From the main page, choosing the city already in historycity skips the switch and only
		// closes the page. An unknown source returns without closing.
		if (activity.source.equals("MainActivity")) {
			if (!city.equals(PreferenceStore.getString("historycity", ""))) {
				new CitySwitcher(activity).switchCity(city);
				return;
			}
		} else if (activity.source.equals("RecruitCarActivity")) {
			RecruitCarActivity.cityView.setText(city);
		} else if (activity.source.equals("CarRentalActivity")) {
			RentalCarActivity.cityText.setText(city);
		} else if (activity.source.equals("SearchActivity")) {
			SearchActivity.cityText.setText(city);
		} else if (activity.source.equals("ReturnCarActivity")) {
			ReturnCarActivity.cityView.setText(city);
		} else {
			return;
		}
		activity.finish();
	}

	// 字母分组标题在列表中的位置；没有该字母时取其后的第一个分组
	static int findCityPosition(String letter) {
		for (int i = 0; i < cities.length; i++) {
			// "#" sorts before every capital letter, so findCityPosition("#") gives the first
			// heading. For "I", with headings H and J present, it returns J's index.
			if (Arrays.asList(LETTERS).contains(cities[i]) && cities[i].compareTo(letter) >= 0) {
				return i;
			}
		}
		// If no heading is at or after the letter, the last row is chosen, e.g. for "Z" when the
		// list has no Z heading. An empty list gives -1.
		return cities.length - 1;
	}

	// tbCity中的城市按拼音排序，每个首字母前插入分组标题
	private void loadCities() {
		List<String> list = new ArrayList<String>();
		DatabaseHelper helper = new DatabaseHelper(this);
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select upper(substr(pinyin,1,1)),replace(replace(replace(name,'市',''),'区',''),'县','') from tbCity order by pinyin", null);
		String group = null;
		while (cursor.moveToNext()) {
			// Rows whose first character lies outside LETTERS, including digits, fall under "#".
			String letter = Arrays.asList(LETTERS).contains(cursor.getString(0)) ? cursor.getString(0) : "#";
			// A heading is added each time the letter differs from the previous row's letter; e.g.
			// rows A, A, B give A, city, city, B, city.
			if (!letter.equals(group)) {
				list.add(letter);
				group = letter;
			}
			list.add(cursor.getString(1));
		}
		cursor.close();
		helper.close();
		cities = list.toArray(new String[list.size()]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		ActivityStack.addActivity(this);
		instance = this;
		source = getIntent().getStringExtra("activity");

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("选择城市");
		titleBar.backListener(this);

		positionCityName = (TextView) findViewById(R.id.position_city_name);
		positionCityName.setText(PreferenceStore.getString("city", ""));
		positionCityName.setOnClickListener(new CityNameClickListener(this));

		searchEdit = (AutoCompleteTextView) findViewById(R.id.etCitySearch);
		searchEdit.setAdapter(new CityAdapter(this, null));
		searchEdit.setOnItemClickListener(new CityItemClickListener(this));

		hintText = (TextView) findViewById(R.id.tvLetterHint);
		// Must run before the list adapter is built, because the adapter takes the cities array as
		// it is at this point.
		loadCities();
		cityListView = (ListView) findViewById(R.id.lvCity);
		cityListView.setAdapter(new CityListAdapter(this, cities, source, this));

		RightCharacterListView letterBar = (RightCharacterListView) findViewById(R.id.rclLetters);
		letterBar.setSections(LETTERS);
		letterBar.setOnSectionChangeListener(new CityLetterSelectListener(this));
	}

	/**
	 * The search box's adapter was created in onCreate with a null cursor; it is closed here,
	 * before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		((CityAdapter) searchEdit.getAdapter()).close();
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}
