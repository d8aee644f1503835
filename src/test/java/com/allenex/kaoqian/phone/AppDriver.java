package com.allenex.kaoqian.phone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.provider.ServiceProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.download.DownloadManager;
import com.allenex.lib.network.ServiceGenerator;
import com.example.lib_muic.playback.DaMusicService;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric: the backend stand-in answers from a folder of
 * JSON files, the stored API addresses point at it, and every activity the app starts is created
 * in turn, so that a run ends on the screen the app reached.
 */
public class AppDriver {
    public static final File BACKEND = new File("src/test/resources/backend");

    public final BackendStandIn backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Activity current;

    public AppDriver(File data) throws IOException {
        backend = BackendStandIn.start(data);
        String url = backend.url();
        CommunicationSp.setHttpApi(url);
        CommunicationSp.setHttpFront(url);
        CommunicationSp.setHttpFrontHandout(url);
        // The network was set up from the stored address when the app started: set it up again.
        new ServiceProvider().init(RuntimeEnvironment.getApplication());
        sendOwnHostsToStandIn(HttpUrl.get(url));
        bindDownloadService();
        handDatabaseToDownloads();
        // ARouter is set up once a JVM: let it start activities from this test's application.
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Some services name their own hosts (https://qs.api.exam-platform.example/...): the stand-in
     * answers those calls too, by their path.
     */
    private static void sendOwnHostsToStandIn(HttpUrl standIn) {
        try {
            java.lang.reflect.Field field = ServiceGenerator.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(ServiceGenerator.getInstance());
            OkHttpClient.Builder client = ((OkHttpClient) retrofit.callFactory()).newBuilder();
            client.interceptors().add(0, chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(standIn.scheme()).host(standIn.host()).port(standIn.port()).build()).build()));
            field.set(ServiceGenerator.getInstance(), retrofit.newBuilder().client(client.build()).build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity and follows what it starts. */
    public Activity launch() {
        return start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
    }

    /**
     * Opens an ARouter path, with its parameters as a query ("/group/page?key=value"), as Router does.
     * "{backend}/" in it stands for the backend stand-in's address (for pages it serves).
     */
    public Object open(String route) {
        route = route.replace("{backend}/", backend.url());
        // ARouter keeps the application of the first run in a JVM: the running one is handed in.
        Object result = ARouter.getInstance().build(Uri.parse("arouter://app" + route)).navigation(RuntimeEnvironment.getApplication());
        if (result instanceof Fragment) {
            return result;
        }
        return follow();
    }

    /** Creates the given activity and then each activity that the app starts after it. */
    public Activity start(Intent intent) {
        create(intent);
        return follow();
    }

    /**
     * Lets the app work, creating each activity it starts, until nothing more happens: the last one
     * created, or the one in front when none was started.
     */
    public Activity follow() {
        Activity before = current;
        for (int step = 0; step < 20; step++) {
            settle(1500);
            // The host hands the started activities back last first: they are created in the order started.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            if (started.isEmpty()) {
                break;
            }
            for (Intent next : started) {
                // Another app's screen (a scheme, a web link) has no component here: it is not created.
                if (next.getComponent() != null) {
                    create(next);
                }
            }
        }
        return current != before ? current : current();
    }

    @SuppressWarnings("unchecked")
    private void create(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // A single-task screen that is open already takes the intent, and the screens above it close, as on a device.
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < controllers.size(); i++) {
                    Activity open = (Activity) controllers.get(i).get();
                    if (open.getClass() == type && !open.isFinishing()) {
                        for (ActivityController<?> above : controllers.subList(i + 1, controllers.size())) ((Activity) above.get()).finish();
                        controllers.get(i).newIntent(intent);
                        current = open;
                        return;
                    }
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            current = controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host hands the music browser the binder of the music service it binds, as Android does. */
    public static void bindMusicService() {
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), DaMusicService.class));
        IBinder binder = Robolectric.buildService(DaMusicService.class, bind).create().get().onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
    }

