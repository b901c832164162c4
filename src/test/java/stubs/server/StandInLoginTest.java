package stubs.server;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Login by phone and code (a new phone registers) and by password; the token that later calls carry. */
public class StandInLoginTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static final String CODE_LOGIN = "memberapi/api/member/doMLoginOrRegis";
    private static final String INFO = "memberapi/api/member/getInfo";

    @Test
    public void codeLoginRegistersANewPhoneOnceWithTheCodeSent() throws Exception {
        Http http = new Http(server.baseUrl());
        assertEquals(200, http.post("memberapi/api/member/sendLoginCode", "phone", "13900000123").get("status").getAsInt());
        String code = server.server().store().issuedCode("13900000123");
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals(401, http.post(CODE_LOGIN, "phone", "13900000123", "authCode", wrong).get("status").getAsInt());

        JsonObject login = http.post(CODE_LOGIN, "phone", "13900000123", "authCode", code);
        assertEquals(200, login.get("status").getAsInt());
        assertTrue(login.get("isFirstLogin").getAsBoolean());
        assertEquals(401, http.post(CODE_LOGIN, "phone", "13900000123", "authCode", code).get("status").getAsInt());

        String id = login.get("id").getAsString();
        JsonObject info = http.post(INFO, "userId", id, "us", login.get("us").getAsString());
        assertEquals("13900000123", info.get("phone").getAsString());
    }

    @Test
    public void passwordLoginChecksThePasswordAndTheTokenEndsAtLogout() throws Exception {
        Http http = new Http(server.baseUrl());
        String digest = StandInStore.md5("secret123");
        assertEquals(401, http.post("memberapi/api/member/doMLogin", "phone", "13800000001", "password", StandInStore.md5("guess")).get("status").getAsInt());
        JsonObject login = http.post("memberapi/api/member/doMLogin", "phone", "13800000001", "password", digest);
        assertEquals("1", login.get("id").getAsString());
        String token = login.get("us").getAsString();

        assertEquals("Reader", http.post(INFO, "userId", "1", "us", token).get("username").getAsString());
        assertEquals(401, http.post(INFO, "userId", "2", "us", token).get("status").getAsInt());
        http.post("memberapi/api/member/userSignOut", "userId", "1", "us", token);
        assertEquals(401, http.post(INFO, "userId", "1", "us", token).get("status").getAsInt());
    }
}
