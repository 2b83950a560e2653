// Parts of androidx/activity/RegistryStateProvider.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.v0_2;
import androidx.lifecycle.Lifecycle;

            /**
             * Builds a saved-state bundle for owner: kind 1 repeats FragmentActivity.h0 on g0's
             * result with CREATED until it returns false, then dispatches ON_STOP through E and
             * returns an empty Bundle, while every other kind casts owner to v0_2 and returns its
             * W().
             */
            case 1:
                FragmentActivity fragment = (FragmentActivity) owner;
                // The empty loop repeats h0 until it returns false; only then is ON_STOP
                // dispatched and an empty bundle returned.
                while (FragmentActivity.h0(fragment.g0(), Lifecycle.State.CREATED)) {
                }
                fragment.E.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                return new Bundle();
            default:
                return ((v0_2) owner).W();
