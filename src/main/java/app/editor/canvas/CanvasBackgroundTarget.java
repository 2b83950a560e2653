/*
 * Glide target that is registered against a TagContainerView, which Glide uses for sizing and
 * request lifecycle, but applies each loaded drawable to the canvas's background view rather than
 * to that container.
 */
package app.editor.canvas;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 画布背景
 */
public final class CanvasBackgroundTarget extends CustomViewTarget<TagContainerView, Drawable> {

    public final CanvasView canvas;

    public CanvasBackgroundTarget(CanvasView canvas, TagContainerView view) {
        super(view);
        this.canvas = canvas;
    }

    /**
     * Clearing and failure change nothing, so the last background that was set stays on screen.
     */
    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        canvas.backgroundView.setBackground(resource);
    }
}
