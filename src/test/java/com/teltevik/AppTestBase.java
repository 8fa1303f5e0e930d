package com.teltevik;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import org.robolectric.RuntimeEnvironment;

import com.teltevik.Activity.PreConstants;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Mvvm.FetchDataRepository;
import com.teltevik.RoomDatabase.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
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
        EasyUpiPayment.outcome = null;
        EasyUpiPayment.started = null;
    }

    @After
    public void stopBackend() {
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

    /** The texts of every shown TextView under the view, a line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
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
