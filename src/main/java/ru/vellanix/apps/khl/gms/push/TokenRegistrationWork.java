/*
 * Runs push token registration as a WorkManager job by adapting PushTokenRegistrar's Completable
 * to the Single result that RxWorker expects. Completion maps to success, and any error reaching
 * the end maps to retry.
 */
package ru.vellanix.apps.khl.gms.push;

import rx.android.schedulers.AndroidSchedulers;
import di.AppComponents;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.api.KhlRepository;

import rx.ObservableUtils;

import ru.vellanix.apps.khl.utils.rx.RxWorker;

import rx.Single;


public final class TokenRegistrationWork extends RxWorker {

    private final PushTokenRegistrar registrar;

    public TokenRegistrationWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // Dependencies come from the app component graph because the worker constructor receives
        // only a context and parameters.
        final KhlRepository repository = AppComponents.from(context).khlRepository();
        registrar = new PushTokenRegistrar(repository);
    }

    @Override
    public Single<ListenableWorker.Result> createWork() {
        // IOException failures, and other failures after the registrar's third retry, end here as
        // the onErrorReturn result instead of failing the work.
        return registrar.syncToken()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    ObservableUtils.ignoreError(error);
                })
                .andThen(Single.just(ListenableWorker.Result.success()))
                .onErrorReturn(error -> ListenableWorker.Result.retry());
    }
}
