/*
 * Stand-in for the live video player of the forked GSY player module (com.dravator.gsyplayer, not
 * in the tree): a standard GSY player that can keep the play position, and the foreground check
 * that decides whether a paused player may resume.
 */
package com.dravator.gsyplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class LiveGSYVideoPlayer extends StandardGSYVideoPlayer {

    private boolean memoryProgress;

    public LiveGSYVideoPlayer(Context context) {
        super(context);
    }

    public LiveGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the play position is kept when the player is set up again. */
    public void setMemoryProgress(boolean memoryProgress) {
        this.memoryProgress = memoryProgress;
    }

    /** True when this app's process is the one in the foreground. */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** A paused player resumes only while the app is in the foreground. */
    public static boolean canResumePlay(Context context) {
        return isAppForeground(context);
    }
}
