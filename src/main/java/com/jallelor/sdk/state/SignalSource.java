/*
 * Declares a second non-null getter contract that mixes N_2 sinks, I_2 signals, J_2 flows and c0_2
 * sources typed to labels, bitmaps, session config, sizes and state enums.
 */
package com.jallelor.sdk.state;

import android.graphics.Bitmap;
import android.util.Size;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.session.SessionConfig;

import v8.I_2;
import v8.J_2;
import v8.N_2;
import v8.c0_2;

public interface SignalSource {
    @NotNull N_2 getFrameSink();
    @NotNull N_2 getBufferSink();
    @NotNull N_2 getBorderSink();
    @NotNull N_2 getMarkerSink();
    @NotNull N_2 getOverlaySink();
    @NotNull I_2 getDeviceSignal();
    @NotNull c0_2<String> getLabelSource();
    @NotNull N_2 getHintSink();
    @NotNull c0_2<Bitmap> getBitmapSource();
    @NotNull I_2 getSurfaceSignal();
    /**
     * getPreviewSource is typed to SessionConfig values.
     */
    @NotNull c0_2<SessionConfig> getPreviewSource();
    @NotNull I_2 getFailureSignal();
    @NotNull c0_2<Size> getSizeSource();
    @NotNull J_2 getSizeFlow();
    @NotNull c0_2<TypeInfo.Kind> getTypeSource();
    @NotNull com.jallelor.sdk.core.source.ValueSource getLongSource();
    @NotNull c0_2<com.jallelor.sdk.cameray.CameraState> getCameraSource();
    @NotNull c0_2<Dialog.State> getDialogSource();
    /**
     * These last four getters match FlowSource signatures exactly, so a class implementing both
     * interfaces satisfies each pair with one method.
     */
    @NotNull I_2 getImageSignal();
    @NotNull J_2 getSessionFlow();
    @NotNull J_2 getHeaderFlow();
    @NotNull J_2 getConfigFlow();

}
