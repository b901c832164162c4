package app.net;

/** A step to run once an asynchronous round has finished. */
public interface Action {
    void exec();
}
