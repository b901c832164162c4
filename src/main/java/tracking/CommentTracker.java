package tracking;

import com.dravator.basic.dao.model.response.news.CommentBean;

import java.util.LinkedHashSet;
import java.util.Set;

/** The news comments shown to the reader in this run, by id, in the order first shown. */
public final class CommentTracker {

    private static final CommentTracker INSTANCE = new CommentTracker();

    private final Set<String> shownIds = new LinkedHashSet<>();

    private CommentTracker() {
    }

    public static CommentTracker getInstance() {
        return INSTANCE;
    }

    public void record(CommentBean commentBean) {
        if (commentBean != null && commentBean.getId() != null) {
            shownIds.add(commentBean.getId());
        }
    }
}
