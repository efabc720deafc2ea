/*
 * Shows a static service-terms page with a title bar whose back action is bound to this activity.
 * The activity registers with ActivityStack in onCreate and removes itself in onDestroy; onPause
 * and onResume only call the superclass.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;

/**
 * 
 * 服务条目页面
 *
 */
public class AboutServiceItem extends Activity {
    private TitleBar titleBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_service_items);
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(getResources().getString(R.string.service_item));
        titleBar.backListener(this);
        
        // Registration comes after the views are set up, and onDestroy undoes it.
        ActivityStack.addActivity(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
