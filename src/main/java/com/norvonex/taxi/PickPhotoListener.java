/*
 * A dialog option that closes the chooser dialog and opens the system gallery picker for any image
 * type; the chosen picture comes back to PersonalInfoActivity.onActivityResult.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Picks an image from the gallery; PersonalInfoActivity crops it under request code 1.
 */
final class PickPhotoListener implements DialogInterface.OnClickListener {
	final PersonalInfoActivity activity;

	PickPhotoListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The chooser is dismissed before the picker starts, so it is no longer showing when the
		// result returns.
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 1);
	}
}
