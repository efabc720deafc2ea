/*
 * Click handler for the wedding car list screen, chosen by view id. The "more" row loads the next
 * page. The left title button closes the screen. The right title button opens ReleaseWeddingCar.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;

final class WeddingCarClickListener implements View.OnClickListener{
    final WeddingCarActivity activity;
    
    WeddingCarClickListener(WeddingCarActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Built on every click, but only the right title button uses it.
        Intent intent = new Intent();
      
        switch(view.getId()){
        
        case R.id.rl_more:
            WeddingCarActivity.loadMore(activity);
            break;
        case R.id.title_left_button:
            activity.finish();
            break;
        case R.id.title_right_button:
            intent.setClass(activity, ReleaseWeddingCar.class);
            activity.startActivity(intent);
            break;
        }
    }

}
