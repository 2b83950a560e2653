/*
 * Works out the pixel width and height an image loaded into a view should have. Each dimension
 * first uses the layout parameter size minus padding, then the view's current size minus padding.
 * For an unmeasured WRAP_CONTENT view it falls back to the larger screen side, which is cached
 * statically. A result of 0 means no usable size yet.
 */
package app.size;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;

/**
 * 根据视图的布局参数和实际尺寸（扣除内边距）计算目标图像尺寸
 */
public final class SizeResolver {

    public final View view;
    public SizeReadyCallback callback;

    public final ArrayList callbacks = new ArrayList();

    public SizeResolver(View view) {
        this.view = view;
    }

    public final int getTargetHeight() {
        int padding = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout params count as 0, which is never positive after padding is subtracted,
        // so the measured height decides.
        int layoutParamSize = layoutParams != null ? layoutParams.height : 0;
        return getTargetDimen(view.getHeight(), layoutParamSize, padding);
    }

    public final int getTargetWidth() {
        int padding = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
        return getTargetDimen(view.getWidth(), layoutParamSize, padding);
    }

    public final int getTargetDimen(int viewSize, int paramSize, int padding) {
        // Worked example: a width param of 300 with 20 padding gives 280; MATCH_PARENT (-1) gives
        // -21, so a measured width of 500 with 20 padding gives 480 instead.
        int adjustedParamSize = paramSize - padding;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }

        int adjustedViewSize = viewSize - padding;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }

        // 视图未请求布局且布局参数为 WRAP_CONTENT 时，使用屏幕宽高中的较大值；否则返回 0
        if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (Log.isLoggable("ViewTarget", Log.INFO)) {
                Log.i("ViewTarget",
                        "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen "
                                + "dimensions. If you want to load the original image and are ok with the corresponding"
                                + " memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL)."
                                + " Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed "
                                + "dimension, or use .override() with fixed dimensions.");
            }
            return getMaxDisplayLength(view.getContext());
        }

        // Returned while a layout pass is pending, or when neither size is positive and the param
        // is not WRAP_CONTENT, meaning no usable size yet.
        return 0;
    }

    public static Integer maxDisplayLength;

    /**
     * 返回屏幕宽高中的较大值，首次计算后缓存
     */
    private static int getMaxDisplayLength(Context context) {
        // The display size read on the first call is kept for the life of the process, so later
        // rotation or display changes do not update it; a 1080 by 2340 screen stores 2340.
        if (maxDisplayLength == null) {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            util.AppUtils.notNull(windowManager);
            Display display = windowManager.getDefaultDisplay();
            Point displayDimensions = new Point();
            display.getSize(displayDimensions);
            maxDisplayLength = Math.max(displayDimensions.x, displayDimensions.y);
        }
        return maxDisplayLength;
    }
}
