/*
 * Opens DetailWeddingCarActivity for the tapped wedding car, passing its id under the key "id".
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.WeddingCarInfo;

final class WeddingCarItemClickListener implements AdapterView.OnItemClickListener{
    final WeddingCarActivity activity;
    
    WeddingCarItemClickListener(WeddingCarActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as an index into the static list, so list rows must
        // match that list's order.
        WeddingCarInfo item = (WeddingCarInfo) WeddingCarActivity.weddingCarList.get(position);
        
        Intent intent = new Intent(activity,DetailWeddingCarActivity.class);
        intent.putExtra("id", item.getId());
        
        activity.startActivity(intent);
    }

}
