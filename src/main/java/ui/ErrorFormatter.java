package ui;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The text of an error for the Advista logs: the error and its stack trace. */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    public static String format(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
