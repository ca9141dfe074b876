/*
 * Groups non-null accessors for a Frame config, a Timer2, separate output and input Streams, and a
 * Preview camera.
 */
package com.jallelor.sdk.session2;

import org.jetbrains.annotations.NotNull;

import stream.Stream;

public interface Settings2 {
    @NotNull
    com.jallelor.sdk.state.Frame getConfig();

    @NotNull
    com.jallelor.sdk.state.Timer2 getTimer();

    @NotNull
    Stream getOutput();

    @NotNull
    Stream getInput();

    @NotNull
    com.jallelor.sdk.state.Preview getCamera();
}
