/*
 * debug, info and error each forward their varargs to log with a fixed level number.
 */
package app.helper;

/**
 * 日志输出，所有消息都被丢弃
 */
public class LogHelper {

    public static void debug(Object... messages) {
        log(3, messages);
    }

    public static void error(Object... messages) {
        log(6, messages);
    }

    public static void info(Object... messages) {
        log(4, messages);
    }

    public static void log(int level, Object... messages) {
    }
}
