/*
 * Receives the color picker's result, stores it on the owning ColorBackgroundFragment and posts it
 * as a color background on canvasBGChange.
 */
package app.canvas.background;

import com.dalmenex.virtual.api.model.ElementBGModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPickCallback implements ColorPickerDialogListener {
    public final ColorBackgroundFragment fragment;

    public ColorPickCallback(ColorBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Masking with 16777215 keeps only the low 24 RGB bits and drops alpha; for example,
        // 0xFF1A2B3C formats as #1A2B3C.
        String hex = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(16777215 & color)}, 1));
        Intrinsics.checkNotNullExpressionValue(hex, "format(format, *args)");
        fragment.colorHex = hex;
        ElementBGModel background = new ElementBGModel("color", hex);
        LiveEventBus.get("canvasBGChange").post(background);
    }

    /**
     * Closing the dialog without a pick posts nothing.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
