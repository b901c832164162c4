package app.http.request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.ConfigTable;
import com.prirara.ad.sdk.script.http.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import sdk.core.MetatableFactory;

/**
 * A script sets up its http object through the router's methods, bound by name as MetatableFactory
 * binds them, and sends it: http:url(u); http:params{id = 7}; http:callback(fn); http:request().
 * A local server answers with the request line it got.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestMethodRouterTest {

    @Test
    public void requestSendsTheParamsTheScriptSetAndCallsBackWithTheBody() throws Exception {
        try (final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        String requestLine = in.readLine();
                        while (!in.readLine().isEmpty()) {
                            // headers
                        }
                        byte[] body = requestLine.getBytes(StandardCharsets.UTF_8);
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(body);
                        out.flush();
                    } catch (Exception ignored) {
                    }
                }
            });
            serving.start();

            HttpRequest http = new HttpRequest();
            ConfigTable methods = MetatableFactory.bindByNames(RequestMethodRouter.class, new RequestMethodRouter<HttpRequest>().getMethodNames());
            http.setMetatable(ActionResult.tableOf(new ActionResult[]{ActionResult.INDEX, methods}));
            final ActionArgs[] answer = {null};
            ConfigTable params = new ConfigTable();
            params.set("id", ActionResult.valueOfNumber(7));

            call(http, "url", ActionResult.ofString("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/news"));
            call(http, "params", params);
            call(http, "callback", new CallbackFunction() {
                @Override
                public ActionArgs invoke(ActionArgs args) {
                    answer[0] = args;
                    return NONE;
                }
            });
            call(http, "request");

            long deadline = System.currentTimeMillis() + 10_000;
            while (answer[0] == null && System.currentTimeMillis() < deadline) {
                shadowOf(getMainLooper()).idle();
                Thread.yield();
            }
            assertNotNull(answer[0]);
            assertEquals("GET /news?id=7 HTTP/1.1", answer[0].arg(1).toString());
            assertEquals(200, (int) answer[0].arg(2).toDouble());
            serving.join(10_000);
        }
    }

    /** http:method(args...) */
    private static void call(ActionResult self, String method, ActionResult... args) {
        ActionResult[] all = new ActionResult[args.length + 1];
        all[0] = self;
        System.arraycopy(args, 0, all, 1, args.length);
        self.get(method).invoke(ActionArgs.of(all));
    }
}
