/*
 * Starts the service-terms screen through its whole lifecycle and checks that the title bar shows
 * the service_item string.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutServiceItemTest {

	@Test
	public void showsTheServiceTermsTitle() {
		// setup() runs create, start and resume, so the title has been set before it is read.
		AboutServiceItem activity = Robolectric.buildActivity(AboutServiceItem.class).setup().get();
		TextView title = activity.findViewById(R.id.title_text);
		assertEquals(activity.getString(R.string.service_item), title.getText().toString());
	}
}
