/*
 * Runnable whose type field picks one of several deferred actions over a holder, a source object
 * and an int index. Type 0 handles one input of a CombinedFuture finishing. Types 1 and 2 deliver
 * activity results through a registry, 3 passes an intent to a sink, 4 posts a foreground
 * notification, and any other type settles a bottom sheet.
 */
package app.adapters;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import androidx.activity.result.ActivityResultRegistry;
import androidx.work.impl.foreground.SystemForegroundService;

import com.combateafraude.documentdetector.controller.utils.a_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetSettling;

import app.analytics.CameraHelper;

import app.intents.IntentSink;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatchTask implements Runnable {
    /**
     * Set to 3 or 5 by the typed constructors, and freely by the generic one.
     */
    public final int type;
    public final int index;
    public final Object holder;
    public final Object source;

    public DispatchTask(int index, Intent intent, IntentSink intentSink) {
        this.type = 3;
        this.source = intentSink;
        this.holder = intent;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ListenableFuture input = (ListenableFuture)this.source;
                CombinedFuture combinedFuture = (CombinedFuture)this.holder;
                AtomicInteger countdown = combinedFuture.countdown;
                ArrayList results = combinedFuture.results;
                ListenableFuture delegate = combinedFuture.delegate;
                // Once the combined future is done or its results are gone, the input is ignored
                // and not counted down.
                if (delegate.isDone() || results == null) {
                    a_2.p("Future was done before all dependencies completed", combinedFuture.allMustSucceed);
                    return;
                }
                try {
                    a_2.p("Tried to set value from future which is not done", input.isDone());
                    // The value is stored at this input's own index, so completion order does not
                    // matter.
                    results.set(this.index, FutureCallbacks.getDone(input));
                } catch (CancellationException e) {
                    // Only in all-must-succeed mode does a failed or cancelled input affect the
                    // whole; otherwise its slot stays null.
                    if (combinedFuture.allMustSucceed) {
                        combinedFuture.cancel(false);
                    }
                } catch (ExecutionException e) {
                    if (combinedFuture.allMustSucceed) {
                        combinedFuture.callback.onFailure(e.getCause());
                    }
                } catch (RuntimeException e) {
                    if (combinedFuture.allMustSucceed) {
                        combinedFuture.callback.onFailure(e);
                    }
                } catch (Error err) {
                    // An Error is reported even when partial failures are tolerated.
                    combinedFuture.callback.onFailure(err);
                } finally {
                    // Every outcome counts down; the last one delivers the collected results.
                    int count = countdown.decrementAndGet();
                    a_2.p("Less than 0 remaining futures", count >= 0);
                    // The last completion delivers a copy, so later changes to the slots do not
                    // reach the callback. With three inputs where the second fails and
                    // allMustSucceed is false, the callback gets [a, null, c].
                    if (count == 0) {
                        ArrayList finalResults = combinedFuture.results;
                        if (finalResults != null) {
                            combinedFuture.callback.onSuccess(new ArrayList<>(finalResults));
                        } else {
                            a_2.p(null, delegate.isDone());
                        }
                    }
                }
                return;
            }
            case 1: {
                Object target = ((CameraHelper)this.source).target;
                ((ActivityResultRegistry)this.holder).dispatchResult(this.index, target);
                return;
            }
            case 2: {
                // Reports a failed intent-sender launch as a cancelled result, carrying the
                // exception as an extra.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException)this.source);
                ((ActivityResultRegistry)this.holder).dispatchResult(this.index, Activity.RESULT_CANCELED, intent);
                return;
            }
            case 3: {
                ((IntentSink)this.source).accept((Intent)this.holder, this.index);
                return;
            }
            case 4: {
                ((SystemForegroundService)this.holder).notify(this.index, (Notification)this.source);
                return;
            }
        }
        // Type 5 and any unlisted type reach here.
        BottomSheetSettling.L((BottomSheetBehavior)this.holder, (View)this.source, this.index, false);
    }

    public DispatchTask(BottomSheetBehavior bottomSheetBehavior, View view, int index) {
        this.type = 5;
        this.holder = bottomSheetBehavior;
        this.source = view;
        this.index = index;
    }

    /**
     * Used for type 0 with the CombinedFuture as holder and the input future as source.
     */
    public DispatchTask(Object holder, int index, int type, Object source) {
        this.type = type;
        this.holder = holder;
        this.index = index;
        this.source = source;
    }
}
