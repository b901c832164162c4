/*
 * Exposes player control operations to Lua scripts by name. getMethodNames appends ten names to
 * the inherited list, and invoke maps a global method index back to one of them by subtracting the
 * inherited count. Each handler forwards to the PlayerControl. It returns NIL when there is no
 * view, and otherwise returns a number, a string or the mapper itself. Indexes outside this
 * class's range fall through to the parent's invoke.
 */
package bridge;

import android.text.TextUtils;

import com.prirara.ad.sdk.engine.util.ArgReader;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.engine.view.PlayerControl;

import java.util.List;

import annotation.LuaBindable;
import widgetmapper.BaseMethodMapper;

@LuaBindable
public class MediaPlayerMapper<U extends PlayerControl> extends BaseMethodMapper<U> {
    /**
     * Order matters here: each name's position must match its case in invoke, so inserting a name
     * shifts every later case.
     */
    public final static String[] METHOD_NAMES = new String[]{
            "startPlay",
            "stopPlay",
            "pausePlay",
            "restartPlay",
            "source",
            "status",
            "voice",
            "destroy",
            "duration",
            "position",
    };

    @Override
    public List<String> getMethodNames() {
        return mergeMethodNames("LiLuaMediaPlayerMethodMapper", super.getMethodNames(), METHOD_NAMES);
    }

    @Override
    public ActionArgs invoke(int index, U iView, final ActionArgs args) {
        // For example, with 5 inherited names, index 7 gives offset 2 and runs pausePlay.
        switch (index - super.getMethodNames().size()) {
            case 0: //startPlay
                return startPlay(iView, args);
            case 1: //stopPlay
                return stop(iView, args);
            case 2: //pausePlay
                return pause(iView, args);
            case 3: //restartPlay
                return restart(iView, args);
            case 4: //source
                return getSource(iView, args);
            case 5: //status
                return getStatus(iView, args);
            case 6: //voice
                return setVoice(iView, args);
            case 7: //destroy
                return destroy(iView, args);
            case 8: //duration
                return getDuration(iView, args);
            case 9: //position
                return getPosition(iView, args);
        }
        return super.invoke(index, iView, args);
    }

    /**
     * Divides the player's value by 1000, so 2500 becomes 2.5, and zero stays 0.
     */
    public ActionResult getDuration(U iView, final ActionArgs args) {
        if (iView == null) {
            return ActionResult.NIL;
        }
        long v = iView.getDuration();
        return ActionResult.valueOfNumber(v != 0 ? v * 1.0 / 1000.0 : 0);
    }

    /**
     * Uses the same divide-by-1000 scaling as getDuration.
     */
    public ActionResult getPosition(U iView, final ActionArgs args) {
        if (iView == null) {
            return ActionResult.NIL;
        }
        long v = iView.getPosition();
        return ActionResult.valueOfNumber(v != 0 ? v * 1.0 / 1000.0 : 0);
    }

    /**
     * Takes the volume from argument 2 as a float. With null args, nothing changes and the mapper
     * is returned.
     */
    public ActionResult setVoice(U iView, final ActionArgs args) {
        if (args == null) {
            return this;
        }

        if (iView == null) {
            return ActionResult.NIL;
        }

        iView.setVolume(ArgReader.getNumber(args, 2).floatValue());
        return this;
    }

    public ActionResult getStatus(U iView, final ActionArgs args) {
        if (iView == null) {
            return ActionResult.NIL;
        }
        return ActionResult.valueOfNumber(iView.getStatus());
    }

    public ActionResult getSource(U iView, final ActionArgs args) {
        if (iView == null) {
            return ActionResult.NIL;
        }
        return ActionResult.ofString(iView.getSource());
    }

    /**
     * Reads the source, id and loop flag from arguments 2, 3 and 4. An empty id becomes "".
     * Looping is on only when argument 4 is exactly "1". An empty source skips playback and still
     * returns the mapper.
     */
    public ActionResult startPlay(U iView, final ActionArgs args) {
        if (args == null) {
            return this;
        }

        if (iView == null) {
            return ActionResult.NIL;
        }

        String source = ArgReader.getString(args, 2);
        String id = ArgReader.getString(args, 3);
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        boolean loop;
        String sLoop = ArgReader.getString(args, 4);
        loop = !TextUtils.isEmpty(sLoop) && sLoop.equals("1");

        if (!TextUtils.isEmpty(source)) {
            iView.play(source, id, loop);
        }
        return this;
    }

    /**
     * stop and destroy act without checking args, while pause and restart return the mapper
     * untouched when args is null.
     */
    public ActionResult stop(U iView, final ActionArgs args) {
        if (iView == null) {
            return ActionResult.NIL;
        } else {
            iView.stop();
            return this;
        }
    }

    public ActionResult pause(U iView, final ActionArgs args) {
        if (args == null) {
            return this;
        }
        if (iView == null) {
            return ActionResult.NIL;
        }
        iView.pause();
        return this;
    }

    public ActionResult restart(U iView, final ActionArgs args) {
        if (args == null) {
            return this;
        }

        if (iView == null) {
            return ActionResult.NIL;
        }
        iView.restart();
        return this;
    }

    public ActionResult destroy(U iView, final ActionArgs args) {
        if (iView == null) {
            return ActionResult.NIL;
        } else {
            iView.destroy();
            return this;
        }
    }
}
