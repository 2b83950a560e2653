// Parts of androidx/activity/TaskRunnable.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;

import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.c2;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.q_2;
import com.cicada.player.utils.Logger;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import e.p0_2;
import e.t0_2;

import app.animation.h0_2;

import f5.k0_2;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

        /**
         * Runs one deferred UI or I/O step on target, picked by the case number. Each branch casts
         * target to its own type, so a case paired with the wrong target throws
         * ClassCastException. The branches cover calling ComponentActivity.e0 while tolerating one
         * known error, rebuilding the panel menu, refreshing views, toolbars, a ViewPager and a
         * bottom sheet, running top, disconnecting a URL connection, and taking items from c
         * forever. Only case 5 carries state across runs: while scrolling continues it hands this
         * same runnable to h0_2.m with view o, and it clears A to stop. finished is read only in
         * case 5, where it records that the scroll deadline has passed.
         */
        int finished = 0;

            case 0:
                ComponentActivity componentActivity = (ComponentActivity) this.target;
                try {
                    ComponentActivity.e0(componentActivity);
                    return;
                } catch (IllegalStateException e) {
                    // Only this exact message is swallowed; any other IllegalStateException still
                    // propagates.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                }
            case 1:
                t0_2 appCompatDelegateImpl = (t0_2) this.target;
                Window.Callback callback = appCompatDelegateImpl.k;
                Menu menu = appCompatDelegateImpl.K();
                /**
                 * The w()/v() bracket is used only when K() returns an i.o_2; any other Menu is
                 * rebuilt without it.
                 */
                i.o_2 menuBuilder = menu instanceof i.o_2 ? (i.o_2) menu : null;
                if (menuBuilder != null) {
                    // w() and v() bracket the rebuild; v() sits in finally so it runs even when a
                    // callback throws.
                    menuBuilder.w();
                }
                try {
                    menu.clear();
                    // The check short-circuits: onPreparePanel runs only when onCreatePanelMenu
                    // returned true. Panel 0 is Window.FEATURE_OPTIONS_PANEL.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        // A menu the callback declines to create or prepare is left empty rather
                        // than half-filled.
                        menu.clear();
                    }
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.v();
                    }
                }
                return;
            case 2:
                f.b_2 drawable = (f.b_2) this.target;
                /**
                 * a(true) is applied before invalidateSelf, so the requested redraw sees the new
                 * value.
                 */
                drawable.a(true);
                drawable.invalidateSelf();
                return;
            case 3:
                c2 stateView = (c2) this.target;
                /**
                 * x is cleared first, so the drawableStateChanged call runs with it already null.
                 */
                stateView.x = null;
                stateView.drawableStateChanged();
                return;
            case 4:
                Toolbar toolbar = (Toolbar) this.target;
                /**
                 * Both the menu view m and its presenter F may be absent; l() is called only when
                 * both exist.
                 */
                ActionMenuView actionMenuView = toolbar.m;
                if (actionMenuView != null) {
                    androidx.appcompat.widget.m_2 presenter = actionMenuView.F;
                    if (presenter != null) {
                        presenter.l();
                    }
                }
                return;
            case 5:
                j0.g_2 scrollHelper = (j0.g_2) this.target;
                if (scrollHelper.A) {
                    // The first tick restarts the scroller clock and sets g to -1, so the deadline
                    // check below is skipped until g is set again.
                    if (scrollHelper.y) {
                        scrollHelper.y = false;
                        j0.a_2 scroller = scrollHelper.m;
                        scroller.getClass();
                        scrollHelper.m.e = AnimationUtils.currentAnimationTimeMillis();
                        scroller.g = -1;
                        scroller.f = scrollHelper.m.e;
                        scroller.h = 0.5f;
                    }
                    // Finished only when g is positive and the clock has passed g plus i
                    // milliseconds; with g 1000 and i 500 it ends after 1500.
                    if (scrollHelper.m.g > ((long) 0) && AnimationUtils.currentAnimationTimeMillis() > scrollHelper.m.g + ((long) scrollHelper.m.i)) {
                        finished = 1;
                    }
                    if (finished == 0 && scrollHelper.f()) {
                        // The view gets one ACTION_CANCEL (action 3) so its own touch handling
                        // ends; it is sent only while z is set, and z is then cleared.
                        if (scrollHelper.z) {
                            scrollHelper.z = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            scrollHelper.o.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        j0.a_2 activeScroller = scrollHelper.m;
                        // f serves as the time of the last tick, and zero is treated as never
                        // started, which throws.
                        if (activeScroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        // a(now) gives the interpolation input x that the formula below uses.
                        float interpolated = activeScroller.a(currentAnimationTimeMillis);
                        // elapsed is measured from the previous tick, and f moves forward so the
                        // next tick measures only its own interval. With f at 1000 and now at
                        // 1016, elapsed is 16.
                        long elapsed = currentAnimationTimeMillis - activeScroller.f;
                        activeScroller.f = currentAnimationTimeMillis;
                        // 4x - 4x² is 1 at x 0.5 and 0 at x 0 and 1; with x 0.5, 16 ms elapsed and
                        // d 2 the scroll is 32.
                        j0.h_2.b(scrollHelper.C, (int) (elapsed * (interpolated * 4.0f + -4.0f * interpolated * interpolated) * activeScroller.d));
                        // Handing this runnable on with view o is what keeps the scroll going.
                        // Returning here leaves A set.
                        h0_2.m(scrollHelper.o, this);
                        return;
                    }
                    // Reached once finished or when f() returns false; A is cleared and this run
                    // does not reschedule itself.
                    scrollHelper.A = false;
                    return;
                }
                return;
            case 6:
                ((m0.d_2) this.target).p(0);
                return;
            case 8:
                ViewPager viewPager = (ViewPager) this.target;
                /**
                 * State 0 is ViewPager.SCROLL_STATE_IDLE, and it is set before q() runs.
                 */
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            case 9:
                ((com.aliyun.utils.e_2) this.target).runInBackground();
                return;
            case 10:
                com.aliyun.utils.h_2 cpuSampler = (com.aliyun.utils.h_2) this.target;
                cpuSampler.getClass();
                // Above API 25, top is limited to this process id and asked for the %CPU column;
                // older releases run plain top.
                if (Build.VERSION.SDK_INT > 25) {
                    // Both branches pass the command text and a callback that wraps cpuSampler to
                    // the static a. Only the command and the callback type differ.
                    com.aliyun.utils.h_2.a("top -p " + android.os.Process.myPid() + " -o %CPU", new p0_2(22, cpuSampler));
                    return;
                } else {
                    com.aliyun.utils.h_2.a("top", new c0.h_2(cpuSampler));
                    return;
                }
            case 11:
                try {
                    // HTTPS is tested first because HttpsURLConnection extends HttpURLConnection;
                    // only the log text differs.
                    if (((com.aliyun.utils.i_2) this.target).a instanceof HttpsURLConnection) {
                        Logger.i("d", "HttpClientHelper stop().... HttpsURLConnection.disconnect ");
                        ((HttpsURLConnection) ((com.aliyun.utils.i_2) this.target).a).disconnect();
                        return;
                    } else if (((com.aliyun.utils.i_2) this.target).a instanceof HttpURLConnection) {
                        Logger.i("d", "HttpClientHelper stop().... HttpURLConnection.disconnect ");
                        ((HttpURLConnection) ((com.aliyun.utils.i_2) this.target).a).disconnect();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e2) {
                    // Disconnect failures are logged and not rethrown.
                    Logger.e("d", e2.getMessage());
                    return;
                }
            case 12:
                q_2 lifecycleListener = (q_2) this.target;
                /**
                 * The listener passes itself to c of its own field o.
                 */
                lifecycleListener.o.c(lifecycleListener);
                return;
            case 13:
                j1.c_2 referenceCleaner = (j1.c_2) this.target;
                referenceCleaner.getClass();
                // Never returns: each reference taken from c is passed to b; an interrupt is
                // re-flagged on the thread and the loop carries on.
                while (true) {
                    try {
                        // The cast means every item taken from c must be a j1.b_2, or
                        // ClassCastException ends the loop.
                        referenceCleaner.b((j1.b_2) referenceCleaner.c.remove());
                    } catch (InterruptedException e3) {
                        Thread.currentThread().interrupt();
                    }
                }

                return;
            case 16:
                ((k0_2) this.target).d();
                return;
            case 17:
                p5.c_2 settlingTracker = (p5.c_2) this.target;
                /**
                 * c is reset on every run, whichever branch follows, as in the side-sheet case of
                 * the Kotlin runner.
                 */
                settlingTracker.c = false;
                /**
                 * M may be null; then settling does not continue and the L check decides.
                 */
                m0.d_2 dragHelper = ((BottomSheetBehavior) settlingTracker.e).M;
                // If the drag helper's g() is true, b runs again; otherwise B is called only when
                // L equals 2.
                if (dragHelper == null || !dragHelper.g()) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.e;
                    if (bottomSheetBehavior.L == 2) {
                        // The field b is passed to B here and to the method b below, so both paths
                        // use the same stored target.
                        bottomSheetBehavior.B(settlingTracker.b);
                        return;
                    }
                    return;
                }
                /**
                 * Settling continues by calling b again with the same stored target.
                 */
                settlingTracker.b(settlingTracker.b);
