package org.renmelix.playtube.stream;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The streams of one video, in the extractor's order, or the error that stopped loading them
 * (a message, or a string resource id).
 */
public class StreamsResult {

    private final List<StreamItem> streamItems = new ArrayList<>();
    private String errorMessage;
    private int errorStringRes;

    public StreamsResult() {
    }

    public StreamsResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public StreamsResult(int errorStringRes) {
        this.errorStringRes = errorStringRes;
    }

    public void add(StreamItem streamItem) {
        streamItems.add(streamItem);
    }

    public List<StreamItem> getStreamItems() {
        return streamItems;
    }

    /**
     * The stream to play: the highest known resolution, the first on a tie; null when there is none.
     */
    public StreamItem getStreamItem() {
        StreamItem best = null;
        for (StreamItem item : streamItems) {
            if (best == null || rank(item) > rank(best)) {
                best = item;
            }
        }
        return best;
    }

    private static int rank(StreamItem item) {
        return item.getResolution() == null ? -1 : item.getResolution().ordinal();
    }

    /**
     * The error text, or null when the streams loaded.
     */
    public String getErrorMessage(Context context) {
        if (errorMessage != null) {
            return errorMessage;
        }
        return errorStringRes != 0 ? context.getString(errorStringRes) : null;
    }
}
