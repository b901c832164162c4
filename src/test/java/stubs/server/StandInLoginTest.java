package stubs.server;

import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.Rule;
import org.junit.Test;

import java.util.HashMap;

import app.api.UserApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login by phone and code (a new phone registers) and by password; the token that later calls carry. */
public class StandInLoginTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void codeLoginRegistersANewPhoneOnceWithTheCodeSent() throws Exception {
        UserApiService api = new Http(server.baseUrl()).api(UserApiService.class);
        assertTrue(api.sendLoginCode(map("phone", "13900000123")).execute().body().isSuccess());
        String code = server.server().store().issuedCode("13900000123");
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertFalse(api.loginOrRegister(map("phone", "13900000123", "authCode", wrong)).execute().body().isSuccess());

        LoginResult login = api.loginOrRegister(map("phone", "13900000123", "authCode", code)).execute().body();
        assertTrue(login.isSuccess());
        assertTrue(login.getIsFirstLogin());
        assertFalse(api.loginOrRegister(map("phone", "13900000123", "authCode", code)).execute().body().isSuccess());

        UserInfoBean user = api.getUserInfo(map("userId", login.getId(), "us", login.getUs())).execute().body();
        assertEquals("13900000123", user.getPhone());
    }

    @Test
    public void passwordLoginChecksThePasswordAndTheTokenEndsAtLogout() throws Exception {
        UserApiService api = new Http(server.baseUrl()).api(UserApiService.class);
        assertFalse(api.login(map("phone", "13800000001", "password", StandInStore.md5("guess"))).execute().body().isSuccess());
        LoginResult login = api.login(map("phone", "13800000001", "password", StandInStore.md5("secret123"))).execute().body();
        assertEquals("1", login.getId());

        assertEquals("1", api.getUserInfo(map("userId", "1", "us", login.getUs())).execute().body().getId());
        assertNull(api.getUserInfo(map("userId", "2", "us", login.getUs())).execute().body().getId());
        new Http(server.baseUrl()).post("memberapi/api/member/userSignOut", "userId", "1", "us", login.getUs());
        assertNull(api.getUserInfo(map("userId", "1", "us", login.getUs())).execute().body().getId());
    }
}
