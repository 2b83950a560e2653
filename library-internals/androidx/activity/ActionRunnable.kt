// Parts of androidx/activity/ActionRunnable.kt that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import analytics.AnalyticsCollector
import analytics.ListenerEvent

import android.os.Build

import codec.CodecCallback

import com.google.android.material.sidesheet.SideSheetBehavior

import okhttp3.internal.connection.RealConnectionPool
import okhttp3.internal.ws.RealWebSocket
import player.PlayerTask
import recreate.RecreateHelper
import recreate.RecreateLifecycleCallbacks
import sheet.SettlingTracker
import task.PendingCallback
import task.TaskCompletion
import textfield.ClearTextDelegate
import textfield.DropdownIconDelegate
import video.VideoSurfaceView
import widget.ViewController

            /**
             * Runs one of several unrelated actions on target, chosen by the selector value. Each
             * branch first casts target to the type it expects, so a selector paired with the
             * wrong target throws ClassCastException before anything happens. The branches share
             * no state with each other: everything they read or change lives on the cast target.
             * Most branches make one call, but case 3 recreates an activity with API-level
             * fallbacks, case 17 counts down codec flush completions under a lock, and case 20
             * either keeps a side-sheet settle going or finishes it. On selector 0, target is cast
             * to j_2 and its options menu is invalidated.
             */
            0 -> {
                (target as j_2).invalidateOptionsMenu()
            }

            /**
             * Calls k_2's static a with target as the argument, not a method on the instance.
             */
            1 -> {
                k_2.a(target as k_2)
            }

            2 -> {
                (target as o_2).b()
            }

            3 -> {
                // Selector 3 needs an Activity target; any other type fails at this cast.
                val activity = target as Activity
                // A finishing activity is left alone, so neither the reflective relaunch nor the
                // plain recreate runs on it.
                if (!activity.isFinishing) {
                    // Recreates the activity; on API 26/27 through the main thread's relaunch request.
                    val recreated = run recreate@{
                        val sdk = Build.VERSION.SDK_INT
                        // From API 28 the platform recreate is used directly, with no reflection.
                        if (sdk >= 28) {
                            activity.recreate()
                            return@recreate true
                        }
                        // isOreo is used only in the handle check below. The choice between
                        // relaunch and recreate tests the level again.
                        val isOreo = sdk == 26 || sdk == 27
                        // relaunchMethod may be null here. Below API 28 but outside 26/27 that is
                        // accepted, because the relaunch call is reached only on 26 and 27.
                        val relaunchMethod = RecreateHelper.requestRelaunchMethod
                        // Return false when a needed reflective handle is missing, so the plain
                        // recreate at the end runs instead.
                        if (isOreo && relaunchMethod == null ||
                            RecreateHelper.stopActivityMethodLegacy == null && RecreateHelper.stopActivityMethod == null
                        ) {
                            // At every level below 28, at least one of the two stop-activity
                            // handles must exist, even though this block calls neither.
                            return@recreate false
                        }
                        try {
                            // A null token or main thread also means false and the plain recreate.
                            // Any throwable below is caught the same way.
                            val token = RecreateHelper.tokenField.get(activity) ?: return@recreate false
                            val mainThread = RecreateHelper.mainThreadField.get(activity) ?: return@recreate false
                            val application = activity.application
                            // The same callbacks object goes into both posted j_2 runnables: with
                            // token in mode 1 and with application in mode 2.
                            val callbacks = RecreateLifecycleCallbacks(activity)
                            // Registered before the relaunch is triggered, so these callbacks are
                            // in place when the relaunch happens.
                            application.registerActivityLifecycleCallbacks(callbacks)
                            // Both runnables go through mainHandler and run later, in the order
                            // they were posted, not inside this call.
                            val handler = RecreateHelper.mainHandler
                            handler.post(androidx.appcompat.widget.j_2(callbacks, token, 1))
                            try {
                                if (sdk == 26 || sdk == 27) {
                                    // Only API 26 and 27 go through the relaunch request. Other
                                    // levels below 28 still call recreate, but with the callbacks
                                    // registered around it.
                                    relaunchMethod.invoke(
                                        mainThread, token, null, null, 0, false, null, null, false, false
                                    )
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // Posted from finally, so it is queued even when the relaunch call
                                // throws.
                                handler.post(androidx.appcompat.widget.j_2(application, callbacks, 2))
                            }
                            // true is returned while the two posted runnables may still be waiting
                            // to run.
                            true
                        } catch (e: Throwable) {
                            false
                        }
                    }
                    // Any false from the block above, whether from a missing handle or a caught
                    // throwable, ends in an ordinary recreate.
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }

            13 -> {
                (target as PlayerTask).run {
                    execute()
                }
            }

            14 -> {
                (target as AnalyticsCollector).run {
                    // One eventTime is read and used for both the send and the ListenerEvent
                    // payload, so the two carry the same time.
                    val eventTime = currentEventTime()
                    // The event goes out before the listeners are released, so they still receive
                    // it.
                    sendEvent(eventTime, 1028, ListenerEvent(eventTime, 4))
                    listeners.release()
                }
            }

            15 -> {
                (target as PendingCallback).run {
                    // The done flag makes repeated runs harmless. The listener is called at most
                    // once and the entry is removed from owner.pending once.
                    if (!done) {
                        // listener may be null. The entry is then still removed and marked done,
                        // so a later run does nothing.
                        listener?.onResult(result)
                        owner.pending.remove(this)
                        done = true
                    }
                }
            }

            16 -> {
                (target as TaskCompletion).run {
                    // Completes with null as the result value.
                    complete(null)
                }
            }

            17 -> {
                (target as CodecCallback).run {
                    // Once shutDown is set, flush completions are ignored.
                    synchronized(lock) {
                        if (!shutDown) {
                            // The decrement happens under lock, so concurrent completions each
                            // count once. With two flushes pending, the first completion leaves 1
                            // and does nothing, the second reaches 0 and runs flushInternal, and a
                            // stray third gives -1 and stores the exception.
                            --pendingFlushCount
                            // A count above zero means flushes are still outstanding. Exactly zero
                            // runs flushInternal. A negative count means more completions than
                            // flushes, which is stored as an exception.
                            if (pendingFlushCount <= 0) {
                                if (pendingFlushCount < 0) {
                                    val exception = IllegalStateException()
                                    // The lock is already held here. JVM monitors are reentrant,
                                    // so this nested block does not deadlock.
                                    synchronized(lock) {
                                        internalException = exception
                                    }
                                } else {
                                    flushInternal()
                                }
                            }
                        }
                    }
                }
            }

            18 -> {
                (target as VideoSurfaceView).run {
                    val oldSurface = surface
                    // Each listener's player is detached from the old surface before it is
                    // released, so none is left holding a released surface.
                    if (oldSurface != null) {
                        for (listener in listeners) {
                            listener.player.setVideoSurface(null)
                        }
                    }
                    // The texture is released before the surface. Both fields are then set to
                    // null, so a repeated run finds nothing to release and skips the listener
                    // loop.
                    surfaceTexture?.release()
                    oldSurface?.release()
                    surfaceTexture = null
                    surface = null
                }
            }

            20 -> {
                (target as SettlingTracker).run {
                    // The flag is reset on every run, whichever branch follows.
                    settlePosted = false
                    // owner must be a SideSheetBehavior; any other owner type throws
                    // ClassCastException here.
                    val behavior = owner as SideSheetBehavior<*>
                    val dragHelper = behavior.i
                    // While continueSettling returns true, settleTo is called again with the same
                    // targetState. Once it returns false, or i is null, s(targetState) runs only
                    // when h is 2, and otherwise nothing more happens.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        settleTo(targetState)
                    } else if (behavior.h == 2) {
                        behavior.s(targetState)
                    }
                }
            }

            21 -> {
                (target as ClearTextDelegate).run {
                    // The icon is made visible unconditionally; nothing is checked first.
                    setIconVisible(true)
                }
            }

            22 -> {
                (target as DropdownIconDelegate).run {
                    val state = autoCompleteView.isPopupShowing
                    setIconChecked(state)
                    // Mirrors whether the popup was showing at the moment the icon state was set.
                    popupDirty = state
                }
            }

            23 -> {
                (target as ViewController).run {
                    // Only the delegate is updated; the controller itself is not touched.
                    delegate.update()
                }
            }

            24 -> {
                // Calls RealConnectionPool's static a with target as the argument.
                RealConnectionPool.a(target as RealConnectionPool)
            }

            else -> {
                // Every m not matched above, 19 included, lands here.
                RealWebSocket.a(target as RealWebSocket)
            }
