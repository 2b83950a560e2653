/*
 * Two-purpose Function1. Kind 0 writes the auto-save time into the editor's save-tip label and
 * then forwards to a chained callback. Every other kind treats its argument as a Throwable and
 * unlocks a coroutine Mutex. owner and next are untyped so that one class can hold either an
 * activity and a follow-up callback or a mutex and its lock owner.
 */
package app.edit.callbacks;

import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.AIEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.sync.Mutex;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class AutoSaveTipCallback extends Lambda implements Function1 {
    // Selects whether this shows the auto-save tip or runs a cancellation cleanup.
    public final int kind;
    /**
     * Either the AIEditActivity (kind 0) or a Mutex (other kinds).
     */
    public final Object owner;
    /**
     * For kind 0, an optional Function1 run after the label update; for other kinds, the owner
     * token passed to Mutex.unlock.
     */
    public final Object next;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((Unit) value, "it");
                AIEditActivity activity = (AIEditActivity) owner;
                TextView textView = (TextView) activity.saveTipView.getValue();
                if (textView != null) {
                    String string = activity.getString(R.string.edit_text_auto_save_tip);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.edit_text_auto_save_tip)");
                    Date date = new Date();
                    // Time is formatted as 24-hour HH:mm with Locale.CHINA; for example, five past
                    // two in the afternoon becomes 14:05.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    String time = simpleDateFormat.format(date);
                    Intrinsics.checkNotNullExpressionValue(time, "formatter.format(value)");
                    String format = String.format(string, Arrays.copyOf(new Object[]{time}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                    textView.setText(format);
                }
                // The chained callback runs even when the label view is absent; a null next skips
                // it.
                Function1 nextCallback = (Function1) this.next;
                if (nextCallback != null) {
                    nextCallback.invoke(unit);
                }
                return unit;
            case 1:
                // Kinds 1 and above ignore the Throwable's content and only release the lock.
                invoke((Throwable) value);
                return unit;
            case 2:
                invoke((Throwable) value);
                return unit;
            default:
                invoke((Throwable) value);
                return unit;
        }
    }

    public final void invoke(Throwable throwable) {
        int kind = this.kind;
        Object owner = this.owner;
        Object next = this.next;
        switch (kind) {
            default:
                ((Mutex) owner).unlock(next);

                return;
        }
    }

    public AutoSaveTipCallback(Object owner, int kind, Object next) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.next = next;
    }
}
