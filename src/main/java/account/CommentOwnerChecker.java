package account;

import android.text.TextUtils;

import com.dravator.basic.dao.appConfig.UserManager2;

/** Whether a comment (or chat message) was written by the reader who is logged in. */
public final class CommentOwnerChecker {

    private CommentOwnerChecker() {
    }

    public static boolean isOwner(String userId) {
        return UserManager2.getInstance().isLoggedIn() && !TextUtils.isEmpty(userId)
                && TextUtils.equals(userId, UserManager2.getInstance().getUserId());
    }

    public static boolean isCurrentUser(String userId) {
        return isOwner(userId);
    }

    public static boolean isSelf(String userId) {
        return isOwner(userId);
    }
}
