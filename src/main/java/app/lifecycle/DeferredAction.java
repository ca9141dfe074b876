/*
 * Runnable whose type chooses a small deferred action, mostly on the current lock session's
 * controller: refreshing it, or posting a LockUiTask to its activity's UI thread. Type 0 logs a
 * cancel, and types outside 0 to 8 do nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.util.Log;

import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.analytics.SurfaceEvent;
import app.control.LockController;
import app.lock.LockEvents;
import app.lock.LockSession;
import app.lock.LockUiTask;

public final class DeferredAction
implements Runnable {
    public final int type;

    public DeferredAction(int type) {
        this.type = type;
    }

    private final void noOp() {}

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Log.d("FaceLivenessResult ", "onCancel: ");
                return;
            }
            case 1: {
                int state = SplashActivity.state;
                return;
            }
            case 2: {
                SurfaceEvent surfaceEvent = LockEvents.lastEvent;
                return;
            }
            case 3: {
                LockSession.current.controller.refresh();
                return;
            }
            case 4: {
                LockController controller = LockSession.current.controller;
                Log.d("Locker", "closed");
                // runOnUiThread runs the task immediately when already on the UI thread, which may
                // change the session, so the session is checked again before release; from another
                // thread the task is only queued and release follows right away.
                if (controller.session != null) {
                    LockUiTask task = new LockUiTask(controller, 2);
                    ((Activity)controller.activity).runOnUiThread(task);
                    if (controller.session != null) {
                        LockSession.release();
                    }
                }
                return;
            }
            case 5:
            // Types 5 and 6 share the same UI task; controller.activity must be an Activity or the
            // cast throws.
            case 6: {
                LockController controller = LockSession.current.controller;
                LockUiTask task = new LockUiTask(controller, 3);
                ((Activity)controller.activity).runOnUiThread(task);
                return;
            }
            case 7: {
                LockSession.current.controller.refresh();
                return;
            }
            case 8: {
                int n = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            default: {
                return;
            }
        }
    }
}
