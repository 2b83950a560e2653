package app.editor.canvas;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;

import app.size.ImageTarget;

/**
 * 画布背景
 */
public final class CanvasBackgroundTarget extends ImageTarget {

    /**
     * The background goes on this canvas's backgroundView, not on the container passed to super.
     */
    public final CanvasView canvas;

    public CanvasBackgroundTarget(CanvasView canvas, TagContainerView view) {
        super(view);
        this.canvas = canvas;
    }

    @Override
    public void onLoadCleared() {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(@NonNull Object ready) {
        // A non-Drawable resource throws ClassCastException here.
        Drawable resource = (Drawable) ready;
        canvas.backgroundView.setBackground(resource);
    }
}
