package ru.vellanix.apps.khl.utils.rx;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {

    /**
     * Runs listeners on whichever thread completes or cancels the future, with no thread switch.
     */
    private static final Executor directExecutor = Runnable::run;

    private FutureObserver observer;

    public RxWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Calls unsubscribe() on the observer from the latest startWork() and clears the field, so a repeat call skips
     * it.
     */
    @Override
    public void onStopped() {
        super.onStopped();
        if (observer != null) {
            observer.unsubscribe();
            observer = null;
        }
    }

    /**
     * Each call replaces observer. Results reach the returned future only through its onSuccess and onError.
     */
    @Override
    public ListenableFuture startWork() {
        observer = new FutureObserver();
        Scheduler fallbackWork = createFallbackWork();
        createWork()
                .subscribeOn(fallbackWork)
                .observeOn(Schedulers.from(getTaskExecutor().getBackgroundExecutor()))
                .subscribe(observer);
        return observer.future;
    }

    public abstract Single createWork();

    protected Scheduler createFallbackWork() {
        return Schedulers.from(getBackgroundExecutor());
    }

    static class FutureObserver extends SingleSubscriber implements Runnable {

        final SettableFuture future = SettableFuture.create();

        FutureObserver() {
            // Registers run() with directExecutor, so the cancellation check happens inline.
            future.addListener(this, directExecutor);
        }

        @Override
        public void onSuccess(Object t) {
            future.set(t);
        }

        @Override
        public void onError(Throwable e) {
            future.setException(e);
        }

        // Unsubscribes once the returned future has been cancelled
        @Override
        public void run() {
            if (future.isCancelled()) {
                unsubscribe();
            }
        }
    }
}
