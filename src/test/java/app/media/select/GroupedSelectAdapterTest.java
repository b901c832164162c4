package app.media.select;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.modle_media_certification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupedSelectAdapterTest {

    /** A group chosen before shows checked; tapping a group adds it once, tapping it again takes it out. */
    @Test
    public void tappingAGroupTogglesItsSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthGroupListBean groups = new Gson().fromJson("{\"list\":[{\"name\":\"News\",\"groups\":["
                + "{\"id\":\"11\",\"name\":\"City\"},{\"id\":\"12\",\"name\":\"Sport\"}]}]}", AuthGroupListBean.class);
        GroupedSelectAdapter adapter = new GroupedSelectAdapter(groups);
        MediaInfoGroupsBean chosen = new MediaInfoGroupsBean();
        chosen.setId("11");
        ArrayList<MediaInfoGroupsBean> preselected = new ArrayList<>();
        preselected.add(chosen);
        adapter.setSelectedGroups(preselected);
        ExpandableListView list = new ExpandableListView(activity);

        View city = adapter.getChildView(0, 0, false, null, list);
        View sport = adapter.getChildView(0, 1, false, null, list);
        assertEquals("Sport", ((TextView) sport.findViewById(R.id.label_expand_child)).getText().toString());
        assertTrue(city.findViewById(R.id.iv_selected).isSelected());
        assertFalse(sport.findViewById(R.id.iv_selected).isSelected());

        sport.findViewById(R.id.child_item).performClick();
        assertTrue(sport.findViewById(R.id.iv_selected).isSelected());
        assertEquals(2, adapter.getSelectedGroups().size());
        assertEquals("12", adapter.getSelectedGroups().get(1).getId());

        city.findViewById(R.id.child_item).performClick();
        assertFalse(city.findViewById(R.id.iv_selected).isSelected());
        assertEquals(1, adapter.getSelectedGroups().size());
    }
}
