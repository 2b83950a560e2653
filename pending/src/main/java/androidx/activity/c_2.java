package androidx.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.v0_2;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;

// Saved-state provider; the kind passed in selects which owner's state is saved.
public final class c_2 implements w0.c_2 {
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
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) b;
                componentActivity.getClass();
                Bundle bundle = new Bundle();
                ActivityResultRegistry activityResultRegistry = componentActivity.v_3;
                activityResultRegistry.getClass();
                HashMap hashMap = activityResultRegistry.c;
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(hashMap.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(hashMap.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(activityResultRegistry.e));
                // Cloned so later changes to pending results do not alter the saved bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) activityResultRegistry.h.clone());
                bundle.putSerializable("KEY_COMPONENT_ACTIVITY_RANDOM_OBJECT", activityResultRegistry.a);
                return bundle;
            case 1:
                FragmentActivity fragment = (FragmentActivity) b;
                // The empty loop repeats h0 until it returns false; only then is ON_STOP
                // dispatched and an empty bundle returned.
                while (FragmentActivity.h0(fragment.g0(), Lifecycle.State.CREATED)) {
                }
                fragment.E.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                return new Bundle();
            default:
                return ((v0_2) b).W();
        }
    }
}
