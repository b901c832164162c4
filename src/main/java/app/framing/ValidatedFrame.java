/*
 * Adds to a WebSocket frame a code and a message, which throw invalid-frame and invalid-data
 * errors respectively.
 */
package app.framing;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.InvalidFrameException;
import org.java_websocket.framing.Framedata;

public interface ValidatedFrame extends Framedata {

    public int getCode() throws InvalidFrameException;

    public String getMessage() throws InvalidDataException;

}
