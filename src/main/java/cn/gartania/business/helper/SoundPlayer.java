/*
 * Plays two short shake sound effects through one shared SoundPool. preload builds the pool on a
 * background thread and loads both raw resources, mapping each resource id to its pool sample id.
 * The play methods look up that id and play it once at full volume, and do nothing until the pool
 * exists.
 */
package cn.gartania.business.helper;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.ArrayMap;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.thread.ThreadPoolUtils;

import cn.gartania.business.R;

import java.util.Map;

public class SoundPlayer {
    private static SoundPool soundPool;
    private static Map<Integer, Integer> soundIds = new ArrayMap<>();

    public static void preload() {
        if (soundPool == null) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("vip_sound_effects_pool") {
                @Override
                public void run() {
                    // Checked again inside the task, because another queued task may have created
                    // the pool in the meantime.
                    if (soundPool == null) {
                        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
                        int id = soundPool.load(CommonUtil.getContext(), R.raw.bs_shake, 1);
                        soundIds.put(R.raw.bs_shake, id);
                        id = soundPool.load(CommonUtil.getContext(), R.raw.bs_shake_success, 1);
                        soundIds.put(R.raw.bs_shake_success, id);
                    }
                }
            });
        }
    }


    private static void playSound(int soundRes) {
        if (soundPool == null) {
            return;
        }
        Integer integer = soundIds.get(soundRes);
        // Playback is skipped if there is no entry for the resource or the id is 0 or less.
        if (integer != null && integer > 0) {
            soundPool.play(integer, 1f, 1f, 0, 0, 1f);
        }
    }

    public static void playShakeSound() {
        playSound(R.raw.bs_shake);
    }

    public static void playShakeSuccessSound() {
        playSound(R.raw.bs_shake_success);
    }
}
