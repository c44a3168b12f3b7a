package us.kuaiche.giga.ui.fragment;

import android.app.Fragment;

import org.renmelix.playtube.cache.DeleteUndoManager;

/**
 * A downloads list whose deletes go through the activity's DeleteUndoManager.
 */
public abstract class BaseDownloadsFragment extends Fragment {
    protected DeleteUndoManager deleteManager;

    public void setDeleteManager(DeleteUndoManager deleteManager) {
        this.deleteManager = deleteManager;
    }
}
