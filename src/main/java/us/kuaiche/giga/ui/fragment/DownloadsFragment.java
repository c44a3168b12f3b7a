/*
 * Shows the service's shared download list; the delete button hands an item to the
 * DeleteUndoManager as pending rather than removing it, and pending items are hidden. The
 * manager's delete subject and the service listener both refresh the rows. setDeleteManager must
 * be called before the view is created, since onCreateView uses deleteManager at once.
 */
package us.kuaiche.giga.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.Disposable;
import us.kuaiche.giga.core.ItemListAdapter;
import us.kuaiche.giga.core.StreamItem;
import us.kuaiche.giga.service.CacheManagerService;

/**
 * Lists the service's downloads. A deleted item stays hidden while its undo snackbar is up, and
 * shows again when the delete is undone.
 */
public class DownloadsFragment extends BaseDownloadsFragment {
    private ItemListAdapter adapter;
    private Disposable undone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ItemListAdapter(getActivity(), CacheManagerService.getDownloads(getActivity())) {
            @Override
            protected boolean isHidden(StreamItem item) {
                return deleteManager.isPending(item);
            }

            @Override
            protected void onDelete(StreamItem item) {
                deleteManager.addPending(item);
                notifyDataSetChanged();
            }
        };
        list.setAdapter(adapter);
        deleteManager.setListAdapter(adapter);
        // Kept so onDestroyView can end the subscription, which holds this adapter.
        undone = deleteManager.getDeleteSubject().subscribe(item -> adapter.notifyDataSetChanged());
        CacheManagerService.setListener(adapter::notifyDataSetChanged);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        undone.dispose();
        // The service listener is static, so it is cleared to stop refreshes of this destroyed
        // view's adapter.
        CacheManagerService.setListener(null);
    }
}
