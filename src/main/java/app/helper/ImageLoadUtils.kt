package app.helper

import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.CommentBean

/**
 * Hands a comment the user has just posted on to a web page: the comment as the server stored it
 * (its id) with what the user sent.
 */
class ImageLoadUtils {
    companion object {
        fun toCommentBean(id: String?, params: AddCommentParams): CommentBean {
            val comment = CommentBean()
            comment.id = id
            comment.txt = params.txt
            comment.contentId = params.contentId
            comment.replyId = params.replyId
            comment.replyUsername = params.replyName
            comment.firstCommentId = params.firstCommentId
            return comment
        }
    }
}