    /**
     * FileDownloader binds its service when its first task starts: the host creates the service then
     * and hands over its binder, as Android does (the host runs no service by itself).
     */
    private static void bindDownloadService() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), new Binder() {
            private IBinder service;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (service == null) {
                    service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
                    // The service takes the message flow of what would be its own process; in this one
                    // process the app's gate gets it back, so the messages reach the tasks directly.
                    MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
                }
                return service.queryLocalInterface(descriptor);
            }
        });
    }

    /**
     * Runs the main looper, its clock moving on with the real one, while the app's background work
     * comes back, for about the given time.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that is in front: the last one created that is not finishing. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = (Activity) controllers.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return current;
    }

    /**
     * Taps the view with the given id name on the screen in front, then follows what that starts; a
     * view that is not enabled takes no tap, as for a learner.
     */
    public Activity click(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
        }
        if (view.isEnabled()) view.performClick();
        return follow();
    }

    /** The fragments shown in an activity, nested ones included, by class name. */
    public static List<String> shownFragments(Activity activity) {
        List<String> names = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            addFragments(((FragmentActivity) activity).getSupportFragmentManager(), names);
        }
        return names;
    }

    private static void addFragments(FragmentManager manager, List<String> names) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                names.add(fragment.getClass().getName());
                addFragments(fragment.getChildFragmentManager(), names);
            }
        }
    }

    /** The device is on Wi-Fi (pages that download or stream ask first on mobile data). */
    public static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The device's media player keeps playback parameters, which the host's shadow returns as null. */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * The display's part, which the host lacks: each TextureView that waits gets its surface, and the
     * system player takes any address as a ten-minute video.
     */
    public static void giveSurfaces(View root) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        surfaces(root);
    }

    private static void surfaces(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Taps a shown text as a learner does: the nearest view that takes the tap, from the text up;
     * nothing happens when that view is not enabled.
     */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        if (view.isEnabled()) view.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text that the screen shows. */
    public static List<String> visibleText(View root) {
        List<String> texts = new ArrayList<>();
        addText(root, texts);
        return texts;
    }

    private static void addText(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addText(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A short account of the screen: activity, fragments and text. */
    public static String describe(Activity activity) {
        return "activity: " + activity.getClass().getName()
                + "\nfragments: " + shownFragments(activity)
                + "\ntext: " + visibleText(activity.getWindow().getDecorView());
    }

    public void stop() {
        // The screens end as Android ends them, so none stays registered with the app's singletons
        // (a collect refresh listener, say) and answers the next test with this one's stopped stand-in.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = (Activity) controllers.get(i).get();
            if (!activity.isDestroyed()) {
                try {
                    controllers.get(i).pause().stop().destroy();
                } catch (RuntimeException e) {
                    // A screen that cannot end under the host keeps its state: the next test starts its own.
                }
            }
        }
        backend.stop();
        closeDatabase();
    }

    /**
     * The download manager and its downloaders are made once a JVM and keep the database of the test
     * that first used them: they get this test's, and watch it from their next task on, as in a new
     * process (the download pages read this test's database).
     */
    private static void handDatabaseToDownloads() {
        try {
            for (String name : new String[]{"instance", "courseWareDownloader", "easyLearnDownloader", "documentationDownloader"}) {
                java.lang.reflect.Field delegate = DownloadManager.class.getDeclaredField(name + "$delegate");
                delegate.setAccessible(true);
                kotlin.Lazy<?> lazy = (kotlin.Lazy<?>) delegate.get(null);
                if (!lazy.isInitialized()) continue;
                Object value = lazy.getValue();
                java.lang.reflect.Field field = value.getClass().getDeclaredField(value instanceof DownloadManager ? "db" : "disposable");
                field.setAccessible(true);
                if (value instanceof DownloadManager) {
                    field.set(value, AllenexDataBase.getInstance());
                } else if (field.get(value) != null) {
                    ((Disposable) field.get(value)).dispose();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's database singleton belongs to this test's application: the next test opens its own. */
    private static void closeDatabase() {
        try {
            java.lang.reflect.Field field = AllenexDataBase.class.getDeclaredField("dataBase");
            field.setAccessible(true);
            AllenexDataBase db = (AllenexDataBase) field.get(null);
            if (db != null) {
                db.close();
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view of the dialog fragment shown over the activity, in its fragments or theirs. */
    public static View shownDialog(Activity activity) {
        View found = activity instanceof FragmentActivity ? shownDialog(((FragmentActivity) activity).getSupportFragmentManager()) : null;
        if (found == null) throw new AssertionError("no dialog on " + activity);
        return found;
    }

    private static View shownDialog(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null && f.isVisible()) return f.getView();
            View inner = f.isAdded() ? shownDialog(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The text of the toast shown last (its view's text for a toast with its own view). */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        return toast.getView() != null ? String.join("", visibleText(toast.getView())) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** A form body decoded; a multipart one (a picture) as it came. */
    public static String decoded(String body) {
        try {
            return java.net.URLDecoder.decode(body, "UTF-8");
        } catch (Exception e) {
            return body;
        }
    }

    /** Whether the app posted to the path a body holding each of the parts (decoded). */
    public boolean sent(String path, String... parts) {
        for (BackendStandIn.Posted post : backend.posted()) {
            String body = decoded(post.body);
            boolean all = post.path.equals(path);
            for (String part : parts) all &= body.contains(part);
            if (all) return true;
        }
        return false;
    }

    /**
     * Hands a finished activity's result back to the activity that started it for that result, as
     * Android does when it returns (the host creates activities one by one and returns none).
     */
    public Activity returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return follow();
    }
}
