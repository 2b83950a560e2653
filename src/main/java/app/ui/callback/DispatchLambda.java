/*
 * Packs many unrelated one-argument callbacks into a single Function1 class: the constructor fixes
 * an integer kind and a target object, and invoke switches on kind to decide how to cast both the
 * incoming value and the target. Kinds that share an argument shape go to a helper: integers go to
 * updateSmsCountdown, Unit signals to onSelected, and booleans to onRatioChanged, and each helper
 * switches on the same kind again. Each switch ends in a default branch with a fixed target type,
 * so the kind passed to the constructor must match the real type of target or a ClassCastException
 * follows. Kinds 0 to 13 return Unit; kind 14 and above return a String.
 */
package app.ui.callback;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ActorModel;
import com.dalmenex.virtual.api.model.ChartletModel;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;
import com.dalmenex.virtual.ui.user.FeedbackActivity;
import com.dalmenex.virtual.ui.user.ForgetPwdActivity;
import com.dalmenex.virtual.ui.user.LoginActivity;
import com.dalmenex.virtual.ui.user.RegisterActivity;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.base.util.DownloadProgressRunnable;
import app.canvas.background.ChartletAdapter;
import app.canvas.background.ColorAdapter;
import app.canvas.background.ColorBackgroundFragment;
import app.canvas.background.ImageBackgroundFragment;
import app.canvas.background.TextureFragment;
import app.cast.load.MaterialFragment;
import app.cast.load.TabModel;
import app.edit.dialogs.ShapeDialog;
import app.edit.dialogs.BackgroundCallback;
import app.ui.list.ListHost;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * One-argument callback whose behaviour is selected by {@link #kind}.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    /**
     * Set once at construction; it selects the branch in invoke and in every helper, so one value
     * fixes both the expected argument type and the expected target type.
     */
    public final int kind;
    /**
     * Receiver of the callback, typed by kind: UpgradeDialog for 0, ActorModel for 1, ShapeDialog
     * for 3, MaterialFragment for 8, a String for 14 and a CharSequence for anything above.
     */
    public final Object target;

    /**
     * Receives an integer for kinds 0, 10, 11 and 12. Kind 0 treats it as download progress for an
     * UpgradeDialog. The other kinds put it as the single argument into the login_btn_try_sms_code
     * template and show the result on the screen's code button. Kind 12 reaches the default
     * branch, so it expects a RegisterActivity.
     */
    public final void updateSmsCountdown(int value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                final UpgradeDialog dialog = (UpgradeDialog) target;
                // The value is only wrapped here; the actual button update lives in
                // DownloadProgressRunnable, which is handed to util.AppUtils.post with the dialog
                // as owner.
                util.AppUtils.post(dialog, new DownloadProgressRunnable(value, 1, dialog));

                return;
            case 10:
                ForgetPwdActivity forgetPwdActivity = (ForgetPwdActivity) target;
                TextView codeButton = forgetPwdActivity.getCodeButton();
                // A null button means this tick is dropped without error.
                if (codeButton != null) {
                    String template = forgetPwdActivity.getString(R.string.login_btn_try_sms_code);
                    Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.login_btn_try_sms_code)");
                    // String.format without an explicit locale formats the number with the default
                    // locale.
                    String label = String.format(template, Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
                    Intrinsics.checkNotNullExpressionValue(label, "format(this, *args)");
                    codeButton.setText(label);
                    return;
                }
                return;
            case 11:
                LoginActivity loginActivity = (LoginActivity) target;
                TextView sendCodeButton = loginActivity.getSendCodeButton();
                if (sendCodeButton != null) {
                    String loginTemplate = loginActivity.getString(R.string.login_btn_try_sms_code);
                    Intrinsics.checkNotNullExpressionValue(loginTemplate, "getString(R.string.login_btn_try_sms_code)");
                    String loginLabel = String.format(loginTemplate, Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
                    Intrinsics.checkNotNullExpressionValue(loginLabel, "format(this, *args)");
                    sendCodeButton.setText(loginLabel);
                    return;
                }
                return;
            default:
                // Reached for kind 12 and for any unlisted kind, all of which need a
                // RegisterActivity target.
                RegisterActivity registerActivity = (RegisterActivity) target;
                TextView registerCodeButton = registerActivity.getCodeButton();
                if (registerCodeButton != null) {
                    String registerTemplate = registerActivity.getString(R.string.login_btn_try_sms_code);
                    Intrinsics.checkNotNullExpressionValue(registerTemplate, "getString(R.string.login_btn_try_sms_code)");
                    String registerLabel = String.format(registerTemplate, Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
                    Intrinsics.checkNotNullExpressionValue(registerLabel, "format(this, *args)");
                    registerCodeButton.setText(registerLabel);
                    return;
                }
                return;
        }
    }

    /**
     * Handles Unit signals for kinds 1, 2, 6, 7 and 9. The argument carries no data and is only
     * null-checked, so each branch acts purely on target: 1 and 2 broadcast a model on
     * LiveEventBus, 6 and the default open the system image picker, and 7 refreshes a ListHost.
     */
    public final void onSelected(Unit unit) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter(unit, "it");
                // Subscribers to the "actorInfo" key receive the ActorModel held in target; the
                // key string must match theirs exactly.
                LiveEventBus.get("actorInfo").post((ActorModel) target);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(unit, "it");
                LiveEventBus.get("voiceInfo").post((VoiceModel) target);
                return;
            case 6:
                Intrinsics.checkNotNullParameter(unit, "it");
                final TextureFragment fragment = (TextureFragment) target;
                // ACTION_PICK on the external images URI lets the user choose a gallery image; the
                // chosen image is delivered to the callback that registered pickImageLauncher, not
                // to this method.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.pickImageLauncher.launch(intent);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(unit, "it");
                ((ListHost) target).refresh(false, false);
                return;
            // Kind 9 and any unlisted kind land here and need a FeedbackActivity target.
            default:
                Intrinsics.checkNotNullParameter(unit, "it");
                final FeedbackActivity activity = (FeedbackActivity) target;
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.pickImageLauncher.launch(pickIntent);
                return;
        }
    }

    /**
     * Takes the orientation flag for kinds 4 and 5, with 5 taking the default branch. Both
     * branches copy the flag into the fragment and its adapter, then rebind only position 0. The
     * image branch also rewrites ratio and may reload.
     */
    public final void onRatioChanged(boolean horizontal) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 4:
                ColorAdapter colorAdapter = ((ColorBackgroundFragment) target).adapter;
                ((ColorBackgroundFragment) target).horizontal = horizontal;
                // An unset adapter raises UninitializedPropertyAccessException; by then the
                // fragment's own horizontal flag has already been changed.
                if (colorAdapter != null) {
                    colorAdapter.horizontal = horizontal;
                    colorAdapter.notifyItemChanged(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            default:
                final ImageBackgroundFragment imageBackgroundFragment = (ImageBackgroundFragment) target;
                ChartletAdapter chartletAdapter = imageBackgroundFragment.adapter;
                if (chartletAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else {
                    chartletAdapter.horizontal = horizontal;
                    chartletAdapter.notifyItemChanged(0);
                    imageBackgroundFragment.horizontal = horizontal;
                    // true gives "16:9" and false gives "9:16"; ratio is stored before
                    // startLoading so a reload sees the new value.
                    imageBackgroundFragment.ratio = horizontal ? "16:9" : "9:16";
                    // Reloads only when loaded is set; otherwise the new ratio waits for the next
                    // load.
                    if (imageBackgroundFragment.loaded) {
                        imageBackgroundFragment.startLoading();
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Casts value by kind before dispatching, so an argument of the wrong type throws
     * ClassCastException. The integer kinds unbox through Number.intValue, so any boxed numeric
     * type is accepted.
     */
    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                updateSmsCountdown(((Number) value).intValue());
                return unit;
            case 1:
                onSelected((Unit) value);
                return unit;
            case 2:
                onSelected((Unit) value);
                return unit;
            case 3:
                ChartletModel chartletModel = (ChartletModel) value;
                Intrinsics.checkNotNullParameter(chartletModel, "it");
                BackgroundCallback editHost = ((ShapeDialog) target).host;
                // Without a host the chartlet is dropped. A host is cast to AIEditActivity, so any
                // other BackgroundCallback would fail here.
                if (editHost != null) {
                    AIEditActivity editActivity = (AIEditActivity) editHost;
                    CanvasView canvasView = editActivity.getCanvasView();
                    if (canvasView != null) {
                        canvasView.addChartlet(chartletModel);
                    }
                    // startTimer runs whenever a host exists, even if there is no canvas to
                    // receive the chartlet.
                    editActivity.startTimer();
                    return unit;
                }
                return unit;
            case 4:
                onRatioChanged(((Boolean) value).booleanValue());
                return unit;
            case 5:
                onRatioChanged(((Boolean) value).booleanValue());
                return unit;
            case 6:
                onSelected((Unit) value);
                return unit;
            case 7:
                onSelected((Unit) value);
                return unit;
            case 8:
                TabModel tabModel = (TabModel) value;
                Intrinsics.checkNotNullParameter(tabModel, "it");
                MaterialFragment materialFragment = (MaterialFragment) target;
                // filterButton is a Lazy, so the view lookup runs on first access. A null view
                // only skips the label; the selection is still stored.
                TextView textView = (TextView) materialFragment.filterButton.getValue();
                if (textView != null) {
                    textView.setText(tabModel.title);
                }
                materialFragment.selectedFilter = tabModel;
                return unit;
            case 9:
                onSelected((Unit) value);
                return unit;
            case 10:
                updateSmsCountdown(((Number) value).intValue());
                return unit;
            case 11:
                updateSmsCountdown(((Number) value).intValue());
                return unit;
            case 12:
                updateSmsCountdown(((Number) value).intValue());
                return unit;
            case 13:
                List list = (List) value;
                Intrinsics.checkNotNullParameter(list, "it");
                // An empty list keeps the current voiceList and calls updateList(true). A
                // non-empty one replaces voiceList with a new mutable copy and then reapplies the
                // filter.
                if (list.size() <= 0) {
                    ChooseWorkVoiceActivity chooseWorkVoiceActivity = (ChooseWorkVoiceActivity) target;
                    chooseWorkVoiceActivity.updateList(true);
                    return unit;
                }
                ChooseWorkVoiceActivity chooseWorkVoiceActivity = (ChooseWorkVoiceActivity) target;
                chooseWorkVoiceActivity.voiceList = CollectionsKt.toMutableList((Collection) list);
                chooseWorkVoiceActivity.applyFilter();
                return unit;
            case 14:
                String line = (String) value;
                Intrinsics.checkNotNullParameter(line, "line");
                // Prefixes line with the target string: target "> " and line "abc" give "> abc".
                return (String) target + line;
            default:
                IntRange item = (IntRange) value;
                Intrinsics.checkNotNullParameter(item, "it");
                // The range is inclusive at both ends: for target "abcdef" and range 1..3 the
                // result is "bcd".
                return StringsKt.substring((CharSequence) target, item);

        }
    }

    /**
     * super(1) gives the Kotlin Lambda base an arity of one.
     */
    public DispatchLambda(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }
}
