/*
 * Wraps one extracted video stream as a parsed Uri, a format enum looked up from the numeric
 * format id, and a resolution enum looked up from the resolution value, all fixed at construction.
 * Only the Uri and the resolution are exposed, while toString prints all three, one per line.
 */
package org.renmelix.playtube.stream;

import android.net.Uri;

import org.media.extractor.core.stream.VideoStream;

public class StreamItem {

    private final static String TAG = StreamItem.class.getSimpleName();
    private Uri uri;
    private StreamFormat format;
    private StreamResolution resolution;

    public StreamItem(VideoStream item) {
        setUri(item.url);
        setFormat(item.format);
        resolution = StreamResolution.fromValue(item.resolution);
    }


    private void setUri(String uri) {
        this.uri = Uri.parse(uri);
    }

    private void setFormat(int format_id) {
        format = StreamFormat.fromId(format_id);
    }

    public Uri getUri() {
        return uri;
    }

    public StreamResolution getResolution() {
        return resolution;
    }

    @Override
    public String toString() {
        return "URI:  " + uri + "\nFORMAT:  " + format + "\nRESOLUTION:  " + resolution;
    }

}
