package org.renmelix.playtube.cache;

import O00000Oo.O000000o.O000000o.O00000Oo.O000000o_2;
import O00000Oo.O000000o.O00000Oo.O00000o0_2;
import O00000Oo.O000000o.O00000Oo_2;
import O00000Oo.O000000o.O00000oO.O0000Oo;
import O00000Oo.O000000o.O00000oO.O000O00o;
import O00000Oo.O000000o.O0000Ooo.O00000o_2;
import O00000Oo.O000000o.O000O0OO;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.renmelix.playtube.R;

import us.kuaiche.giga.core.ItemListAdapter;
import us.kuaiche.giga.core.StreamItem;

/**
 * Holds items the user asked to delete for a short undo window, keyed by url, and shows one undo
 * snackbar at a time.
 */
public class DeleteUndoManager {
    private O00000o_2<StreamItem> deleteSubject = O00000o_2.O00000o();
    private View rootView;
    private HashSet<String> pendingUrls = new HashSet<>();
    private ItemListAdapter listAdapter;
    private List<O00000o0_2> undoTimeouts = new ArrayList<>();

    DeleteUndoManager(Activity context) {
        rootView = context.findViewById(android.R.id.content);
    }

    public O000O0OO<StreamItem> getDeleteSubject() {
        return deleteSubject;
    }

    public boolean isPending(StreamItem item) {
        return pendingUrls.contains(item.url);
    }

    /**
     * Only the first pending item opens a snackbar. Later ones wait until it is dismissed, and
     * then onDismissed shows the next one. A url that is already pending is not added twice.
     */
    public void addPending(StreamItem item) {
        pendingUrls.add(item.url);

        if (pendingUrls.size() == 1) {
            showUndoSnackbar(item);
        }
    }

    /**
     * Pending urls restored from a bundle get their snackbar here, once there is a list to look
     * them up in.
     */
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

    /**
     * Disposing the timeouts stops the automatic dismissal, and with it the list removal that a
     * dismissal triggers. The urls are kept in the bundle under the key that restoreState reads.
     */
    public void saveState(Bundle outArgs) {
        if (outArgs != null) {
            for (O00000o0_2 undoTimeout : undoTimeouts) {
                undoTimeout.j_();
            }

            outArgs.putStringArrayList("delete_manager_state", new ArrayList<>(pendingUrls));
        }
    }

    private void showFirstPending() {
        if (pendingUrls.size() >= 1) {
            // HashSet has no order, so which pending item is shown next is not defined.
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
        // Indefinite length, so the snackbar stays until the timeout or the undo action dismisses
        // it.
        Snackbar snackbar = Snackbar.make(rootView, item.name, Snackbar.LENGTH_INDEFINITE);
        // dismiss the snackbar automatically after three seconds
        O00000o0_2 timeout = O000O0OO.O00000Oo(3L, TimeUnit.SECONDS).O00000Oo(O000000o_2.O000000o())
                .O000000o((O000O00o<Long>) (x) -> snackbar.dismiss());
        undoTimeouts.add(timeout);
        snackbar.setAction(R.string.undo, view -> {
            pendingUrls.remove(item.url);
            deleteSubject.a_((item));
            // Disposed before the dismissal so that onDismissed keeps the item in the list.
            timeout.j_();
            snackbar.dismiss();
        });
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // the timeout is only disposed when the user pressed undo
                if (!timeout.O00000Oo()) {
                    O00000Oo_2.O000000o((O0000Oo) () -> removeFromList((item)))
                            .O00000Oo(O00000Oo.O000000o.O0000OoO.O00000Oo_2.O00000Oo()).O00000Oo();
                }
                // Cleared before showFirstPending, or the same item would be shown again.
                pendingUrls.remove(item.url);
                // Detached so this callback does not stay attached to a finished snackbar.
                transientBottomBar.removeCallback(this);
                undoTimeouts.remove(timeout);

                showFirstPending();
            }
        });

        snackbar.show();
    }

    /**
     * Removes every pending item from the list at once and forgets them, without waiting for their
     * snackbars.
     */
    public void commitPendingDeletes() {
        if (pendingUrls.size() >= 1) {
            HashSet<Integer> toDelete = new HashSet<>();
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
     * Removes only the first entry with the item's url.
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
