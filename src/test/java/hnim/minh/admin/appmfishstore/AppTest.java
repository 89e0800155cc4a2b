/*
 * Base class for the screen tests: it runs the real activities under Robolectric, with helpers to
 * write and read the database, start the launcher and follow started intents by hand. Robolectric
 * does not open a started activity. Tests therefore take the intent with started, build the next
 * screen with start, and hand results back with returnResult. Every step that may post work, such
 * as a click or a database write, is followed by idle so queued callbacks run before the next
 * check. Pictures loaded on background threads need waitFor instead.
 */
package hnim.minh.admin.appmfishstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import hnim.minh.admin.appmfishstore.mclass.Fish;
import hnim.minh.admin.appmfishstore.mclass.ShopInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

/** Starts the app at its launcher on a fresh database stand-in, and follows it screen to screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The uid the signed-in user has in these tests, which is also the key of their shop entry.
     */
    static final String USER = "local-user";

    @Before
    public void freshDatabase() throws Exception {
        // Clearing the static instance before each test makes the next getInstance build a new
        // database object, so no test starts with another's.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static ShopInfo shop(String id, String name, String range, int hearts, Fish... fishes) {
        // Fields other than those given take fixed values, and the owner name comes from the shop
        // name: a shop named X has owner Chủ X. The fish are copied into an ArrayList because
        // Arrays.asList is fixed-size and the app adds and removes fish.
        return new ShopInfo(id, name, "Mở", "fb.com/" + id, range, "Chủ " + name, "1990", "8h - 21h",
                "0901234567", "12 Hàng Cá", "Betta", hearts, null, new ArrayList<>(Arrays.asList(fishes)), null);
    }

    static void store(ShopInfo shop) {
        // Written under the shop ID, the same key layout MainScreenActivity reads.
        FirebaseDatabase.getInstance().getReference().child(shop.getShopID()).setValue(shop);
    }

    static <T> T stored(String path, final Class<T> type) {
        final ArrayList<T> value = new ArrayList<>();
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(path);
        // The listener collects each delivered value. idle runs the pending callback, and the
        // listener is removed before returning so later writes add nothing.
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value.add(dataSnapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        ref.removeEventListener(listener);
        // A path with no data yields a null value; if no callback was delivered at all, get(0)
        // throws IndexOutOfBoundsException.
        return value.get(0);
    }

    /** The launcher activity that the manifest names, started as Android starts it. */
    static MainScreenActivity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cast to MainScreenActivity fails if the manifest names another launcher.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainScreenActivity) start(launcher, launch);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and the first layout; idle then delivers database
        // callbacks posted meanwhile.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent that the activity last started, which must be for the given screen. */
    static Intent started(Activity from, Class<?> screen) {
        // Each call takes the next intent off the activity's record; with none left it returns
        // null and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the finished activity's result back to its caller, as Android does. */
    static void returnResult(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        // receiveResult calls the caller's onActivityResult with the finished screen's code and
        // data.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Answers the gallery pick that the activity asked for with a picture file. */
    static void pickPicture(Activity activity) throws Exception {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The reply carries a file: URI and is matched to the pick intent's own request code.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture())));
    }

    /** A picture file, as the storage stand-in keeps an uploaded one, and its URL. */
    static String picture() throws Exception {
        File file = File.createTempFile("fish", ".png");
        file.deleteOnExit();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.icon_heart_full)) {
            // REPLACE_EXISTING is needed because createTempFile has already made the empty file.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return Uri.fromFile(file).toString();
    }

    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        // The search is depth-first, and the first TextView whose text matches exactly wins;
        // buttons and radio buttons count as TextViews. A label shown twice therefore matches its
        // first occurrence.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static View row(ListView list, int position) {
        // Builds a fresh row view, not the one on screen, so it reflects the adapter's current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a picture loaded on another thread is delivered. */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 100 rounds of 50 ms real sleep and 250 ms of looper time, about five seconds at
        // most, before the final assertion.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
        assertTrue(done.call());
    }
}
