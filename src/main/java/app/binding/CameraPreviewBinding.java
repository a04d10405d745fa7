/*
 * Bundles a camera screen's views: a ConstraintLayout root, a capture ImageButton, a CameraX
 * PreviewView, a further plain View and a LinearLayout held as confirmButton; getRoot returns the
 * root for any $r8$classId.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CameraPreviewBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final ImageButton captureButton;
    public final PreviewView previewSurface;
    /**
     * Typed only as View, so a caller needing a specific widget type must cast this field itself.
     */
    public final View cameraPreview;
    public final LinearLayout confirmButton;

    public CameraPreviewBinding(ConstraintLayout rootView, ImageButton captureButton, PreviewView previewSurface, View cameraPreview, LinearLayout confirmButton, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.captureButton = captureButton;
        this.previewSurface = previewSurface;
        this.cameraPreview = cameraPreview;
        this.confirmButton = confirmButton;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so the stored id has no effect here.
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
