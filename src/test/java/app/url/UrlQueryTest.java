package app.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The query and path of an address are read with their escapes undone and written back escaped. */
public class UrlQueryTest {

    @Test
    public void queryAndPathRoundTrip() {
        UrlQuery query = UrlQuery.parse("https://h.example/p?a=1&name=%E6%96%B0%E9%97%BB", StandardCharsets.UTF_8, true);
        assertEquals("新闻", query.params.get("name").toString());
        assertEquals("a=1&name=%E6%96%B0%E9%97%BB", query.encode(StandardCharsets.UTF_8));

        UrlPath path = UrlPath.of("/news/a%20b/", StandardCharsets.UTF_8);
        assertEquals("a b", path.getSegments().get(1));
        assertEquals("/news/a%20b/", path.encode(StandardCharsets.UTF_8));
    }
}
