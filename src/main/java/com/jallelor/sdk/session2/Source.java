/*
 * Exposes a single Stream through getSource, annotated so implementations must not return null.
 */
package com.jallelor.sdk.session2;

import org.jetbrains.annotations.NotNull;

import stream.Stream;

public interface Source {
    @NotNull
    Stream getSource();
}
