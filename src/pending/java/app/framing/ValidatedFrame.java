package app.framing;

import com.dravator.analytics.java_websocket.exceptions.InvalidDataException;
import com.dravator.analytics.java_websocket.exceptions.InvalidFrameException;
import com.dravator.analytics.java_websocket.framing.Framedata;

/**
 * A frame that also carries a code and message; reading either can throw a checked exception.
 */
public interface ValidatedFrame extends Framedata {

    public int getCode() throws InvalidFrameException;

    public String getMessage() throws InvalidDataException;

}
