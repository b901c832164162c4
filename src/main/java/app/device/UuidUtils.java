package app.device;

import java.util.UUID;

public class UuidUtils {
    /**
     * 摘要: 生成随机 UUID。
     * @return 返回随机生成的 UUID 字符串
     */
    public static String randomUuid() {
        // This is a random UUID in the usual 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }
}
