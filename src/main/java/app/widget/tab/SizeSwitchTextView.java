package app.widget.tab;

import android.content.Context;

import util.DensityUtil;
import x8.a_2;

/**
 * b applies normalSize and d applies selectSize. Both are passed to setTextSize(float) and so are
 * in sp.
 */
public final class SizeSwitchTextView extends a_2 {
    public float normalSize = 15.0F;
    public float selectSize = 16.0F;

    public SizeSwitchTextView(Context context) {
        super(context);
        setPaddingRelative(DensityUtil.dpToPx(5), 0, DensityUtil.dpToPx(5), 0);
    }

    @Override
    public void b(int index, int count) {
        super.b(index, count);
        setTextSize(this.normalSize);
    }

    @Override
    public void d(int index, int count) {
        super.d(index, count);
        setTextSize(this.selectSize);
    }

    public final float getNormalSize() {
        return this.normalSize;
    }

    public final float getSelectSize() {
        return this.selectSize;
    }

    /**
     * A new normal size takes effect at once.
     */
    public final void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
        this.setTextSize(normalSize);
    }

    /**
     * A new select size takes effect only the next time d runs.
     */
    public final void setSelectSize(float selectSize) {
        this.selectSize = selectSize;
    }
}
