/*
 * Bundles many small deferred actions into one Runnable whose behaviour is picked by an integer
 * code, with owner and payload holding the objects each action works on. run() switches on the
 * code and casts owner and payload to the types that action expects, so a mismatched code and
 * argument pair fails with ClassCastException. The actions cover task continuations and listener
 * delivery, future completion, IPC request timeouts, upload-service screen and reconnect handling,
 * serial queue draining and popup showing. Code 14 doubles as a serial executor worker: drainQueue
 * reads and updates the executor's state under its queue lock and keeps the running task in
 * payload, which toString reports.
 */
package app.tasks;

import helpers.ToStringHelper;

import scion.ServiceTaskHolder;
import scion.ScionUploadManager;
import scion.JobServiceDelegate;
import scion.Constants;
import scion.ScreenEventSender;
import scion.ScionLogger;
import scion.EventInterceptorManager;
import scion.ReferrerRequest;
import scion.ScreenInfo;
import scion.ServiceStateTracker;
import scion.ServiceHub;
import scion.UploadTask;

import errors.RequestException;

import tasks.SuccessListener;
import tasks.TaskException;
import tasks.TaskExecutor;
import tasks.TaskInput;
import tasks.TaskProcessor;
import tasks.TaskSource;
import tasks.TaskCompleter;

import chain.FutureBase;
import chain.FutureUtils;

import completer.FutureListener;

import executor.SerialExecutor;

import common.IpcRequest;
import common.MessengerIpcClient;
import common.TypefaceCallback;

import app.camera.internal.MultiRoleHandler;

import checks.StateChecks;

import connection.JobEvent;

import delayed.DelayedRunnable;

import jobs.ServiceWrapper;

import values.ValueConsumer;
import values.ValueHolder;

import menu.OptionsMenu;

import popup.OverflowMenuPresenter;
import popup.PopupHelper;

import callbacks.MenuCallback;

import com.google.android.gms.internal.measurement.A_2;
import com.google.android.gms.internal.measurement.C_2;
import com.google.android.gms.internal.measurement.N_2;
import com.google.android.gms.internal.measurement.X1_2;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

/** Runnable that performs one of several tasks, chosen by {@link #switchId}. */
public final class SwitchRunnable implements Runnable {

  /**
   * Selects the action run() performs and how toString renders; it is fixed at construction.
   */
  public final int switchId;

  /**
   * Object the action runs on; its expected type depends on switchId.
   */
  public final Object owner;

  /**
   * Per-action argument. It is not final because the worker (code 14) stores the task it is
   * currently running here and clears it afterwards.
   */
  public Object payload;

  /**
   * Same as the three-argument constructor; the boolean flag is not read.
   */
  public SwitchRunnable(int switchId, Object owner, Object payload, boolean unused) {
    this.switchId = switchId;
    this.payload = payload;
    this.owner = owner;
  }

