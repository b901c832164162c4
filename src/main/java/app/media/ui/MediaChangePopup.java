/*
 * Shows a full-width popup list of media entries headed by an extra "all" entry, and reports the
 * one the user taps. The constructor inflates the layout, sets up the window and the list, then
 * builds its own list with the "all" entry first and hands it to the adapter. A tap marks every
 * entry that shares the tapped media id as selected, refreshes the list and passes the tapped
 * entry to the listener. The close view dismisses the window.
 */
package app.media.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.widget.RecyclerViewItemDivider;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaCommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaChangePopup extends PopupWindow {
    public View contentView;
    public Activity activity;
    public RecyclerView recyclerView;
    public MediaCommonAdapter adapter;
    /**
     * The popup owns this list; the caller's list is only copied into it, but the entry objects
     * are shared with the caller.
     */
    public List<MediaIdListBean> mediaList = new ArrayList<>();
    public OnMediaSelectListener listener;

    public MediaChangePopup(Activity activity, List<MediaIdListBean> mediaList, OnMediaSelectListener listener) {
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.item_change_pai_media, null, false);
        setContentView(contentView);
        this.listener = listener;
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // This call replaces the background set two lines up, so the window ends up with a
        // transparent background.
        setBackgroundDrawable(activity.getDrawable(android.R.color.transparent));
        adapter = new MediaCommonAdapter(activity);
        adapter.setMediaType(502);

        recyclerView = contentView.findViewById(R.id.rv_change_media);
        contentView.findViewById(R.id.dissmiss).setOnClickListener(this::onDismissClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerViewItemDivider(activity, R.drawable.shape_divider, 20));
        recyclerView.setAdapter(adapter);

        // leading "all" entry with an empty media id, selected by default
        MediaIdListBean bean = new MediaIdListBean();
        bean.setMediaId("");
        bean.setSelect(1);
        bean.setName(activity.getString(R.string.string_all));
        this.mediaList.add(bean);
        // Caller entries follow the "all" entry, so caller index i sits at position i + 1 here,
        // and their existing select flags are kept as given.
        this.mediaList.addAll(mediaList);
        adapter.setData(true, this.mediaList);
        adapter.setOnItemClickListener((position, item, view) -> onItemSelected(listener, position, item, view));
    }

    /**
     * Bound to the close view in the constructor; it only closes the window and does not notify
     * the listener.
     */
    public final void onDismissClick(View view) {
        dismiss();
    }

    // marks only the entries sharing the clicked media id as selected
    public final void onItemSelected(OnMediaSelectListener listener, int position, Object item, View view) {
        // For example, with ids "", "x", "y", "x", a tap at position 1 sets entries 1 and 3 to 1
        // and the rest to 0; TextUtils.equals also treats two null ids as equal.
        for (int i = 0; i < mediaList.size(); i++) {
            if (TextUtils.equals(mediaList.get(i).getMediaId(), mediaList.get(position).getMediaId())) {
                mediaList.get(i).setSelect(1);
            } else {
                mediaList.get(i).setSelect(0);
            }
        }
        // The whole list is redrawn because any number of entries may have changed their flag.
        this.adapter.notifyDataSetChanged();
        if (null != listener) {
            // The entry is fetched from the adapter by the tapped position after the flags change,
            // so the listener sees it already marked selected.
            listener.onMediaSelected((MediaIdListBean) this.adapter.getData().get(position));
        }
    }

    /**
     * Called once per tap with the chosen entry; the popup stays open after the call.
     */
    public interface OnMediaSelectListener {
        void onMediaSelected(MediaIdListBean bean);
    }
}
