package ru.vellanix.apps.khl.utils.rx;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.c_2;

import java.util.concurrent.Executor;

import L9.a_2;
import x9.h_2;
import x9.i_2;
import x9.k_2;

public abstract class RxWorker extends c_2 {

    /**
     * Runs listeners on whichever thread completes or cancels the future, with no thread switch.
     */
    private static final Executor directExecutor = Runnable::run;

    private FutureObserver observer;

    public RxWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Calls e() on the observer from the latest n() and clears the field, so a repeat call skips
     * it.
     */
    @Override
    public void l() {
        super.l();
        if (observer != null) {
            observer.e();
            observer = null;
        }
    }

    /**
     * Each call replaces observer. Results reach the returned future only through its g and a.
     */
    @Override
    public com.google.common.util.concurrent.b_2 n() {
        observer = new FutureObserver();
        h_2 fallbackWork = createFallbackWork();
        createWork()
                .v(fallbackWork)
                .q(a_2.b(h().c()))
                .u(observer);
        return observer.future;
    }

    public abstract i_2 createWork();

    protected h_2 createFallbackWork() {
        return a_2.b(b());
    }

    static class FutureObserver extends k_2 implements Runnable {

        final androidx.work.impl.utils.futures.c_2 future = androidx.work.impl.utils.futures.c_2.t();

        FutureObserver() {
            // Registers run() with directExecutor, so the cancellation check happens inline.
            future.a(this, directExecutor);
        }

        @Override
        public void g(Object t) {
            future.p(t);
        }

        @Override
        public void a(Throwable e) {
            future.q(e);
        }

        // Unsubscribes once the returned future has been cancelled
        @Override
        public void run() {
            if (future.isCancelled()) {
                e();
            }
        }
    }
}