  @Override
  public void run() {
    // Each case casts owner and payload to the types it needs and the code is not validated; any
    // code without a case falls to the default typeface delivery.
    switch (switchId) {

      case 15:
        timeoutRequest();
        break;

      case 1:
        {
          String packageName = ((ReferrerRequest) owner).packageName;
          ServiceHub serviceHub = ((ReferrerRequest) owner).client.service;
          ServiceStateTracker stateTracker = serviceHub.stateTracker;
          // Confirms the tracker is initialized and that this runs on the expected thread before
          // the remote call is made.
          ServiceHub.ensureInitialized(stateTracker);
          stateTracker.checkThread();
          Bundle bundle = new Bundle();
          bundle.putString("package_name", packageName);
          try {
            x_2 install = (A_2) payload;
            Parcel request = install.I();
            z_2.c(request, bundle);
            Parcel reply = install.J(request, 1);
            Bundle response = z_2.a(reply, Bundle.CREATOR);
            // The reply parcel is recycled once the bundle is read. A null bundle is only logged,
            // not treated as an exception.
            reply.recycle();
            if (response == null) {
              ScionLogger logger = serviceHub.logger;
              ServiceHub.ensureInitialized(logger);
              logger.error.log("Install Referrer Service returned a null response");
            }
          } catch (Exception e) {
            ScionLogger logger = serviceHub.logger;
            ServiceHub.ensureInitialized(logger);
            // A failure in the remote call is logged with its message and does not stop the case.
            logger.error.logValue(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
          }
          ServiceStateTracker stateTracker2 = serviceHub.stateTracker;
          ServiceHub.ensureInitialized(stateTracker2);
          stateTracker2.checkThread();
          // Whatever the outcome above, the case ends by throwing IllegalStateException, so it
          // never falls through to case 2.
          throw new IllegalStateException("Unexpected call on client side");
        }

      case 2:
        {
          // Queues an upload task built from the app descriptor and the payload; the thread and
          // initialization checks run first.
          ScionUploadManager manager = ((AppMeasurementDynamiteService) owner).c.uploadManager();
          manager.checkThread();
          manager.checkInitialized();
          manager.enqueue(new UploadTask(manager, manager.getAppDescriptor(false), (N_2) payload));
          break;
        }
      case 3:
        ((EventInterceptorManager) owner)
            .updateState((Boolean) payload, true);
        break;

      case 4:
        EventInterceptorManager interceptorManager =
            ((AppMeasurementDynamiteService) owner)
                .c
                .interceptorManager;
        ServiceHub.ensureRegistered(interceptorManager);
        MultiRoleHandler interceptor = (MultiRoleHandler) payload;
        interceptorManager.checkThread();
        interceptorManager.checkInitialized();
        MultiRoleHandler interceptor2 = interceptorManager.interceptor;
        // A different interceptor may be set only when none is set yet. Setting the same instance
        // again skips the check, so repeating the call has no further effect.
        if (interceptor != interceptor2) {
          StateChecks.check("EventInterceptor already set.", interceptor2 == null);
        }
        interceptorManager.interceptor = interceptor;
        break;

      case 5:
        ScionUploadManager scionUploadManager = (ScionUploadManager) owner;
        ScreenEventSender screenEventSender = scionUploadManager.screenSender;
        ServiceHub serviceHub2 = scionUploadManager.hub;
        // Without a connected screen sender, the screen info is not sent and only a failure is
        // logged.
        if (screenEventSender != null) {
          try {
            ScreenInfo screenInfo = (ScreenInfo) payload;
            // A null ScreenInfo sends a cleared screen: id 0 with null name and class.
            if (screenInfo == null) {
              screenEventSender.sendCurrentScreen(
                  0L, null, null, serviceHub2.context.getPackageName());
            } else {
              screenEventSender.sendCurrentScreen(
                  screenInfo.screenId,
                  screenInfo.screenName,
                  screenInfo.screenClass,
                  serviceHub2.context.getPackageName());
            }
            // Reached only after a successful send.
            scionUploadManager.onServiceCall();
          } catch (RemoteException e) {
            // A RemoteException from the service is logged, not rethrown.
            ScionLogger logger = scionUploadManager.hub.logger;
            ServiceHub.ensureInitialized(logger);
            logger.error.logValue(e, "Failed to send current screen to the service");
          }
          break;
        } else {
          ScionLogger logger = serviceHub2.logger;
          ServiceHub.ensureInitialized(logger);
          logger.error.log("Failed to send current screen to service");
        }
        break;
      case 6:
        ServiceTaskHolder serviceConnection = (ServiceTaskHolder) owner;
        ComponentName componentName = (ComponentName) payload;
        // The payload is the disconnected component; the holder's upload manager handles it.
        ScionUploadManager.handleDisconnect(serviceConnection.uploadManager, componentName);
        break;

      case 7:
        ServiceTaskHolder serviceTaskHolder = (ServiceTaskHolder) owner;
        ScionUploadManager scionUploadManager2 = serviceTaskHolder.uploadManager;
        // The sender is dropped first, so case 5 logs a failure instead of sending until a new
        // sender is set.
        scionUploadManager2.screenSender = null;
        // A delayed reconnect happens only when DELAYED_RECONNECT is enabled and the event's error
        // code is 7777; any other combination resets the connection at once. For example, error
        // code 7777 with the flag off still resets immediately.
        if (!scionUploadManager2.hub.config.isEnabled(null, Constants.DELAYED_RECONNECT)
            || ((JobEvent) payload).errorCode != 7777) {
          scionUploadManager2.resetConnection();
          break;
        } else {
          // The one-thread scheduler is created lazily and reused for later reconnects.
          if (scionUploadManager2.reconnectExecutor == null) {
            scionUploadManager2.reconnectExecutor = Executors.newScheduledThreadPool(1);
          }
          // Schedules a DelayedRunnable wrapping this instance with code 3 after RECONNECT_DELAY
          // milliseconds.
          scionUploadManager2.reconnectExecutor.schedule(
              new DelayedRunnable(this, 3), Constants.RECONNECT_DELAY.get(null), TimeUnit.MILLISECONDS);
          break;
        }

      case 8:
        {
          Log.v(
              "FA",
              "[sgtm] AppMeasurementJobService processed last Scion upload request.");
          JobServiceDelegate appMeasurementJobService =
              (JobServiceDelegate) ((ServiceWrapper) payload).service;
          JobParameters jobParameters = (JobParameters) owner;
          appMeasurementJobService.finishJob(jobParameters);
          break;
        }
      case 9:
        // A canceled input cancels the result task without running the continuation.
        if (((TaskCompleter) payload).canceled) {
          ((TaskExecutor) owner).resultTask.setCanceled();
          break;
        } else {
          Object result;
          try {
            // Runs the continuation on the input; the result task then receives exactly one of a
            // result, an exception or a cancellation.
            result = ((TaskExecutor) owner).continuation.then((TaskInput) payload);
          } catch (TaskException taskException) {
            // A TaskException that wraps an Exception is unwrapped so the original cause is
            // reported. Any other cause (an Error, or none) leaves the TaskException itself as the
            // failure.
            if (taskException.getCause() instanceof Exception) {
              ((TaskExecutor) owner).resultTask.setException((Exception) taskException.getCause());
              break;
            }
            ((TaskExecutor) owner).resultTask.setException(taskException);
            break;
          } catch (Exception exception) {
            ((TaskExecutor) owner).resultTask.setException(exception);
            break;
          }

          ((TaskExecutor) owner).resultTask.setResult(result);
          break;
        }
      case 10:
        // The listener is read and called under the source's lock, so the callback runs while that
        // lock is held.
        synchronized (((TaskSource) owner).lock) {
          if (((TaskSource) owner).listener != null) {
            ((TaskProcessor) ((TaskSource) owner).listener)
                .onComplete((TaskInput) payload);
          }
        }
        break;

      case 11:
        deliverResult();
        break;

      case 12:
        TaskCompleter taskCompleter = (TaskCompleter) payload;
        try {
          // Completes the payload with the Callable's value. Any Exception is passed through
          // as-is, while Errors and other Throwables are wrapped in RuntimeException.
          taskCompleter.setResult(((Callable) owner).call());
        } catch (Exception e) {
          taskCompleter.setException(e);
        } catch (Throwable t) {
          taskCompleter.setException(new RuntimeException(t));
        }
        break;
      case 13:
        {
          // Copies the input future's outcome to the owner: its value, a cancellation (cancel
          // without interrupt) or the failure cause. The input reference is cleared on every path
          // through the finally block.
          try {
            FutureBase futureBase = (FutureBase) owner;
            // The payload task is expected to be already complete; its value goes to the completer
            // only if one is attached.
            Object value = FutureUtils.getDone(
                (Task)
                    payload);
            FutureListener futureListener = futureBase.completer;
            if (futureListener != null) {
              futureListener.set(value);
            }
          } catch (CancellationException e) {
            ((FutureBase) owner).cancel(false);
          } catch (ExecutionException e) {
            FutureBase futureBase = (FutureBase) owner;
            // An execution failure forwards its cause, not the wrapping exception, to the
            // completer.
            Throwable cause = e.getCause();
            FutureListener futureListener = futureBase.completer;
            if (futureListener != null) {
              futureListener.setException(cause);
            }
          } finally {
            ((FutureBase) owner).inputFuture =
                null;
          }
          break;
        }

      case 0:
          // Hands the task's outcome to the callback. An ExecutionException is unwrapped to its
          // cause, and any other Throwable is passed on as is.
          ResultCallback callback = (ResultCallback) this.owner;
          Task task = (Task) this.payload;
          Object result;
          try {
            result = X1_2.g(task);
          } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
          } catch (Throwable t) {
            callback.onFailure(t);
            return;
          }
          // onSuccess is called outside the try, so an exception thrown by the callback is not
          // reported back through onFailure.
          callback.onSuccess(result);
          return;

      case 14:
        // Serial executor worker entry, created by the single-argument constructor.
        runWorkerSafely();
        break;

      case 16:
        ValueHolder holder = (ValueHolder) payload;
        ValueConsumer consumer = (ValueConsumer) owner;
        Object heldValue = holder.value;
        // Null held values are skipped, so the consumer only receives non-null values.
        if (heldValue != null) {
          consumer.accept(heldValue);
        }
        break;

      case 17:
        OptionsMenu optionsMenu =
            ((OverflowMenuPresenter) owner).menu;
        if (optionsMenu != null) {
          MenuCallback menuCallback = optionsMenu.callback;
          if (menuCallback != null) {
            menuCallback.view.getClass();
          }
        }
        // pendingOpen is cleared at the end whether or not the popup was shown.
        View view = ((OverflowMenuPresenter) owner).menuView;
        // The popup is shown only while the menu view is attached to a window, which is detected
        // by a non-null window token.
        if (view != null && view.getWindowToken() != null) {
          PopupHelper popup = (PopupHelper) payload;
          // If tryShow fails but an anchor exists, the popup is shown at offset 0,0. Either path
          // records it as the overflow popup; with no anchor it is not recorded.
          if (!popup.tryShow()) {
            if (popup.anchor != null) {
              popup.show(0, 0, false, false);
              ((OverflowMenuPresenter) owner).overflowPopup = popup;
            }
          } else {
            ((OverflowMenuPresenter) owner).overflowPopup = popup;
          }
        }
        ((OverflowMenuPresenter) owner).pendingOpen = null;
        break;

      default:
          // Every remaining code delivers the owner typeface to the payload's callback, if one is
          // set.
          TypefaceCallback typefaceCallback =
              ((com.dexterous.flutterlocalnotifications.c_2) payload).X;
          if (typefaceCallback != null) {
            typefaceCallback.onTypefaceRetrieved((Typeface) owner);
          }
        break;
    }
  }

