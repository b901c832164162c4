package face.verify2;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * The state of one colour-flash capture that PhotinusListener reports into: the screen handler it
 * signals (912 show a colour, 902 go on, 916 cancelled), the open camera, the collected frames and
 * the two files, and where the capture stands.
 */
public final class CaptureController {
    public Context context;
    public Handler handler;
    public CameraInterface camera;
    public final FrameCollector frameCollector = new FrameCollector();
    public ArrayList<FrameInfo> frameList = new ArrayList<>();
    public PhotinusCompleteListener completeListener;
    public long photoStartTime;
    public String leftFilePath;
    public String rightFilePath;
    public volatile boolean recording;
    public volatile boolean finished;
    public volatile boolean cancelled;
    public volatile boolean filesReady;
    public volatile boolean busy;
    public volatile boolean locked;
    public volatile int stage;
}
