/*
 * Supplies the bundle a SavedStateRegistry stores for one owner. Every kind falls to the default
 * branch, which treats owner as a ComponentActivity and lets its ActivityResultRegistry write its
 * state into a new Bundle.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistry;

// Saved-state provider; the kind passed in selects which owner's state is saved.
public final class RegistryStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object owner;

    public RegistryStateProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            // Codes and keys are copied from one unmodified map in one step, so position i in each
            // list belongs to the same entry.
            default:
                ComponentActivity componentActivity = (ComponentActivity) owner;
                // getClass() throws NullPointerException when owner is null.
                componentActivity.getClass();
                // A fresh Bundle per call, so each save starts empty.
                Bundle bundle = new Bundle();
                ActivityResultRegistry activityResultRegistry = componentActivity.getActivityResultRegistry();
                activityResultRegistry.onSaveInstanceState(bundle);
                return bundle;
        }

    }
}
