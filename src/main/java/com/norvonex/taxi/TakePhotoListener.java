/*
 * A dialog option that closes the chooser dialog and starts the camera app, asking it to write the
 * full image to a fixed file in the external storage root; the result returns to
 * PersonalInfoActivity.onActivityResult.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo into xiaoma.jpg on the SD card; PersonalInfoActivity crops it under request code 2.
 */
final class TakePhotoListener implements DialogInterface.OnClickListener {
	final PersonalInfoActivity activity;

	TakePhotoListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Because EXTRA_OUTPUT is set, the picture is read from this path afterwards rather than
		// from the result intent, and each new shot overwrites the previous file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/xiaoma.jpg")));
		activity.startActivityForResult(intent, 2);
	}
}
