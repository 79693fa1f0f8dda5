package com.microblink.fragment.overlay;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.Entity;

import java.io.IOException;

/**
 * The overlay of a scan screen. It shows the camera preview and runs the scan's entities on each
 * camera frame through the recognition engine, one step after another.
 */
public class ScanningOverlay implements Camera.PreviewCallback, SurfaceHolder.Callback {

    @NonNull
    private final Entity<?>[] scanSteps;
    @NonNull
    private final Runnable onScanDone;
    @NonNull
    private final SurfaceView view;
    private int currentStep;
    @Nullable
    private Camera camera;
    @Nullable
    private SurfaceHolder surfaceHolder;

    /**
     * @param scanSteps  the entities to run, one a step; a recognized frame ends its step
     * @param onScanDone run once the last step has recognized a frame
     */
    public ScanningOverlay(@NonNull Context context, @NonNull Entity<?>[] scanSteps, @NonNull Runnable onScanDone) {
        this.scanSteps = scanSteps;
        this.onScanDone = onScanDone;
        view = new SurfaceView(context);
        view.getHolder().addCallback(this);
    }

    /**
     * @return the view that shows the camera preview
     */
    @NonNull
    public View getView() {
        return view;
    }

    /**
     * Opens the camera and starts delivering its frames to the scan.
     */
    public void resume() {
        camera = Camera.open();
        camera.setPreviewCallback(this);
        startPreview();
    }

    /**
     * Stops the scan's frames and releases the camera to other apps.
     */
    public void pause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Nullable
    Camera getCamera() {
        return camera;
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        if (currentStep < scanSteps.length && recognizeFrame(frame, scanSteps[currentStep])) {
            currentStep++;
            if (currentStep == scanSteps.length) {
                onScanDone.run();
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceHolder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    // The camera delivers preview frames only once it shows them on a surface.
    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot show the camera preview", e);
        }
        camera.startPreview();
    }

    /**
     * Runs the given entities on one camera frame; their results take what the engine read.
     *
     * @return whether the engine recognized anything in the frame.
     */
    static boolean recognizeFrame(@NonNull byte[] frame, @NonNull Entity<?>... entities) {
        long[] nativeContexts = new long[entities.length];
        for (int i = 0; i < entities.length; i++) {
            nativeContexts[i] = entities[i].getNativeContext();
        }
        return nativeRecognize(nativeContexts, frame);
    }

    private static native boolean nativeRecognize(long[] entityNativeContexts, byte[] frame);
}
