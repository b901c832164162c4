package player;

/** A media request that app.media.MediaRequestCallback reports on. */
public interface MediaTask {
}
