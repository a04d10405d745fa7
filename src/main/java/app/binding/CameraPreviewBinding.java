package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The camera screens' binding (barcode scanner, entry gate scanner): the preview, the overlay the
 * scan line sweeps (a plain View) and the controls bar (a LinearLayout) that gives its range.
 */
public final class CameraPreviewBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final ImageButton captureButton;
    public final PreviewView previewView;
    public final View overlayView;
    public final LinearLayout controlsLayout;

    public CameraPreviewBinding(ConstraintLayout rootView, ImageButton captureButton, PreviewView previewView, View overlayView, LinearLayout controlsLayout, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.captureButton = captureButton;
        this.previewView = previewView;
        this.overlayView = overlayView;
        this.controlsLayout = controlsLayout;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so $r8$classId never changes the result.
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
