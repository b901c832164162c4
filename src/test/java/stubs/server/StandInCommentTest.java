package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Comments: posted by a logged-in user, listed with their replies, deleted by their author alone. */
public class StandInCommentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static final String ADD = "contentapi/api/content/addComment";
    private static final String LIST = "contentapi/api/content/getFirstCommentList";

    private static String login(Http http, String phone, String password) throws Exception {
        return http.post("memberapi/api/member/doMLogin", "phone", phone, "password", StandInStore.md5(password))
                .get("us").getAsString();
    }

    @Test
    public void commentsAndRepliesAreStoredAndListedBack() throws Exception {
        Http http = new Http(server.baseUrl());
        String ann = login(http, "13800000001", "secret123");
        String bob = login(http, "13800000002", "river2026");
        JsonObject posted = http.post(ADD, "userId", "1", "us", ann, "contentId", "1003", "txt", "Lovely music").getAsJsonObject("comment");
        http.post(ADD, "userId", "2", "us", bob, "contentId", "1003", "txt", "Agreed", "replyId", posted.get("id").getAsString());

        JsonObject list = http.post(LIST, "id", "1003", "pageNum", "1", "pageSize", "10");
        JsonArray comments = list.getAsJsonArray("list");
        assertEquals(1, comments.size());
        JsonObject first = comments.get(0).getAsJsonObject();
        assertEquals("Lovely music", first.get("txt").getAsString());
        assertEquals(1, first.get("childNum").getAsInt());
        assertEquals("Agreed", first.getAsJsonArray("childList").get(0).getAsJsonObject().get("txt").getAsString());
        assertEquals(2, list.get("commentTotal").getAsInt());

        JsonArray toAnn = http.post("contentapi/api/content/getAtMeCommentList", "userId", "1", "us", ann).getAsJsonArray("list");
        assertEquals("Walker", toAnn.get(0).getAsJsonObject().get("username").getAsString());

        assertEquals(403, http.post("contentapi/api/content/delMyComment", "userId", "2", "us", bob, "commentId", posted.get("id").getAsString()).get("status").getAsInt());
        http.post("contentapi/api/content/delMyComment", "userId", "1", "us", ann, "commentId", posted.get("id").getAsString());
        assertEquals(0, http.post(LIST, "id", "1003").get("total").getAsInt());
    }

    @Test
    public void commentsAreRefusedWithoutLoginOnClosedItemsAndWithSensitiveWords() throws Exception {
        Http http = new Http(server.baseUrl());
        assertEquals(401, http.post(ADD, "userId", "1", "contentId", "1003", "txt", "Hello").get("status").getAsInt());
        String ann = login(http, "13800000001", "secret123");
        assertEquals(403, http.post(ADD, "userId", "1", "us", ann, "contentId", "1004", "txt", "Hello").get("status").getAsInt());
        assertEquals(406, http.post(ADD, "userId", "1", "us", ann, "contentId", "1003", "txt", "a scam").get("status").getAsInt());
        assertEquals(200, http.post(ADD, "userId", "1", "us", ann, "contentId", "1003", "txt", "a scam", "words", "scam").get("status").getAsInt());
    }
}
