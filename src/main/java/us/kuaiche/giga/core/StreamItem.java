package us.kuaiche.giga.core;

/**
 * One download: the stream url it comes from (its key), the name shown for it, the file it is
 * written to and its state.
 */
public class StreamItem {
    public static final int STATE_RUNNING = 0;
    public static final int STATE_FINISHED = 1;
    public static final int STATE_FAILED = 2;

    public String url;
    public String name;
    public String path;
    public volatile int state;
}
