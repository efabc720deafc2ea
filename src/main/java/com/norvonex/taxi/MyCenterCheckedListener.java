/*
 * Starts LocService when the switch is turned on and stops it when the switch is turned off, using
 * an explicit intent built from the activity; under Android's rules, starting a service that is
 * already running does not create a second one.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.widget.CompoundButton;

import com.norvonex.taxi.services.LocService;

final class MyCenterCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final MyCenterActivity activity;

	MyCenterCheckedListener(MyCenterActivity paramMyCenterActivity)
	{
		activity = paramMyCenterActivity;
	}

	public final void onCheckedChanged(CompoundButton paramCompoundButton,
	        boolean paramBoolean)
	{
		Intent localIntent = new Intent(activity, LocService.class);
		if (paramBoolean)
		{
			activity.startService(localIntent);
		}
		else activity.stopService(localIntent);
	}
}
