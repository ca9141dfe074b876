/*
 * Combines a list of listenable futures into one future whose value is a list of their results in
 * input order. The constructor gives each input a result slot and a DispatchTask listener. Those
 * tasks fill the slots and count down, and the last one hands a copy of the slots to the callback
 * that completes the delegate, which answers every query.
 */
package app.adapters;

import app.concurrent.CompletionCallback;
import app.futures.FutureUtils;
import app.kml.KmlLayerLoader;
import app.util.ExecutorRegistry;
import app.util.ListenerTask;
import app.util.MiscUtils;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedFuture
implements ListenableFuture {
    public CompletionCallback callback;
    /**
     * When true, a cancelled or failed input cancels or fails the whole; when false, it just
     * leaves null in its slot.
     */
    public final boolean allMustSucceed;
    public final ListenableFuture delegate;
    public List futures;
    public final AtomicInteger countdown;
    public ArrayList results;

    public CombinedFuture(ArrayList futures, boolean allMustSucceed, ExecutorRegistry executorRegistry) {
        this.futures = futures;
        this.results = new ArrayList<Object>(futures.size());
        this.allMustSucceed = allMustSucceed;
        this.countdown = new AtomicInteger(futures.size());
        this.delegate = FutureUtils.fromCallback(new KmlLayerLoader(this));
        this.addListener(new ListenerTask(this, 3), MiscUtils.getTertiaryInstance());
        // With no inputs nothing would ever count down, so the empty list is delivered at once.
        if (this.futures.isEmpty()) {
            this.callback.onSuccess(new ArrayList(this.results));
            return;
        }
        // Slots are filled before listeners are added because a listener on an already-done input
        // may run at once and call set(index), which needs the list to be that long. With 3
        // inputs: counter 3, slots [null, null, null].
        int i = 0;
        while (i < this.futures.size()) {
            this.results.add(null);
            ++i;
        }
        List inputs = this.futures;
        int index = 0;
        while (index < inputs.size()) {
            ListenableFuture input = (ListenableFuture)inputs.get(index);
            input.addListener(new DispatchTask(this, index, 0, input), executorRegistry);
            ++index;
        }
    }

    // Adds a listener to the combined result.
    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    /**
     * Cancels every input first; the returned value reflects only the delegate.
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        List inputs = this.futures;
        if (inputs != null) {
            Iterator iterator = inputs.iterator();
            while (iterator.hasNext()) {
                ListenableFuture input = (ListenableFuture)iterator.next();
                input.cancel(mayInterruptIfRunning);
            }
        }
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    /**
     * Waits on each input in turn before reading the delegate; failures are skipped unless
     * allMustSucceed, where the first one ends the wait. Interrupts and Errors propagate.
     */
    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        List inputs = this.futures;
        if (inputs != null && !(this.delegate.isDone())) {
            Iterator iterator = inputs.iterator();
            outer:
            while (iterator.hasNext()) {
                ListenableFuture input = (ListenableFuture)iterator.next();
                while (!input.isDone()) {
                    try {
                        input.get();
                    }
                    catch (Error err) {
                        throw err;
                    }
                    catch (InterruptedException ex) {
                        throw ex;
                    }
                    catch (Throwable t) {
                        // When every future must succeed, one failure ends the wait.
                        if (this.allMustSucceed) {
                            break outer;
                        }
                    }
                }
            }
        }
        return (List)this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    /**
     * Goes straight to the delegate, without the untimed get's wait on the inputs.
     */
    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return (List)this.delegate.get(timeout, unit);
    }
}
