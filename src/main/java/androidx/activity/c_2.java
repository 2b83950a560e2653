package androidx.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistry;

// Saved-state provider; the kind passed in selects which owner's state is saved.
public final class c_2 implements SavedStateRegistry.SavedStateProvider {
    public final int a;
    public final Object b;

    public c_2(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (this.a) {
            // Codes and keys are copied from one unmodified map in one step, so position i in each
            // list belongs to the same entry.
            default:
                ComponentActivity componentActivity = (ComponentActivity) b;
                componentActivity.getClass();
                Bundle bundle = new Bundle();
                ActivityResultRegistry activityResultRegistry = componentActivity.getActivityResultRegistry();
                activityResultRegistry.onSaveInstanceState(bundle);
                return bundle;
        }

    }
}
