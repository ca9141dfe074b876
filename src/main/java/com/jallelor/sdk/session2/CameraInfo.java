/*
 * Declares accessors for a camera's preview Stream, a Listener carrying the Camera, and a Listener
 * carrying the list of supported Size values.
 */
package com.jallelor.sdk.session2;

import android.util.Size;

import com.jallelor.sdk.cameray.Camera;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import stream.Stream;

public interface CameraInfo {
    @NotNull
    Stream getPreview();

    @NotNull
    com.jallelor.sdk.state.Listener<Camera> getListener();

    @NotNull
    com.jallelor.sdk.state.Listener<List<Size>> getSupportedSizes();
}
