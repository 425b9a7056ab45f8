package app.list;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AsyncDiffHelper {

    private static DiffUtil.DiffResult createDiff(List data, List items, final l9.b_2 isSame) {
        return DiffUtil.calculateDiff(new DiffCallback(data, items) {
            @Override
            public boolean areContentsEqual(Object oldItem, Object newItem) {
                return isSame.a(oldItem, newItem);
            }
        });
    }

    /**
     * The diff reads `data` as its old list, so it must be computed before `data` is cleared. A
     * null `items` leaves the adapter empty.
     */
    public static void dispatchUpdate(RecyclerView.Adapter adapter,
                                      List data,
                                      List items,
                                      l9.b_2 isSame) {
        DiffUtil.DiffResult diff = createDiff(data, items, isSame);
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        diff.dispatchUpdatesTo(adapter);
    }

    public static void setItems(RecyclerView.Adapter adapter,
                                List data,
                                List items,
                                l9.b_2 isSame,
                                O9.b_2 compositeDisposable) {
        setItemsWithCallback(adapter, data, items, isSame, compositeDisposable, null);
    }

    public static void setItemsWithCallback(RecyclerView.Adapter adapter,
                                            List data,
                                            List items,
                                            l9.b_2 isSame,
                                            O9.b_2 compositeDisposable,
                                            l9.a_2 callback) {
        // The diff runs inside the deferred source built by l(). `data` stays unchanged until the
        // result lambda runs, so reads during diffing see the old list.
        compositeDisposable.b();
        compositeDisposable.a(x9.i_2.l(() -> createDiff(data, items, isSame))
                .v(L9.a_2.a())
                .q(z9.a_2.b())
                .s(diff -> {
                    // b() is called again before `data` is replaced. The callback runs only after
                    // updates reach the adapter.
                    compositeDisposable.b();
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
