/*
 * Drives SwitchRunnable through its switch cases: each test builds the owner and payload a case
 * expects, runs it at once on the test thread, then checks the effects on the hub, Robolectric's
 * shadows or the seen list. Each test gets a fresh seen list and a new ServiceHub made on the test
 * thread, so that thread is the hub's worker. Messages the hub logs under tag "FA" are read back
 * in order through ShadowLog.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.Typeface;
import android.os.*;
import android.view.View;
import app.camera.internal.MultiRoleHandler;
import chain.FutureBase;
import com.dexterous.flutterlocalnotifications.c_2;
import com.google.android.gms.internal.measurement.*;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import common.*;
import connection.JobEvent;
import errors.RequestException;
import executor.SerialExecutor;
import java.util.*;
import java.util.concurrent.*;
import jobs.ServiceWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import popup.*;
import scion.*;
import standin.*;
import tasks.*;
import values.*;

@RunWith(RobolectricTestRunner.class)
public class SwitchRunnableTest {

  private final List<Object> seen = new ArrayList<>();
  private final Application app = RuntimeEnvironment.getApplication();
  private final ServiceHub hub = new ServiceHub(app);

  /**
   * Runs the case synchronously, so its effects can be asserted right after the call.
   */
  private void run(int switchId, Object owner, Object payload) {
    new SwitchRunnable(switchId, owner, payload, false).run();
  }

  /**
   * The i-th message logged under the hub's tag in this test; fails with IndexOutOfBoundsException
   * if fewer were logged.
   */
  private String log(int i) {
    return ShadowLog.getLogsForTag("FA").get(i).msg;
  }

  @Test
  public void case0PassesValueOrCauseAndNamesCallback() {
    ResultCallback callback = new ResultCallback() {
      @Override public void onSuccess(Object value) { seen.add(value); }
      @Override public void onFailure(Throwable t) { seen.add(t); }
    };
    Task done = new Task();
    done.complete("v");
    Task failed = new Task();
    Exception cause = new Exception();
    failed.completeExceptionally(cause);
    // The third task is never completed, so the callback gets an IllegalStateException instead of
    // a value or a cause.
    for (Task task : new Task[] {done, failed, new Task()}) {
      run(0, callback, task);
    }
    assertEquals(List.of("v", cause), seen.subList(0, 2));
    assertTrue(seen.get(2) instanceof IllegalStateException);
    // With the three-argument constructor the runnable prints as its class name with the callback
    // in braces.
    assertEquals("SwitchRunnable{" + callback + "}", new SwitchRunnable(null, callback, 0) + "");
  }

  @Test
  public void case1QueriesReferrerLogsAndThrows() {
    InstallReferrerService service = new InstallReferrerService();
    service.details.put("asked", new Bundle());
    // Only "asked" has details stored; "failed" goes to a MeasurementService binder instead of the
    // referrer service.
    for (String name : new String[] {"asked", "other", "failed"}) {
      ReferrerRequest request = new ReferrerRequest(name, new ServiceWrapper<>(hub));
      A_2 proxy = new A_2(name.equals("failed") ? new MeasurementService() : service);
      assertThrows(IllegalStateException.class, new SwitchRunnable(request, proxy, request)::run);
    }
    // All three runs throw, but only two messages are logged: the null-response one, then the
    // exception one.
    assertEquals(2, ShadowLog.getLogsForTag("FA").size());
    assertEquals("Install Referrer Service returned a null response", log(0));
    assertTrue(log(1).startsWith("Exception occurred while retrieving the Install Referrer"));
  }

  @Test
  public void case2QueuesUploadOnWorkerThreadOnly() {
    N_2 receiver = new N_2() {};
    SwitchRunnable upload = new SwitchRunnable(2, new AppMeasurementDynamiteService(hub), receiver, false);
    // Runs on the test thread, which made the hub, so it counts as the worker thread and queues
    // one upload.
    upload.run();
    // On a pool thread the thread check fails; join wraps that failure in a CompletionException,
    // so any Exception is accepted.
    assertThrows(Exception.class, CompletableFuture.runAsync(upload)::join);
    // Exactly one task is queued, so the off-thread run failed before it could enqueue; its
    // descriptor is the package name.
    UploadTask task = hub.uploadManager().pendingUploads.remove();
    assertEquals(List.of(app.getPackageName(), receiver), List.of(task.descriptor, task.receiver));
    assertTrue(hub.uploadManager().pendingUploads.isEmpty());
  }

  @Test
  public void case3And4UpdateStateAndSetInterceptorOnce() {
    run(3, hub.interceptorManager, true);
    assertEquals(true, hub.interceptorManager.state);
    AppMeasurementDynamiteService service = new AppMeasurementDynamiteService(hub);
    MultiRoleHandler interceptor = new MultiRoleHandler(4, false);
    run(4, service, interceptor);
    // Setting the same interceptor instance again is accepted without an error.
    run(4, service, interceptor);
    // A different instance is refused and the first one stays in place.
    Exception e = assertThrows(IllegalStateException.class, () -> run(4, service, new MultiRoleHandler(4, false)));
    assertEquals("EventInterceptor already set.", e.getMessage());
    assertEquals(interceptor, hub.interceptorManager.interceptor);
  }

  @Test
  public void case5SendsScreenOrLogsWithoutSender() {
    ScionUploadManager manager = hub.uploadManager();
    // With no sender connected the case logs an error instead of throwing.
    run(5, manager, null);
    assertEquals("Failed to send current screen to service", log(0));
    MeasurementService service = new MeasurementService();
    manager.screenSender = new ScreenEventSender(service);
    run(5, manager, new ScreenInfo(7, "Home", "app.Home"));
    // The service joins the four written fields with spaces, e.g. id 7, "Home", "app.Home", then
    // the package name.
    assertEquals("7 Home app.Home " + app.getPackageName(), service.screen);
  }

  @Test
  public void case6DisconnectClearsSenderAndBindsAgain() {
    // Unbinding must not call onServiceDisconnected itself, so the only disconnect is the explicit
    // one below.
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    // Any bind is answered with this service's binder.
    shadowOf(app).setComponentNameAndServiceForBindService(null, new MeasurementService());
    hub.uploadManager().resetConnection();
    // Delivers onServiceConnected, which stores the first sender.
    shadowOf(Looper.getMainLooper()).idle();
    ServiceTaskHolder holder = (ServiceTaskHolder) shadowOf(app).getBoundServiceConnections().get(0);
    // Runs case 6: the sender is cleared at once and the holder is unbound before a new bind.
    holder.onServiceDisconnected(null);
    assertNull(hub.uploadManager().screenSender);
    assertEquals(List.of(holder), shadowOf(app).getUnboundServiceConnections());
    // The new connection's onServiceConnected sets a sender again.
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(hub.uploadManager().screenSender);
    assertEquals(Constants.MEASUREMENT_SERVICE_ACTION, shadowOf(app).getNextStartedService().getAction());
  }

  @Test
  public void case7ResetsAtOnceOrAfterDelayFor7777() throws Exception {
    ScionUploadManager manager = hub.uploadManager();
    ServiceTaskHolder holder = new ServiceTaskHolder(manager);
    // Error code 1 resets at once, so one connection is bound right away.
    run(7, holder, new JobEvent(1));
    assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    long start = System.nanoTime();
    // Code 7777 schedules the reset instead, so nothing is unbound yet.
    run(7, holder, new JobEvent(7777));
    assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
    // Shutting down and waiting blocks the test until the scheduled reset has run; 10 s is well
    // above the delay.
    manager.reconnectExecutor.shutdown();
    assertTrue(manager.reconnectExecutor.awaitTermination(10, TimeUnit.SECONDS));
    // The default delay of 1000 ms times 1_000_000 gives 1_000_000_000 ns, the least time that
    // must have passed.
    assertTrue(System.nanoTime() - start >= 1_000_000 * Constants.RECONNECT_DELAY.get(null));
    // The delayed reset unbound the connection made by the first reset.
    assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
  }

  @Test
  public void case8FinishesJob() {
    JobServiceDelegate service = Robolectric.setupService(JobServiceDelegate.class);
    // No owner is needed; the payload wraps the job service whose job the case finishes.
    run(8, null, new ServiceWrapper<>(service));
    assertTrue(shadowOf(service).getIsJobFinished());
  }

  @Test
  public void case9CompletesResultFromContinuation() {
    TaskCompleter input = new TaskCompleter();
    TaskCompleter result = new TaskCompleter();
    TaskExecutor executor = new TaskExecutor(in -> "of " + in.getResult(), result);
    input.setResult(2);
    // The continuation turns input 2 into "of 2", which becomes the result task's value.
    run(9, executor, input);
    assertEquals("of 2", result.getResult());
    Exception cause = new Exception();
    input.setException(cause);
    run(9, executor, input);
    // The result task holds the original cause, not the TaskException that the input's getResult
    // throws.
    assertEquals(cause, assertThrows(TaskException.class, result::getResult).getCause());
    // The input keeps its exception; being canceled now makes the result task canceled too.
    input.setCanceled();
    run(9, executor, input);
    assertTrue(result.canceled);
  }

  @Test
  public void case10To12DeliverTaskAndResult() {
    TaskCompleter task = new TaskCompleter();
    // Case 12 runs the Callable and stores "r" as the task's result.
    run(12, (Callable<Object>) () -> "r", task);
    run(10, new TaskSource((TaskProcessor) seen::add), task);
    // A source with a null listener hands nothing on, so seen gets only the task and then "r".
    run(10, new TaskSource(null), task);
    run(11, new TaskSource((SuccessListener) seen::add), task);
    assertEquals(List.of(task, "r"), seen);
    Exception cause = new Exception();
    // Once the Callable throws, the stored exception wins over the earlier "r", since getResult
    // checks it first.
    run(12, (Callable<Object>) () -> { throw cause; }, task);
    assertEquals(cause, assertThrows(TaskException.class, task::getResult).getCause());
  }

  @Test
  public void case13ChainedFutureTakesInputOutcome() {
    Task[] inputs = {new Task(), new Task(), new Task()};
    // Each constructor registers on its input before the input completes, so completing an input
    // fills the chained future on the test thread.
    FutureBase[] chained = {new FutureBase(inputs[0]), new FutureBase(inputs[1]), new FutureBase(inputs[2])};
    Exception cause = new Exception();
    inputs[0].complete("v");
    inputs[1].completeExceptionally(cause);
    inputs[2].cancel(false);
    assertEquals("v", chained[0].getNow(null));
    // After taking the outcome the chained future drops its reference to the input.
    assertNull(chained[0].inputFuture);
    // handle gets the raw failure, so equality shows the chained future failed with the cause
    // itself.
    assertEquals(cause, chained[1].handle((value, failure) -> failure).getNow(null));
    assertTrue(chained[2].isCancelled());
  }

  @Test
  public void case14RunsTasksInOrderPastFailures() {
    List<Runnable> handed = new ArrayList<>();
    SerialExecutor executor = new SerialExecutor(handed::add);
    executor.execute(() -> seen.add(1));
    executor.execute(() -> { throw new RuntimeException(); });
    executor.execute(() -> seen.add(2));
    // Three tasks hand the delegate just one worker; with no run in between its state moved from
    // QUEUING to QUEUED.
    assertEquals("[SequentialExecutorWorker{state=QUEUED}]", handed.toString());
    // The one worker drains the queue in order, carrying on past the task that throws.
    handed.get(0).run();
    assertEquals(List.of(1, 2), seen);
    // Once the queue is empty the worker reports IDLE again.
    assertEquals("[SequentialExecutorWorker{state=IDLE}]", handed.toString());
  }

  @Test
  public void case15TimesOutOnlyPendingRequest() {
    MessengerIpcClient client = new MessengerIpcClient();
    IpcRequest answered = new IpcRequest(2, new TaskCompleter());
    IpcRequest pending = new IpcRequest(3, new TaskCompleter());
    client.pendingRequests.put(3, pending);
    // Request 2 is not in the pending map, so its completer stays unset and the client stays busy.
    run(15, answered, client);
    assertNull(answered.completer.getResult());
    assertFalse(client.idle);
    // The pending request fails with a RequestException, and the client then reports idle.
    run(15, pending, client);
    assertTrue(assertThrows(TaskException.class, pending.completer::getResult).getCause() instanceof RequestException);
    assertTrue(client.idle);
  }

  @Test
  public void case16AndDefaultPassHeldValueAndTypeface() {
    // A null held value reaches no consumer, so seen gets only "v".
    run(16, (ValueConsumer) seen::add, new ValueHolder(null));
    run(16, (ValueConsumer) seen::add, new ValueHolder("v"));
    c_2 holder = new c_2();
    holder.X = seen::add;
    // Id 99 falls to the default case, which hands the owner Typeface to the holder's
    // TypefaceCallback field X.
    run(99, Typeface.DEFAULT, holder);
    assertEquals(List.of("v", Typeface.DEFAULT), seen);
  }

  @Test
  public void case17ShowsOverflowPopupWhenAttached() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    View menuView = new View(activity);
    activity.setContentView(menuView);
    // Lets the activity attach menuView to its window before the popup is shown at it.
    shadowOf(Looper.getMainLooper()).idle();
    OverflowMenuPresenter presenter = new OverflowMenuPresenter();
    presenter.menuView = menuView;
    presenter.pendingOpen = () -> {};
    PopupHelper popup = new PopupHelper(menuView, new View(activity));
    // Shows the popup at menuView, keeps it as the overflow popup and clears the pending open.
    run(17, presenter, popup);
    assertTrue(popup.isShowing());
    assertEquals(popup, presenter.overflowPopup);
    assertNull(presenter.pendingOpen);
  }
}
