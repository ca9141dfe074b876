package app.adapters;

import app.concurrent.CompletionCallback;
import app.futures.FutureUtils;
import app.kml.KmlLayerLoader;
import app.util.ExecutorRegistry;
import app.util.ListenerTask;
import app.util.MiscUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Combines a list of futures into one future of their results, in input order.
 */
public final class CombinedFuture
implements P5.b_2 {
    public CompletionCallback callback;
    /**
     * When false, a failed or cancelled input leaves null in its slot instead of failing the whole
     * result.
     */
    public final boolean allMustSucceed;
    public final P5.b_2 delegate;
    public List futures;
    public final AtomicInteger countdown;
    public ArrayList results;

    public CombinedFuture(ArrayList list, boolean bl, ExecutorRegistry executorRegistry) {
        this.futures = list;
        // This only reserves capacity; the list stays empty until the null-filling loop below.
        this.results = new ArrayList<Object>(list.size());
        this.allMustSucceed = bl;
        this.countdown = new AtomicInteger(list.size());
        this.delegate = FutureUtils.fromCallback(new KmlLayerLoader(this));
        this.a(new ListenerTask(this, 3), MiscUtils.getTertiaryInstance());
        // With no inputs the countdown starts at 0 and no input task would ever fire, so the empty
        // result is delivered here.
        if (this.futures.isEmpty()) {
            ArrayList list2 = new ArrayList(this.results);
            // The callback is read right after the delegate is built, so it must already be
            // assigned by then.
            this.callback.onSuccess(list2);
            return;
        }
        // Pre-filling with nulls lets each input task call set(index) without going out of bounds.
        int n = 0;
        while (n < this.futures.size()) {
            this.results.add(null);
            ++n;
        }
        List list3 = this.futures;
        int n2 = 0;
        while (n2 < list3.size()) {
            P5.b_2 listenableFuture = (P5.b_2)list3.get(n2);
            // Each input gets its own index so its value lands in the matching slot.
            listenableFuture.a(new DispatchTask(this, n2, 0, listenableFuture), executorRegistry);
            ++n2;
        }
    }

    // Adds a listener to the combined result.
    @Override
    public final void a(Runnable runnable, Executor executor) {
        this.delegate.a(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean bl) {
        // Cancels every input first, then the combined result.
        List list = this.futures;
        if (list != null) {
            Iterator iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                P5.b_2 listenableFuture = (P5.b_2)iterator2.next();
                listenableFuture.cancel(bl);
            }
        }
        return this.delegate.cancel(bl);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        // Waits on each input in order before reading the combined result.
        List list = this.futures;
        P5.b_2 listenableFuture = this.delegate;
        if (list != null && !(listenableFuture.isDone())) {
            Iterator iterator2 = list.iterator();
            outer:
            while (iterator2.hasNext()) {
                P5.b_2 f2 = (P5.b_2)iterator2.next();
                while (!f2.isDone()) {
                    try {
                        f2.get();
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
        return (List)listenableFuture.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Unlike get(), this waits on the combined result only and never on the inputs.
        P5.b_2 listenableFuture = this.delegate;
        return (List)listenableFuture.get(timeout, unit);
    }
}
