/*
 * Defers deletion of list items behind an undo snackbar, keeping their URLs in a set and showing
 * one snackbar at a time. A snackbar dismissed without undo removes its item from the adapter on
 * an io thread, and then the next pending URL found in the adapter gets its snackbar. Undo instead
 * drops the URL and emits the item on getDeleteSubject. Pending URLs survive recreation through
 * saveState and restoreState, and setListAdapter must come after restoreState for them to be shown
 * again.
 */
package org.renmelix.playtube.cache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.renmelix.playtube.R;

import us.kuaiche.giga.core.ItemListAdapter;
import us.kuaiche.giga.core.StreamItem;

public class DeleteUndoManager {
    /**
     * Emits each item the user restored with undo.
     */
    private PublishSubject<StreamItem> deleteSubject = PublishSubject.create();
    private View rootView;
    /**
     * A URL stays here from addPending until its snackbar is dismissed or commitPendingDeletes
     * clears the set.
     */
    private HashSet<String> pendingUrls = new HashSet<>();
    private ItemListAdapter listAdapter;
    private List<Disposable> undoTimeouts = new ArrayList<>();

    DeleteUndoManager(Activity context) {
        rootView = context.findViewById(android.R.id.content);
    }

    public Observable<StreamItem> getDeleteSubject() {
        return deleteSubject;
    }

    public boolean isPending(StreamItem item) {
        return pendingUrls.contains(item.url);
    }

    public void addPending(StreamItem item) {
        pendingUrls.add(item.url);

        // A size of one means no snackbar is up yet; later items wait until a dismissal calls
        // showFirstPending.
        if (pendingUrls.size() == 1) {
            showUndoSnackbar(item);
        }
    }

    public void setListAdapter(ItemListAdapter adapter) {
        this.listAdapter = adapter;

        if (pendingUrls.size() >= 1) {
            showFirstPending();
        }
    }

    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            ArrayList<String> savedPendingUrls = savedState.getStringArrayList("delete_manager_state");
            if (savedPendingUrls != null) {
                pendingUrls.addAll(savedPendingUrls);
            }
        }
    }

    public void saveState(Bundle outArgs) {
        if (outArgs != null) {
            for (Disposable undoTimeout : undoTimeouts) {
                undoTimeout.dispose();
            }

            outArgs.putStringArrayList("delete_manager_state", new ArrayList<>(pendingUrls));
        }
    }

    private void showFirstPending() {
        if (pendingUrls.size() >= 1) {
            // HashSet order is unspecified, so the next URL is arbitrary; if no adapter item has
            // it, no snackbar appears and it stays pending.
            String url = pendingUrls.iterator().next();
            //todo :这里遍历一遍是否有优化空间
            for (int i = 0; i < listAdapter.size(); i++) {
                StreamItem item = listAdapter.get(i);
                if (url.equals(item.url)) {
                    showUndoSnackbar((item));
                    break;
                }
            }
        }
    }

    private void showUndoSnackbar(StreamItem item) {
        Snackbar snackbar = Snackbar.make(rootView, item.name, Snackbar.LENGTH_INDEFINITE);
        // dismiss the snackbar automatically after three seconds
        Disposable timeout = Observable.interval(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe((x) -> snackbar.dismiss());
        // Kept so saveState can cancel the auto-dismiss.
        undoTimeouts.add(timeout);
        // Undo disposes the timer before dismissing, which is how onDismissed tells it apart from
        // any other dismissal and skips the removal.
        snackbar.setAction(R.string.undo, view -> {
            pendingUrls.remove(item.url);
            deleteSubject.onNext((item));
            timeout.dispose();
            snackbar.dismiss();
        });
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // the timeout is only disposed when the user pressed undo
                if (!timeout.isDisposed()) {
                    Completable.fromAction(() -> removeFromList(item))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
                }
                // Runs after every dismissal, undone or not, so the queue moves on.
                pendingUrls.remove(item.url);
                transientBottomBar.removeCallback(this);
                undoTimeouts.remove(timeout);

                showFirstPending();
            }
        });

        snackbar.show();
    }

    /**
     * Removes every pending item from the list at once and forgets them, without waiting for their
     * snackbars. Positions are removed from the highest down, so each removal leaves the positions
     * still to be removed in place.
     */
    public void commitPendingDeletes() {
        if (pendingUrls.size() >= 1) {
            // With items pending at 1 and 4, removing 4 then 1 hits both, while removing 1 first
            // would shift the old 4 to 3.
            TreeSet<Integer> toDelete = new TreeSet<>(Collections.reverseOrder());
            for (int i = 0; i < listAdapter.size(); i++) {
                if (isPending(listAdapter.get(i))) {
                    toDelete.add(i);
                }
            }

            for (Integer i : toDelete) {
                listAdapter.remove((i));
            }

            pendingUrls.clear();
        }
    }

    /**
     * Only the first item with a matching URL is removed; with no match the list is unchanged.
     */
    private void removeFromList(StreamItem item) {
        for (int i = 0; i < listAdapter.size(); i++) {
            StreamItem current = listAdapter.get(i);
            if (item.url.equals(current.url)) {
                listAdapter.remove(i);
                break;
            }
        }
    }
}
