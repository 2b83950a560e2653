package com.aliyun.utils;

import android.app.Activity;

import androidx.activity.ActionRunnable;

import java.util.TimerTask;

import kotlin.jvm.internal.Ref;

/**
 * The app's timer task (merged into this package by the build, not the player SDK). kind 2 is
 * MakeVoiceActivity's auto-save: each tick, counted in ticks, saves the work on the main thread
 * (ActionRunnable 11).
 */
public final class a_2 extends TimerTask {
    public final int kind;
    public final Ref.IntRef ticks;
    public final Object target;

    public a_2(int kind, Ref.IntRef ticks, Object target) {
        this.kind = kind;
        this.ticks = ticks;
        this.target = target;
    }

    @Override
    public void run() {
        ticks.element++;
        ((Activity) target).runOnUiThread(new ActionRunnable(11, target));
    }
}
