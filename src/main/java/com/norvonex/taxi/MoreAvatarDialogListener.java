/*
 * Acts on the avatar source picked in a dialog: item 0 opens the camera and item 1 the image
 * gallery, and each closes the dialog before launching.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class MoreAvatarDialogListener implements DialogInterface.OnClickListener{
	final MoreActivity activity;
	MoreAvatarDialogListener(MoreActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,int which){
		switch(which){
			case 0:
				dialog.dismiss();
				Intent captureIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request codes 1 for the camera and 2 for the gallery let MoreActivity tell the
				// two returned results apart.
				activity.startActivityForResult(captureIntent, 1);
				break;
			case 1:
				dialog.dismiss();
				Intent pickIntent=new Intent(Intent.ACTION_PICK,null);
				pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(pickIntent, 2);
				break;
		}
	}
}
