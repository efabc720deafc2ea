/*
 * Handles a tap on a city name by branching on the adapter's source string. For most sources it
 * writes the chosen city into a static TextView on the calling screen's activity class, then
 * finishes the city list activity. When the source is MainActivity it compares the city with the
 * one stored under historycity. A match only closes the list; any other city is handed to
 * CitySwitcher.
 */
package com.norvonex.taxi.adapter;

import android.view.View;

import com.norvonex.taxi.RecruitCarActivity;
import com.norvonex.taxi.RentalCarActivity;
import com.norvonex.taxi.ReturnCarActivity;
import com.norvonex.taxi.ReturnCarCheck;
import com.norvonex.taxi.SearchActivity;
import com.norvonex.taxi.util.CitySwitcher;
import com.norvonex.taxi.util.PreferenceStore;

final class CityClickListener implements View.OnClickListener{
	
	/**
	 * Keeps the adapter, for its source, activity and context, and the city text of the row this
	 * listener is attached to.
	 */
	CityClickListener(CityListAdapter adapter, String city){
		this.adapter = adapter;
		this.city = city;
	}
	
    /**
     * Sources are matched by exact string equality. A source that matches no branch leaves the
     * click with no effect.
     */
    @Override
    public void onClick(View v) {
    	//切换城市
        //调用父类finish，在recruit、query、return和search活动中
    	if(adapter.source.equals("RecruitCarActivity")){            		
    		RecruitCarActivity.cityView.setText(city);
    		adapter.activity.finish();
    	}
    	else if(adapter.source.equals("CarRentalActivity")){
    		RentalCarActivity.cityText.setText(city);
    		adapter.activity.finish();
    	}
    	else if(adapter.source.equals("ReturnCarCheck_ReturnCity")){
    		ReturnCarCheck.returnCityText.setText(city);
    		adapter.activity.finish();
    	}
    	else if(adapter.source.equals("ReturnCarCheck_CurrentCity")){
    		
    	}
		else if(adapter.source.equals("SearchActivity")){
			SearchActivity.cityText.setText(city);
			adapter.activity.finish();
		}
    	else if(adapter.source.equals("ReturnCarActivity")){
    		ReturnCarActivity.cityView.setText(city);
    		adapter.activity.finish();
    	}
    	//切换城市
    	else if(adapter.source.equals("MainActivity")){            		
    		// A city equal to the stored one only closes the list. A different city goes to
    		// CitySwitcher, and this branch does not call finish itself.
    		String currentcity = PreferenceStore.getString("historycity", "");
    		if(city.equals(currentcity))
    			adapter.activity.finish();    				
    		else{
    			CitySwitcher cs = new CitySwitcher(adapter.context);
    			cs.switchCity(city);
    		}
    	}
    }
    
    final CityListAdapter adapter;
    private final String city;
}
