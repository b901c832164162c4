/*
 * Pairs a count with a list of JsonPicInfo items; nothing keeps count equal to the list size.
 */
package app.bridge.json;

import com.dravator.xinhuasdk.widget.webview.entity.JsonPicInfo;

import java.util.ArrayList;

public class JsonPicList {
    public int count;
    public ArrayList<JsonPicInfo> pics;

    public ArrayList<JsonPicInfo> getPics() {
        return pics;
    }

    public int getCount() {
        return count;
    }
}
