// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import org.junit.rules.ExternalResource;

import java.io.IOException;

/**
 * A JUnit rule that runs the stand-in server for a test (or, as a @ClassRule, for a test class):
 * on a free port unless one is given, with fresh content from the data file each time.
 */
public class StandInServerRule extends ExternalResource {

    private final int port;
    private StandInServer server;

    public StandInServerRule() {
        this(0);
    }

    public StandInServerRule(int port) {
        this.port = port;
    }

    @Override
    protected void before() throws IOException {
        server = StandInServer.start(port);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    /** The base URL to point the app at (the site's baseUrl), ending in "/". */
    public String baseUrl() {
        return server.baseUrl();
    }
}
