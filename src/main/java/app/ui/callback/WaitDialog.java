/*
 * Loading dialog built from wait_dialog. create starts the spinner on the cycle view once, and
 * setMessage fills or hides the text view; both views are found lazily.
 */
package app.ui.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import app.base.BaseDialog;
import app.base.CallbackDialog;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The loading dialog: a turning image over an optional message, without dimming the screen.
 */
public final class WaitDialog extends BaseDialog {
    public final Lazy cycleView = LazyKt.lazy(new ViewFinder(this, 0));
    public final Lazy tipView = LazyKt.lazy(new ViewFinder(this, 1));

    public WaitDialog(Context context) {
        super(context);
        setContentView(R.layout.wait_dialog);
        setAnimStyle(android.R.style.Animation_Toast);
        // Turns off the usual dimming behind the dialog, so the screen under it keeps its
        // brightness.
        backgroundDimEnabled = false;
    }

    /** An empty message hides the message line. */
    public void setMessage(CharSequence message) {
        TextView tip = (TextView) tipView.getValue();
        // If the layout has no message view, setMessage does nothing.
        if (tip == null) return;
        tip.setText(message);
        tip.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public CallbackDialog create() {
        ImageView cycle = (ImageView) cycleView.getValue();
        // A running animation is left alone, so creating the dialog again does not restart the
        // spin.
        if (cycle != null && cycle.getAnimation() == null) {
            // Pivots at half the view's own width and height, so it turns about its centre.
            RotateAnimation turn = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(1000L);
            // One full turn every 1000 ms at a constant speed, repeating until the animation is
            // cleared.
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            cycle.startAnimation(turn);
        }
        return super.create();
    }
}
