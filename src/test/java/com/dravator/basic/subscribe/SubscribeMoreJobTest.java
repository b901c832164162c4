package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.subscribe.activity.SubsSearchActivity;
import com.dravator.basic.subscribe.activity.SubscribeMoreActivity;
import com.dravator.basic.subscribe.adapter.SubscribeListAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * More subscribe: a group picked in the groups' list lists its accounts, and an account followed
 * there reads "Following" (and "+ Follow" again once unfollowed); its search (within the group) searches on the keyboard's search key,
 * and shows its empty view when no account matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class SubscribeMoreJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private UserInfoBean reader;

    @Before
    public void logIn() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        reader = ServerSession.logInTheReader(server.baseUrl());
    }

    @Test
    public void aGroupListsItsAccountsAndOneFollowedThereReadsFollowingTillUnfollowed() {
        SubscribeMoreActivity screen = Robolectric.buildActivity(SubscribeMoreActivity.class).setup().get();
        View accounts = screen.findViewById(R.id.rv_list);
        ServerSession.idleUntil(() -> ScreenDriver.findText(accounts, "City Hall") != null);
        ListView groups = screen.findViewById(R.id.lv_title);
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        ServerSession.idleUntil(() -> ScreenDriver.findText(accounts, "River Sports Club") != null);
        assertNotNull(ScreenDriver.findText(accounts, "River Sports Club"));

        TextView follow = accounts.findViewById(R.id.btn_subs);
        follow.performClick();
        ServerSession.idleUntil(() -> "Following".contentEquals(follow.getText()));
        assertEquals("Following", follow.getText().toString());
        assertTrue(server.server().store().follows(reader.getId(), "m2"));

        follow.performClick();
        ServerSession.idleUntil(() -> "+ Follow".contentEquals(follow.getText()));
        assertEquals("+ Follow", follow.getText().toString());
        assertFalse(server.server().store().follows(reader.getId(), "m2"));
    }

    @Test
    public void anEmptyLaterPageKeepsTheAccountsListed() {
        SubscribeMoreActivity screen = Robolectric.buildActivity(SubscribeMoreActivity.class).setup().get();
        LRecyclerView accounts = screen.findViewById(R.id.rv_list);
        SubscribeListAdapter listed = (SubscribeListAdapter) ((LRecyclerViewAdapter) accounts.getAdapter()).getInnerAdapter();
        ServerSession.idleUntil(() -> ScreenDriver.findText(accounts, "City Hall") != null);
        int shown = listed.getItemCount();

        screen.handleGroupMediaListByCode(new Gson().fromJson(
                "{\"pageNum\":2,\"pageSize\":20,\"pages\":2,\"list\":[]}", SubscribeRecommendListResult.class));

        assertEquals(shown, listed.getItemCount());
    }

    @Test
    public void itsSearchKeyFindsTheGroupsAccountAndNoMatchShowsTheEmptyView() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubsSearchActivity.class).putExtra("code", "government");
        SubsSearchActivity screen = Robolectric.buildActivity(SubsSearchActivity.class, open).setup().get();
        EditText keyword = screen.findViewById(R.id.searchkey);
        // the action key that the keyboard shows for the field
        EditorInfo keyboard = new EditorInfo();
        keyword.onCreateInputConnection(keyboard);
        int key = keyboard.imeOptions & EditorInfo.IME_MASK_ACTION;
        LRecyclerView list = screen.findViewById(R.id.rv_subs);
        SubscribeListAdapter found = (SubscribeListAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();

        keyword.setText("City");
        keyword.onEditorAction(key);
        ServerSession.idleUntil(() -> found.getItemCount() > 0);
        assertEquals(1, found.getItemCount());
        assertEquals("m1", found.getItemData(0).getId());

        keyword.setText("nothing like it");
        keyword.onEditorAction(key);
        EmptyLayout empty = screen.findViewById(R.id.empty_view);
        ServerSession.idleUntil(() -> empty.getErrorType() == 7);
        assertEquals(7, empty.getErrorType());
        assertTrue(empty.isShown() && empty.getHeight() > 0);
    }
}
