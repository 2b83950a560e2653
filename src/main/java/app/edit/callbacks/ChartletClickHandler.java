/*
 * Function1 run after a selection or confirmation in the editor and its background panels. Kind 0
 * asks AIEditActivity to save template info for a position. It wraps the chained callback in an
 * AutoSaveTipCallback, so the save tip updates before that callback runs. Kind 1 deletes an
 * uploaded background image and kind 2 or higher deletes a texture, both by image id in a
 * coroutine tied to the hosting context's lifecycle. invoke casts its argument to Unit and hands
 * every kind to handleSelect.
 */
package app.edit.callbacks;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.canvas.background.BackgroundImageDeleter;
import app.canvas.background.BgImageUploadFragment;
import app.canvas.background.TextureDeleter;
import app.canvas.background.TextureFragment;

import com.dalmenex.virtual.api.model.ChartletModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChartletClickHandler extends Lambda implements Function1 {
    // Selects whether this saves template info or deletes a chartlet image.
    public final int kind;
    /**
     * An AIEditActivity for kind 0; otherwise a BgImageUploadFragment (kind 1) or a
     * TextureFragment.
     */
    public final Object host;
    /**
     * Holds a ChartletModel for the deletion kinds but the onSaved Function1 for kind 0; the
     * Object type lets one field serve both.
     */
    public final Object chartlet;
    /**
     * Index forwarded unchanged to saveTemplateInfo or to the deleter coroutine.
     */
    public final int position;

    public final void handleSelect(Unit unit) {
        Object host = this.host;
        int kind = this.kind;
        int position = this.position;
        Object chartlet = this.chartlet;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(unit, "it");
                AIEditActivity activity = (AIEditActivity) host;
                // The save result goes to AutoSaveTipCallback kind 0, which updates the tip label
                // and then calls the onSaved callback stored in chartlet if it is non-null.
                activity.saveTemplateInfo(position, new AutoSaveTipCallback(activity, 0, (Function1) chartlet));
                return;
            case 1: {
                Intrinsics.checkNotNullParameter(unit, "it");
                BgImageUploadFragment bgImageUploadFragment = (BgImageUploadFragment) host;
                String image_id = ((ChartletModel) chartlet).getImage_id();
                Context context = bgImageUploadFragment.getContext();
                LifecycleOwner owner;
                // The fragment's context is used as the lifecycle owner, so the deletion is bound
                // to the hosting activity rather than the fragment. A detached fragment has a null
                // context and reaches the exception below.
                if (context instanceof LifecycleOwner) {
                    owner = (LifecycleOwner) context;
                } else {
                    owner = null;
                }
                if (owner == null) {
                    // Throws instead of launching when no lifecycle owner is available, so the
                    // delete never runs without a scope.
                    throw new IllegalArgumentException("View context is not a LifecycleOwner");
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundImageDeleter(bgImageUploadFragment, image_id, position));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(unit, "it");
                TextureFragment textureFragment = (TextureFragment) host;
                String image_id = ((ChartletModel) chartlet).getImage_id();
                Context context = textureFragment.getContext();
                LifecycleOwner owner;
                if (context instanceof LifecycleOwner) {
                    owner = (LifecycleOwner) context;
                } else {
                    owner = null;
                }
                if (owner == null) {
                    throw new IllegalArgumentException("View context is not a LifecycleOwner");
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TextureDeleter(textureFragment, image_id, position));
                return;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                handleSelect((Unit) obj);
                return unit;
            case 1:
                handleSelect((Unit) obj);
                return unit;
            default:
                handleSelect((Unit) obj);
                return unit;
        }
    }

    /**
     * First is the position and then the kind: 1 for background upload, others for texture.
     */
    public ChartletClickHandler(androidx.fragment.app.Fragment fragment, ChartletModel chartletModel, int position, int kind) {
        super(1);
        this.kind = kind;
        this.host = fragment;
        this.chartlet = chartletModel;
        this.position = position;
    }

    /**
     * Editor constructor: kind is fixed at 0 and chartlet holds onSaved, which may be null because
     * AutoSaveTipCallback checks it before calling.
     */
    public ChartletClickHandler(AIEditActivity activity, int position, Function1 onSaved) {
        super(1);
        this.kind = 0;
        this.host = activity;
        this.position = position;
        this.chartlet = onSaved;
    }
}
