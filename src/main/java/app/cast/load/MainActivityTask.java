/*
 * Runnable that carries a MainActivity and a type code and performs one of two actions on that
 * activity when run. It can be posted for later execution; the activity is captured when the task
 * is built, not looked up when it runs.
 */
package app.cast.load;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.dalmenex.virtual.ui.main.MainActivity;

/**
 * Type 0 clears the activity's exitPending flag. Any other type launches AppVersionLoader in
 * the activity's lifecycle scope, which is cancelled when that lifecycle is destroyed.
 */
public final class MainActivityTask implements Runnable {

    public MainActivityTask(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    public final int type;
    public final MainActivity activity;

    @Override
    public final void run() {

        int type = this.type;
        MainActivity activity = this.activity;
        switch (type) {
            case 0: {
                // Fails fast with an exception if the task was built with a null activity.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.exitPending = false;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // run() returns once the coroutine is launched; it does not wait for
                // AppVersionLoader to finish.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppVersionLoader(activity));
                return;
            }
        }
    }

}
