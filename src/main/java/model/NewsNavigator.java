package model;

/** A stored ad log line waiting for upload. */
public class NewsNavigator {
    private final long id;
    private final String content;
    private final long time;

    public NewsNavigator(long id, String content, long time) {
        this.id = id;
        this.content = content;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
