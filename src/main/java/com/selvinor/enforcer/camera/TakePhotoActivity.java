/*
 * Shows the photo screen, asks for camera permission through Dexter and wires the toolbar back
 * arrow; the permission check runs asynchronously, so its result arrives later through the
 * listener, not in onCreate.
 */
package com.selvinor.enforcer.camera;

import app.activity.ClickHandler;

import app.base.BaseLocaleActivity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.karumi.dexter.Dexter;
import com.selvinor.enforcer.R;

import photo.PermissionCallback;

public final class TakePhotoActivity extends BaseLocaleActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById below, or the toolbar lookup returns null.
		setContentView(R.layout.activity_take_photo);

		Dexter.withContext(this).withPermission(android.Manifest.permission.CAMERA)
				.withListener(new PermissionCallback(this, 1))
				.check();

		((Toolbar) findViewById(R.id.toolbar_take_photo)).setNavigationOnClickListener(new ClickHandler(this, 2));
	}
}
