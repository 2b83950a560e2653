/*
 * Turns a two-argument (success, message) callback into work for DownloadCompleteTask. invoke
 * unboxes the arguments the same way for every kind and calls dispatch. dispatch null-checks the
 * message, casts owner and extra for the chosen kind, and hands a new DownloadCompleteTask to
 * util.AppUtils.post with owner as the first argument. No views are touched here; all UI work
 * happens in the posted task.
 */
package app.ui.callback;

import com.dalmenex.virtual.ui.user.FeedbackActivity;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import java.io.File;

import app.base.CallbackDialog;
import app.canvas.background.BgImageUploadFragment;
import app.canvas.background.TextureFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives (success, message) and posts a {@link DownloadCompleteTask} for the owner selected by {@link #kind}.
 */
public final class DownloadResultDispatcher extends Lambda implements Function2 {
    /**
     * Kinds 0 to 5 map one-to-one onto DownloadCompleteTask kinds; any other value becomes kind 6,
     * which that task handles in its WorkVoiceFragment branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * A File for kind 0 and for 4 and above, a CallbackDialog for 1 to 3; it becomes the task's
     * target or owner to match.
     */
    public final Object extra;

    public final void dispatch(final String msg, final boolean success) {
        int kind = this.kind;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(msg, "msg");
                UpgradeDialog upgradeDialog = (UpgradeDialog) owner;
                util.AppUtils.post(upgradeDialog, new DownloadCompleteTask(success, upgradeDialog, (File) extra, msg));

                return;
            case 1:
                Intrinsics.checkNotNullParameter(msg, "msg");
                BgImageUploadFragment bgImageUploadFragment = (BgImageUploadFragment) owner;
                // The argument order differs from the File cases: the dialog goes into the task's
                // owner slot and the fragment into target, which is what DownloadCompleteTask
                // expects for kinds 1 to 3.
                util.AppUtils.post(bgImageUploadFragment, new DownloadCompleteTask((CallbackDialog) extra, success, bgImageUploadFragment, msg, 1));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(msg, "msg");
                TextureFragment textureFragment = (TextureFragment) owner;
                util.AppUtils.post(textureFragment, new DownloadCompleteTask((CallbackDialog) extra, success, textureFragment, msg, 2));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(msg, "msg");
                FeedbackActivity feedbackActivity = (FeedbackActivity) owner;
                util.AppUtils.post(feedbackActivity, new DownloadCompleteTask((CallbackDialog) extra, success, feedbackActivity, msg, 3));
                return;
            case 4:
                Intrinsics.checkNotNullParameter(msg, "msg");
                VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) owner;
                util.AppUtils.post(videoPreviewActivity, new DownloadCompleteTask(videoPreviewActivity, success, (File) extra, msg, 4));
                return;
            case 5:
                Intrinsics.checkNotNullParameter(msg, "msg");
                WorkVideoFragment workVideoFragment = (WorkVideoFragment) owner;
                util.AppUtils.post(workVideoFragment, new DownloadCompleteTask(workVideoFragment, success, (File) extra, msg, 5));
                return;
            default:
                Intrinsics.checkNotNullParameter(msg, "msg");
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) owner;
                util.AppUtils.post(workVoiceFragment, new DownloadCompleteTask(workVoiceFragment, success, (File) extra, msg, 6));
                return;
        }
    }

    /**
     * result must be a Boolean and message a String, or the casts throw; every kind returns Unit.
     */
    @Override
    public final Object invoke(Object result, Object message) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                boolean success = ((Boolean) result).booleanValue();
                dispatch((String) message, success);
                return unit;
            }
            case 1: {
                boolean success = ((Boolean) result).booleanValue();
                dispatch((String) message, success);
                return unit;
            }
            case 2: {
                boolean success = ((Boolean) result).booleanValue();
                dispatch((String) message, success);
                return unit;
            }
            case 3: {
                boolean success = ((Boolean) result).booleanValue();
                dispatch((String) message, success);
                return unit;
            }
            case 4: {
                boolean success = ((Boolean) result).booleanValue();
                dispatch((String) message, success);
                return unit;
            }
            case 5: {
                boolean success = ((Boolean) result).booleanValue();
                dispatch((String) message, success);
                return unit;
            }
            default: {
                boolean success = ((Boolean) result).booleanValue();
                dispatch((String) message, success);
                return unit;
            }
        }
    }

    /**
     * The parameter order is owner, kind, extra, unlike DownloadCompleteTask's constructors;
     * super(2) gives the Lambda base an arity of two.
     */
    public DownloadResultDispatcher(Object owner, int kind, Object extra) {
        super(2);
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }
}
