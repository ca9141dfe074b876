/*
 * Exposes a session's Preview as its info and its state as a Stream, both annotated non-null.
 */
package com.jallelor.sdk.session2;

import org.jetbrains.annotations.NotNull;

import stream.Stream;

public interface Session {
    @NotNull
    com.jallelor.sdk.state.Preview getInfo();

    @NotNull
    Stream getState();
}
