/*
 * Declares a contract of no-argument getters that hand out J_2 flows and I_2 signals for capture,
 * session and storage concerns, plus a reset method. Every getter is marked @NotNull, so
 * implementations must always return a value and callers need no null checks.
 */
package com.jallelor.sdk.state;

import org.jetbrains.annotations.NotNull;

import v8.I_2;
import v8.J_2;

public interface FlowSource {
    @NotNull J_2 getTimerFlow();
    @NotNull J_2 getFaceFlow();
    @NotNull J_2 getCaptureFlow();
    @NotNull J_2 getLivenessFlow();
    @NotNull J_2 getDetectionFlow();
    @NotNull J_2 getOverlayFlow();
    @NotNull J_2 getResultFlow();
    /**
     * From here through getImageSignal the getters return I_2 instead of J_2, so callers cannot
     * treat these results as the flows above.
     */
    @NotNull I_2 getFrameSignal();
    @NotNull I_2 getPreviewSignal();
    @NotNull I_2 getCameraSignal();
    @NotNull I_2 getFocusSignal();
    @NotNull I_2 getExposureSignal();
    @NotNull I_2 getZoomSignal();
    @NotNull I_2 getTorchSignal();
    @NotNull I_2 getOrientationSignal();
    @NotNull I_2 getRotationSignal();
    @NotNull I_2 getScaleSignal();
    @NotNull I_2 getSizeSignal();
    @NotNull I_2 getContrastSignal();
    @NotNull I_2 getSharpnessSignal();
    @NotNull I_2 getNoiseSignal();
    @NotNull I_2 getMotionSignal();
    @NotNull I_2 getTiltSignal();
    @NotNull I_2 getDepthSignal();
    @NotNull I_2 getQualitySignal();
    @NotNull I_2 getScoreSignal();
    @NotNull I_2 getThresholdSignal();
    @NotNull I_2 getStatusSignal();
    @NotNull I_2 getErrorSignal();
    @NotNull I_2 getImageSignal();

    @NotNull J_2 getSessionFlow();
    @NotNull J_2 getTokenFlow();
    @NotNull J_2 getHeaderFlow();
    @NotNull J_2 getBodyFlow();
    @NotNull J_2 getMetaFlow();
    @NotNull J_2 getStateFlow();
    @NotNull J_2 getConfigFlow();
    @NotNull J_2 getAuthFlow();
    @NotNull J_2 getRetryFlow();
    @NotNull J_2 getNetworkFlow();

    @NotNull J_2 getStorageFlow();
    @NotNull J_2 getUserFlow();
    @NotNull J_2 getLogFlow();
    /**
     * reset is the only member returning nothing, so its effect is not visible through its
     * signature.
     */
    void reset();
}
