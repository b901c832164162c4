package face.verify2;

import com.alipay.face.photinus.FrameMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The flash frames' metadata of one capture, handed out once the capture is completed (null
 * before). The vendor's flash engine that records the frames is not rebuilt, so the list is empty.
 */
public final class FrameCollector {
    private final List<FrameMetadata> frames = new ArrayList<>();
    private boolean completed;

    public synchronized void complete() {
        completed = true;
    }

    public synchronized List<FrameMetadata> getFrameDataList() {
        return completed ? new ArrayList<>(frames) : null;
    }
}
