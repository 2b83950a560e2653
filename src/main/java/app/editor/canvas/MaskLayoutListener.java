/*
 * Recomputes the MaskView's cut-out path on every global layout pass, so the mask follows the
 * view's size once it is known.
 */
package app.editor.canvas;

import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MaskView maskView;

    public MaskLayoutListener(MaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public final void onGlobalLayout() {
        MaskView maskView = this.maskView;
        Intrinsics.checkNotNullParameter(maskView, "this$0");
        maskView.updateMask();
    }
}
