package app.tabs;

/**
 * Receives the events of a {@link PagerTabHost}: partial and final results, the start of input,
 * errors (each with the item, which may be null, and a code) and the end of input.
 */
public interface TabItemListener<T> {
    void onPartialResult(T item, int code);

    void onFinalResult(T item, int code);

    void onSpeechBegin(T item, int code);

    void onError(T item, int code);

    void onSpeechEnd();
}
