package org.renmelix.playtube.cache;

import io.reactivex.functions.Action;

/**
 * Holds a DeleteUndoManager and commits its pending deletes each time run is called.
 */
final class ClearAction implements Action {
    private final DeleteUndoManager target;

    private ClearAction(DeleteUndoManager target) {
        this.target = target;
    }

    static Action create(DeleteUndoManager target) {
        return new ClearAction(target);
    }

    @Override
    public void run() {
        target.commitPendingDeletes();
    }

}
