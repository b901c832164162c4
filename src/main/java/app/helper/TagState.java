package app.helper;

/** The count badges of the navigation tabs. */
public class TagState {

    /** Posted on the EventBus when the count behind a tab's tag changes. */
    public static class TagEvent {
        private final String tag;

        public TagEvent(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }
}
