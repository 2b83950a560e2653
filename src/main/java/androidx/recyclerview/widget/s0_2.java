package androidx.recyclerview.widget;

import popup.OnMenuSelectListener;

/**
 * The app's ListPopup listener that the build merged into this package (not RecyclerView): m
 * names the screen (0 AIEditActivity, 1 ChooseVoiceActivity, 2 MaterialFragment, 3
 * ChooseWorkVoiceActivity) and n is that screen.
 */
public final class s0_2 implements OnMenuSelectListener {
    public final int m;
    public final Object n;

    public s0_2(int m, Object n) {
        this.m = m;
        this.n = n;
    }
}
