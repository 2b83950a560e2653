package app.widget.tab;

import android.content.Context;

import util.DensityUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * onDeselected applies normalSize and onSelected applies selectSize. Both are passed to setTextSize(float) and so are
 * in sp.
 */
public final class SizeSwitchTextView extends SimplePagerTitleView {
    public float normalSize = 15.0F;
    public float selectSize = 16.0F;

    public SizeSwitchTextView(Context context) {
        super(context);
        setPaddingRelative(DensityUtil.dpToPx(5), 0, DensityUtil.dpToPx(5), 0);
    }

    @Override
    public void onDeselected(int index, int count) {
        super.onDeselected(index, count);
        setTextSize(this.normalSize);
    }

    @Override
    public void onSelected(int index, int count) {
        super.onSelected(index, count);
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
     * A new select size takes effect only the next time onSelected runs.
     */
    public final void setSelectSize(float selectSize) {
        this.selectSize = selectSize;
    }
}
