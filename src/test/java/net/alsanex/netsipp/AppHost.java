package net.alsanex.netsipp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.sip.EndpointConfig;
import net.alsanex.netsipp.sip.SipAccount;
import net.alsanex.netsipp.sip.SipService;
import net.alsanex.netsipp.ui.activities.CallActivity;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.AppDatabase;
import net.alsanex.netsipp.utils.ContentProviderCall;
import net.alsanex.netsipp.utils.HttpOperationsUtil;
import net.alsanex.netsipp.utils.NetsippApplication;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import platform.ProviderPlatform;

/**
 * Does the host's part around the app under Robolectric, and no more: starts the provider
 * platform replacement on 127.0.0.1 and points the app's settings at it, creates the manifest's
 * providers as Android would before the app runs, and runs the services that the app starts and
 * stops.
 */
public class AppHost implements AutoCloseable {

    public final ProviderPlatform platform;
    public final Application app = RuntimeEnvironment.getApplication();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    public AppHost() throws Exception {
        File data = File.createTempFile("platform", ".properties");
        // REPLACE_EXISTING is required because createTempFile has already made the empty file, and
        // Files.copy would otherwise throw FileAlreadyExistsException. Each host gets its own
        // copy, so the file under stubs/ is never handed to the platform.
        Files.copy(new File("stubs/platform/platform.properties").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        platform = new ProviderPlatform(data);
        platform.start(0, ProviderPlatform.DEFAULT_SIP_PORT);
        // Set before the providers are created, so the app's start-up already reaches the platform
        // at ProviderPlatform.HOST.
        Account.PROXY_SERVER_IP = ProviderPlatform.HOST;
        HttpOperationsUtil.baseUrlForProxy = platform.httpUrl();
        HttpOperationsUtil.baseUrl = platform.httpUrl();
        // the phone is locked, so the call screen asks to dismiss the keyguard
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // The default FirebaseApp is static and would otherwise stay bound to the last test's
        // application when the provider below runs again.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "net.alsanex.netsipp.firebaseinitprovider");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "net.alsanex.netsipp.lifecycle-process");
        Robolectric.setupContentProvider(ContentProviderCall.class, "net.alsanex.netsipp.ContentProviderCall");
        // the application's start-up read of the call log is over, as it is by the time a user acts
        await(() -> CallLog.mCallLogList != null);
    }

    /**
     * The Netgsm line 8505550001 saved as the only and default account, as adding it leaves it.
     */
    public Account saveLine() {
        Account account = new Account("Ev", "8505550001", "secret1", "sip.netgsm.com.tr", "Netgsm", Account.PROXY_SERVER_IP);
        account.setAccountUniqueId("Android8505550001Netgsm");
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(app);
        preferences.setAccounts(Collections.singletonList(account));
        preferences.setDefaultAccount(account.getAccountIdUri());
        return account;
    }

    /**
     * Each test is a new process of the app: its static state starts over before the next
     * application is created.
     */
    private static void newProcess() {
        // close() declares no checked exception, so reflective failures are rethrown unchecked.
        try {
            resetStatics();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts back every static the app keeps between tests, since Robolectric builds a new
     * application for each test but keeps the classes loaded. Fields are looked up by name, so
     * renaming any of them fails here with NoSuchFieldException at teardown. The new
     * LifecycleRegistry also drops every observer the last application added.
     */
    private static void resetStatics() throws ReflectiveOperationException {
        NetsippApplication.isApplicationAlive = false;
        NetsippApplication.isApplicationBackgroundForQrCodeFromGallery = false;
        NetsippApplication.isCallOnGoing = false;
        NetsippApplication.hasActiveCall = false;
        NetsippApplication.isIncomingCallOpenWithCallActivity = false;
        SingleActivity.mAccountSendRegistrationDelete = null;
        CallLog.mCallLogList = null;
        // With the instance gone, the next getInstance cannot return the last application's
        // database.
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        Field accounts = SipService.class.getDeclaredField("mActiveSipAccounts");
        accounts.setAccessible(true);
        ((Map<?, ?>) accounts.get(null)).clear();
        SipAccount.activeCalls.clear();
        Field activeCall = CallActivity.class.getDeclaredField("mCallActive");
        activeCall.setAccessible(true);
        activeCall.set(null, null);
        // With defaultInstance null, EventBus.getDefault() builds a new bus, so subscribers left
        // by the last test's activities get no events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // the process's lifecycle starts over too: no activity started yet
        ProcessLifecycleOwner process = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(process, "mStartedCounter", 0);
        set(process, "mResumedCounter", 0);
        set(process, "mPauseSent", true);
        set(process, "mStopSent", true);
        set(process, "mRegistry", new LifecycleRegistry(process));
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField sees only the fields declared on the runtime class itself, not
        // inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * Starts and stops the services as the app asked, in order.
     */
    @SuppressWarnings("unchecked")
    public void runServices() throws Exception {
        ShadowApplication shadow = shadowOf(app);
        // All pending starts are handled before the stops, so a service started and stopped in one
        // round is created, given its command, then destroyed. The intent must name its component,
        // or getComponent() is null here.
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; ) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = services.get(type);
            // One controller per class: a second start reuses it and only calls onStartCommand, as
            // Android does for a running service.
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                services.put(type, controller);
            }
            // Every start gets flags 0 and start id 1.
            controller.withIntent(intent).startCommand(0, 1);
        }
        for (Intent intent; (intent = shadow.getNextStoppedService()) != null; ) {
            // A stop for a service not running here is ignored.
            ServiceController<? extends Service> controller = services.remove(Class.forName(intent.getComponent().getClassName()));
            if (controller != null) {
                controller.destroy();
            }
        }
    }

    /**
     * Runs the main looper and the services until the condition holds (at most 20 s).
     */
    public boolean await(BooleanSupplier condition) throws Exception {
        return await(condition, 20000);
    }

    /**
     * Lets what is under way happen (3 s), for checking that something did not.
     */
    public void settle() throws Exception {
        // The condition never holds, so this always runs the full 3 s, which is 150 rounds at
        // most.
        await(() -> false, 3000);
    }

    /**
     * Polls in rounds: 50 ms of main-looper time, the services the app asked for, the condition,
     * then 20 ms of real sleep so the SIP stack and the platform's threads can answer. The
     * deadline is real time, so a 20 s wait is at most 1000 rounds and moves the looper's clock on
     * by up to 50 s. On timeout it returns false instead of failing, and callers assert.
     */
    private boolean await(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            runServices();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Opens the launcher as Android would.
     */
    public SingleActivity launch() throws Exception {
        ActivityController<SingleActivity> controller = Robolectric.buildActivity(SingleActivity.class).setup();
        activities.add(controller);
        SingleActivity activity = controller.get();
        // setup() takes the activity to resumed, and the wait covers its first layout.
        await(() -> activity.getWindow().getDecorView().isLaidOut());
        return activity;
    }

    /**
     * Opens the activity of that class that the app asked to start last, as Android would.
     */
    public <T extends Activity> T open(Class<T> type) throws Exception {
        // An array, since the lambda cannot assign a local.
        Intent[] started = new Intent[1];
        assertTrue("not started: " + type.getSimpleName(), await(() -> {
            // Drains every started activity and keeps the last one of this class. Intents for
            // other classes are consumed and lost to later calls. Intents without a component are
            // skipped.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        }));
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        activities.add(controller);
        return controller.get();
    }

    /**
     * The lifecycle of an activity opened here, as the system drives it.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            // Matched by identity.
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new AssertionError("not opened here");
    }

    /**
     * The view of the current dialog, or else of the activity, showing the text.
     */
    public static View withText(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is searched, and a match there wins over the activity.
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the text as a user would: the tap reaches the nearest view around it that reacts.
     */
    public static void tap(Activity activity, String text) {
        View view = withText(activity, text);
        if (view == null) {
            throw new AssertionError("Not on screen: " + text);
        }
        tap(view);
    }

    /**
     * Taps the view: the tap reaches the nearest view around it that reacts.
     */
    public static void tap(View view) {
        // If no ancestor has a click listener, the root gets the click. The looper runs afterwards
        // so the work posted by the click is done.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fragment of that class among those the activity shows, at any depth.
     */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        // Depth-first in the manager's order; null when none matches.
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The list laid out on a screen of 1000 x 2000, so that its first rows are bound.
     */
    public static RecyclerView laidOut(RecyclerView rows) {
        // measure(0, 0) is an UNSPECIFIED spec of size 0. The layout then forces a 1000 x 2000
        // box, which binds only the rows that fit.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    public static View row(RecyclerView rows, int position) {
        // Throws NullPointerException when that position is not bound after the layout.
        return laidOut(rows).findViewHolderForAdapterPosition(position).itemView;
    }

    public static View find(View view, String text) {
        // isShown needs the view and all its ancestors visible. The children of a hidden group are
        // still visited but fail that check themselves. The text must match exactly, and the first
        // depth-first match wins.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type);
        // Null when the service was never started or has been stopped.
        return controller == null ? null : type.cast(controller.get());
    }

    @Override
    public void close() {
        // The platform stops and the statics are reset even when tearing down the app throws.
        try {
            stopApp();
        } finally {
            platform.stop();
            newProcess();
        }
    }

    private void stopApp() {
        for (ActivityController<? extends Activity> controller : activities) {
            // The state is read once before pausing, so each step below runs only if the activity
            // had reached it, and destroyed ones are left alone.
            Lifecycle.State state = ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
            if (state.isAtLeast(Lifecycle.State.CREATED)) {
                controller.destroy();
            }
        }
        // One second of looper time lets the work posted by the teardown run before the endpoint
        // goes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The application must be a NetsippApplication. It is taken off the process lifecycle
        // before the registry is replaced.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((NetsippApplication) app);
        for (ServiceController<? extends Service> controller : services.values()) {
            controller.destroy();
        }
        services.clear();
        EndpointConfig.getInstance().destroyEndpoint();
        SipAccount.activeCalls.clear();
    }
}
