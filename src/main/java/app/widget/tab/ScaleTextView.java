/*
 * Pager tab title that scales up as it becomes the current tab and back down as it leaves, with
 * bold text while selected. The scale follows the fraction passed to onEnter and onLeave, so the
 * title resizes smoothly during a swipe.
 */
package app.widget.tab;

import android.content.Context;
import android.graphics.Typeface;

import util.DensityUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class ScaleTextView extends SimplePagerTitleView {
    public ScaleTextView(Context context) {
        super(context);
        // Padding is relative, so it follows start and end in right-to-left layouts.
        setPaddingRelative(DensityUtil.dpToPx(25), 0, DensityUtil.dpToPx(25), 0);
    }

    @Override
    public void onEnter(float fraction) {
        // Scale runs from 1.0 at fraction 0 to 1.15 at fraction 1; halfway, 0.5 gives 1.075.
        float scale = fraction * 0.15F;
        scale += 1.0F;
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    @Override
    public void onDeselected(int index, int count) {
        super.onDeselected(index, count);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        this.setTypeface(typeface);
    }

    /**
     * Mirror of onEnter: scale shrinks from 1.15 to 1.0 as fraction goes from 0 to 1.
     */
    @Override
    public void onLeave(float fraction) {
        float delta = fraction * 0.15F;
        float scale = 1.15F - delta;
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    /**
     * onSelected sets bold text and onDeselected sets normal text.
     */
    @Override
    public void onSelected(int index, int count) {
        super.onSelected(index, count);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        this.setTypeface(typeface);
    }
}