  /** Runs queued tasks until the queue is empty, keeping the executor marked as running. */
  public void drainQueue() {
    // started guards the one-time switch to the running state on the first pass. interrupted
    // records whether any task left the thread interrupted.
    boolean started = false;
    boolean interrupted = false;
    try {
      while (true) {
        synchronized (((SerialExecutor) owner).queue) {
          if (!started) {
            SerialExecutor serialExecutor = (SerialExecutor) owner;
            // State 4 means a worker is already running, so this one returns without taking tasks.
            if (serialExecutor.state == 4) {
              return;
            }
            // runCount is incremented once per worker start, not per task.
            serialExecutor.runCount += 1L;
            serialExecutor.state = 4;
            started = true;
          }
          // The poll and the switch back to state 1 happen under the same lock, so a task queued
          // concurrently is either polled here or finds the state idle.
          if ((payload = ((SerialExecutor) owner).queue.poll()) == null) {
            ((SerialExecutor) owner).state = 1;
            return;
          }
        }
        // Clears the interrupt flag before each task so one task's interrupt does not carry into
        // the next; the flag is restored when the loop exits.
        interrupted |= Thread.interrupted();
        try {
          ((Runnable) payload).run();
        } catch (RuntimeException e) {
          // RuntimeExceptions are logged and draining continues. Errors escape to runWorkerSafely.
          SerialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + payload, e);
        } finally {
          // Clearing payload means toString reports the executor state again rather than a
          // finished task.
          payload = null;
        }
      }
    } finally {
      if (interrupted) {
        // Restores the interrupt status consumed by Thread.interrupted() during the loop.
        Thread.currentThread().interrupt();
      }
    }
  }

  private void deliverResult() {
    // Uses the same locking as code 10, but passes the input's result to a success listener.
    synchronized (((TaskSource) owner).lock) {
      SuccessListener resultListener =
          (SuccessListener) ((TaskSource) owner)
              .listener;
      if (resultListener != null) {
        resultListener.onSuccess(((TaskInput) payload).getResult());
      }
    }
  }

  private void runWorkerSafely() {
    try {
      drainQueue();
    } catch (Error e) {
      synchronized (((SerialExecutor) owner).queue) {
        ((SerialExecutor) owner).state = 1;
      }
      throw e;
    }
  }

  private void timeoutRequest() {
    MessengerIpcClient client = (MessengerIpcClient) payload;
    int requestId = ((IpcRequest) owner).requestId;
    // Runs under the client's monitor. A request still registered under requestId is removed and
    // failed with RequestException, and the client then checks for idleness. A request already
    // answered is absent and is ignored.
    synchronized (client) {
      IpcRequest request = client.pendingRequests.get(requestId);
      if (request != null) {
        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
        client.pendingRequests.remove(requestId);
        request.fail(new RequestException("Timed out waiting for response", null));
        client.checkIdle();
      }
    }
  }

  @Override
  public String toString() {
    switch (switchId) {
      case 0:
          ToStringHelper moreObjects =
              new ToStringHelper(SwitchRunnable.class.getSimpleName());
          // Links the callback in as the helper's single value, so the string names the class and
          // the callback.
          MultiRoleHandler valueHolder = new MultiRoleHandler(17, false);
          moreObjects.tail.next = valueHolder;
          moreObjects.tail = valueHolder;
          valueHolder.value = (ResultCallback) this.owner;
          return moreObjects.toString();
      case 14:
        String str;
        Runnable runnable = (Runnable) payload;
        // While a task is running, payload holds it and is reported. Otherwise the state code is
        // named: 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, and anything else "null".
        if (runnable != null) {
          str = "SequentialExecutorWorker{running=" + runnable + "}";
        } else {
          StringBuilder sb =
              new StringBuilder("SequentialExecutorWorker");
          sb.append("{state=");
          int state = ((SerialExecutor) owner).state;
          String stateName =
              state != 1
                  ? state != 2
                      ? state != 3
                          ? state != 4
                              ? "null"
                              : "RUNNING"
                          : "QUEUED"
                      : "QUEUING"
                  : "IDLE";
          sb.append(stateName);
          sb.append("}");
          str = sb.toString();
        }
        return str;
      default:
        return super.toString();
    }
  }

  /**
   * Takes payload first and owner second, the reverse of the four-argument constructor.
   */
  public SwitchRunnable(Object payload, Object owner, int switchId) {
    this.switchId = switchId;
    this.payload = payload;
    this.owner = owner;
  }

  /**
   * Worker form (code 14): payload starts null and holds the current task while draining.
   */
  public SwitchRunnable(SerialExecutor serialExecutor) {
    this.switchId = 14;
    this.owner = serialExecutor;
  }

  /**
   * Referrer form (code 1): the binder becomes the payload, and the third argument is not stored.
   */
  public SwitchRunnable(
      ReferrerRequest referrerRequest, C_2 referrerBinder, ReferrerRequest referrerRequest2) {
    this.switchId = 1;
    this.payload = referrerBinder;
    this.owner = referrerRequest;
  }
}
