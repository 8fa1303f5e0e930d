package com.teltevik;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.navigation.NavigationView;
import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Activity.PreConstants;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Mvvm.FetchDataRepository;
import com.teltevik.RoomDatabase.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.OkHttpClient;
import dev.shreyaspatil.easyupipayment.EasyUpiPayment;

/**
 * Starts the backend stand-in afresh for each test and clears what the app keeps in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(Paths.get("stubs"), 0);
        AppConfig.BASE_URL = backend.url();
        FetchDataRepository.walletbalance = new MutableLiveData<>();
        FetchDataRepository.adminDetails = new MutableLiveData<>();
        FetchDataRepository.profile = new MutableLiveData<>();
        FetchDataRepository.markets = new MutableLiveData<>();
        FetchDataRepository.banners = new MutableLiveData<>();
        PreConstants.isfirstopened = false;
        // The view model factory keeps the first test's Application; each test has its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        EasyUpiPayment.outcome = null;
        EasyUpiPayment.started = null;
    }

    @After
    public void stopBackend() {
        // Replies still on their way would reach the next test's screens through the app's statics.
        waitFor(() -> ((OkHttpClient) AppConfig.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0);
        waitFor(() -> true);
        backend.stop();
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    protected static void signIn(String memberId, String status) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit()
                .putString("CustomerId", memberId).putString("CustomerStatus", status).commit();
    }

    /** Signs the member in and opens the home screen once the profile has arrived. */
    protected static HomePageActivity home(String memberId, String status) {
        signIn(memberId, status);
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        waitFor(() -> nav.getHeaderCount() > 0 && texts(activity.getWindow().getDecorView()).contains("Kalyan"));
        return activity;
    }

    /** The class of the activity the activity started last, or null. */
    protected static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the main looper, frames included, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition never held");
    }

    /** The texts of every TextView under the view that is not gone, a line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.GONE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
