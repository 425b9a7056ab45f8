/*
 * Applies a new item list to a RecyclerView adapter. It computes a DiffUtil diff between the
 * adapter's backing list and the new list, replaces the backing list's contents, then dispatches
 * the diff. dispatchUpdate() does all of this on the calling thread. setItemsWithCallback()
 * computes the diff on the computation scheduler and applies it on the main thread, and tracks the
 * work in a CompositeSubscription so that a newer call cancels one still pending.
 */
package app.list;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class AsyncDiffHelper {

    /**
     * Item identity comes from DiffCallback's own equality check; only content equality is
     * delegated to isSame, whose result is unboxed as a Boolean.
     */
    private static DiffUtil.DiffResult createDiff(List data, List items, final Func2 isSame) {
        return DiffUtil.calculateDiff(new DiffCallback(data, items) {
            @Override
            public boolean areContentsEqual(Object oldItem, Object newItem) {
                return (Boolean) isSame.call(oldItem, newItem);
            }
        });
    }

    public static void dispatchUpdate(RecyclerView.Adapter adapter,
                                      List data,
                                      List items,
                                      Func2 isSame) {
        DiffUtil.DiffResult diff = createDiff(data, items, isSame);
        // The backing list is changed in place rather than reassigned, so the adapter's reference
        // to it stays valid; a null items leaves it empty.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        diff.dispatchUpdatesTo(adapter);
    }

    public static void setItems(RecyclerView.Adapter adapter,
                                List data,
                                List items,
                                Func2 isSame,
                                CompositeSubscription compositeDisposable) {
        setItemsWithCallback(adapter, data, items, isSame, compositeDisposable, null);
    }

    public static void setItemsWithCallback(RecyclerView.Adapter adapter,
                                            List data,
                                            List items,
                                            Func2 isSame,
                                            CompositeSubscription compositeDisposable,
                                            Runnable callback) {
        // The diff runs inside the deferred source built by fromCallable(). `data` stays unchanged until the
        // result lambda runs, so reads during diffing see the old list.
        compositeDisposable.clear();
        // Clearing the subscription first drops any earlier diff still pending, so when calls
        // overlap only the latest list reaches the adapter.
        compositeDisposable.add(Single.fromCallable(() -> createDiff(data, items, isSame))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diff -> {
                    // clear() is called again before `data` is replaced. The callback runs only after
                    // updates reach the adapter.
                    compositeDisposable.clear();
                    data.clear();
                    if (items != null) {
                        data.addAll(items);
                    }
                    diff.dispatchUpdatesTo(adapter);
                    if (callback != null) {
                        callback.run();
                    }
                }));
    }
}
