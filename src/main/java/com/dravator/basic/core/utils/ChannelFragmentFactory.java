package com.dravator.basic.core.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds the page that shows a channel, by its source type: a web page for link channels, the
 * radio/TV list for "rft", the media list for "mp", the live lists, the topic list, the pai-pai
 * list; any other channel is a news channel: the short-video list for channel type 3, the child
 * channel tabs when it shows its sub-channels as tabs (isShowSub 1 with a style other than 2, and
 * not marked with index -1), else the news list. Every page gets the channel as "channel".
 */
public class ChannelFragmentFactory {

    /** The ids of the school channels, whose news is read aloud in the school voice. */
    public static final Set<String> channelIds = new HashSet<>();

    public static Postcard getChannelPostcard(ChannelBean channel) {
        if (channel == null) {
            return ARouter.getInstance().build("/main/EmptyChannelFragment");
        }
        String sourceType = channel.getSourceType() == null ? "" : channel.getSourceType();
        Postcard postcard;
        if (channel.getChannelType() == 5 || "link".equals(sourceType)) {
            postcard = ARouter.getInstance().build("/main/LinkChannelFragment")
                    .withParcelable("web_bean", new WebBean(4, channel.getName(), channel.getLinkUrl()));
        } else if ("rft".equals(sourceType)) {
            postcard = ARouter.getInstance().build("/rft/rftFragment")
                    .withInt("type", channel.getRftType() == 4 ? 2 : 1);
        } else if ("mp".equals(sourceType)) {
            postcard = ARouter.getInstance().build("/subscribe/mediaFragment");
        } else if ("live".equals(sourceType)) {
            postcard = ARouter.getInstance().build("/news/fragment/liveFragment");
        } else if ("newlive".equals(sourceType)) {
            postcard = ARouter.getInstance().build("/news/fragment/liveNewFragment");
        } else if ("topic".equals(sourceType)) {
            postcard = ARouter.getInstance().build("/news/topicFragment");
        } else if ("paipai".equals(sourceType) || "mppp".equals(sourceType)) {
            postcard = ARouter.getInstance().build("/subscribe/PaiFragment");
        } else if (channel.getChannelType() == 3) {
            postcard = ARouter.getInstance().build("/main/VerticalShortVideoFragment");
        } else if (channel.getIsShowSub() == 1 && channel.getSubChannelShowStyle() != 2 && channel.getIndex() != -1) {
            postcard = ARouter.getInstance().build("/main/fragment/ChildChannelFragment");
        } else {
            postcard = ARouter.getInstance().build("/news/fragment/NewsFragment");
        }
        return postcard.withParcelable("channel", channel);
    }

    public static Postcard buildFragmentPostcard(ChannelBean channel) {
        return getChannelPostcard(channel);
    }

    public static Fragment createChannelFragment(Context context, ChannelBean channel) {
        return (Fragment) getChannelPostcard(channel).navigation(context);
    }

    public static Fragment create(Context context, ChannelBean channel) {
        return createChannelFragment(context, channel);
    }

    public static Fragment createFragment(Context context, ChannelBean channel) {
        return createChannelFragment(context, channel);
    }

    public static Fragment getFragment(Context context, ChannelBean channel) {
        return createChannelFragment(context, channel);
    }

    /** A channel known by its alias only: the news list loads it by that alias. */
    public static Fragment createAliasFragment(Context context, ChannelBean channel) {
        channel.setVirtual(true);
        return createChannelFragment(context, channel);
    }

    /**
     * A tab whose code is an inner page ("innerPage:alias-X" is the channel with alias X), with the
     * given extra arguments.
     */
    public static Fragment createInnerPageFragment(Context context, ChannelBean channel, Bundle bundle) {
        String code = channel.getLinkUrl();
        String prefix = "innerPage:alias-";
        if (!TextUtils.isEmpty(code) && code.startsWith(prefix)) {
            ChannelBean aliasChannel = new ChannelBean();
            aliasChannel.setAlias(code.substring(prefix.length()));
            aliasChannel.setVirtual(true);
            channel = aliasChannel;
        }
        Postcard postcard = getChannelPostcard(channel);
        if (bundle != null) {
            postcard.getExtras().putAll(bundle);
        }
        return (Fragment) postcard.navigation(context);
    }

    /** The radio/TV page of a media tab, with its arguments ("type"). */
    public static Fragment createMediaFragment(Bundle bundle) {
        return (Fragment) ARouter.getInstance().build("/rft/rftFragment").with(bundle).navigation();
    }

    /** The radio/TV page of the other tab, with its arguments ("type"). */
    public static Fragment createOtherFragment(Bundle bundle) {
        return (Fragment) ARouter.getInstance().build("/rft/rftFragment").with(bundle).navigation();
    }
}
