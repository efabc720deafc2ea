/*
 * Applies a spinner choice on the wedding car screen to one of four filter fields: vehicle type,
 * district, color or fineness. It then starts a WeddingCarReloadTask. Each spinner's "no limit"
 * entry maps to an empty string, which clears that filter. Fields set by earlier choices keep
 * their values, so the filters combine.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.util.AppLog;

final class WeddingCarFilterListener implements AdapterView.OnItemSelectedListener{
    final WeddingCarActivity activity;
    
    WeddingCarFilterListener(WeddingCarActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // While loading is set, selections change no filter and start no reload.
        if(activity.loading){
            return;
        }
        
        // Created before the switch, so a spinner with none of the four ids still triggers a
        // reload with the filters unchanged.
        WeddingCarReloadTask task = new WeddingCarReloadTask(activity);  
        
        switch(parent.getId()){
        case R.id.spType:
            String type = activity.typeSpinner.getSelectedItem().toString();
            // Choosing the any-type entry sets vehicleType to "". Choosing a concrete type stores
            // its label as shown.
            if(type.equals("车型不限")){
                activity.vehicleType = "";
            }else{
                activity.vehicleType = type;
            }
        break;
        case R.id.spDistrict:
            String district = activity.districtSpinner.getSelectedItem().toString();
            // The same rule applies to district: the any-district entry gives "", and other
            // entries are kept as is.
            if(district.equals("区域不限")){
                activity.district = "";
            }else{
                activity.district = district;
            }
        break;
        case R.id.spColor:
            String color = activity.colorSpinner.getSelectedItem().toString();
            // Color follows the same pattern: the any-color entry becomes "".
            if(color.equals("颜色不限")){
                activity.color = "";
            }else{
                activity.color = color;
            }
        break;
        case R.id.spFineness:
           String fineness = activity.finenessSpinner.getSelectedItem().toString();
           // Fineness follows the same pattern: the any-condition entry becomes "".
           if(fineness.equals("成色不限")){
               activity.fineness = "";
           }else{
               activity.fineness = fineness;
           }
        break;
        }
        
      
     // Logs all four filters and the current page index.
     AppLog.debug("WeddingCarActivity", "vehicleType:" + activity.vehicleType + " color:" + activity.color 
             + " district:" + activity.district + "  fineness:" + activity.fineness + "  pageIndex:"+WeddingCarActivity.pageIndex);
     
     // A new task is started for every accepted selection.
     task.execute();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
        
    }

}
