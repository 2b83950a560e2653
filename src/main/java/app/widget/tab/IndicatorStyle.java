/*
 * Holds the colors and pixel sizes that IndicatorDrawable reads when building and painting its
 * shape. Dimensions are truncated to whole pixels. shadowRadius, gravity and arrowGravity start at
 * 0, so there is no shadow pass and no side is shrunk until a caller sets them.
 */
package app.widget.tab;

import android.content.Context;

import com.dalmenex.virtual.R;

import androidx.core.content.ContextCompat;

public final class IndicatorStyle {
    public final int arrowSize;
    public int arrowGravity;
    public int color;
    public final int cornerRadius;
    public int gravity;
    public final int shadowColor;
    public int shadowRadius;

    public IndicatorStyle(Context context) {
        this.color = ContextCompat.getColor(context, R.color.black);
        this.shadowColor = ContextCompat.getColor(context, R.color.black20);
        this.arrowSize = (int) context.getResources().getDimension(R.dimen.dp_6);
        this.cornerRadius = (int) context.getResources().getDimension(R.dimen.dp_4);
        this.shadowRadius = 0;
        this.gravity = 0;
        this.arrowGravity = 0;
    }
}
