/*
 * Ties the device camera to a CustomCameraView surface's lifecycle. surfaceCreated opens the
 * camera, sets the display orientation and attaches the view's holder. surfaceChanged starts the
 * preview, and surfaceDestroyed stops and releases the camera. All three share view.camera, so
 * creation must come first.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {

    final CustomCameraView view;

    CameraSurfaceCallback(CustomCameraView view) {
        this.view = view;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        android.hardware.Camera.Parameters parameters = view.camera.getParameters();
        parameters.setPreviewSize(width, height);
        parameters.setPictureFormat(ImageFormat.JPEG);
        view.camera.startPreview();

    }

    public final void surfaceCreated(SurfaceHolder holder) {
        view.camera = Camera.open();
        int rotation;
        // Portrait needs the preview turned 90 degrees, and ROTATION_270 needs 180.
        if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.camera.setDisplayOrientation(90);
        } else {
            // In landscape, any rotation other than ROTATION_270 keeps the camera's default
            // orientation.
            rotation = ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_270) {
                view.camera.setDisplayOrientation(180);
            }
        }

        try {
            // Errors are printed rather than thrown, so surfaceChanged still runs afterwards.
            view.camera.setPreviewDisplay(view.holder);

        } catch (RuntimeException e) {
            System.out.println(e);
        } catch (Throwable e) {
            System.out.println(e);
        }

    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        view.camera.stopPreview();
        // After release, view.camera must not be used again until the next surfaceCreated opens a
        // new camera.
        view.camera.release();

    }

}
