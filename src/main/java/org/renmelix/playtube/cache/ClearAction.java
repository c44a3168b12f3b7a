package org.renmelix.playtube.cache;

import O00000Oo.O000000o.O00000oO.O0000Oo;

/**
 * Holds a DeleteUndoManager and commits its pending deletes each time O000000o is called.
 */
final class ClearAction implements O0000Oo {
    private final DeleteUndoManager target;

    private ClearAction(DeleteUndoManager target) {
        this.target = target;
    }

    static O0000Oo create(DeleteUndoManager target) {
        return new ClearAction(target);
    }

    @Override
    public void O000000o() {
        target.commitPendingDeletes();
    }

}
