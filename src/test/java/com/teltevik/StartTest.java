/*
 * Checks the launcher's choice between sign-in and home, and the sign-in form's refusals and its
 * success, reading started screens through started() and the stored member from preferences.
 */
package com.teltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Activity.LoginActivity;
import com.teltevik.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensSignInWithoutStoredMemberAndHomeWithOne() {
        // With no stored member the launcher starts LoginActivity, and after signIn stores member
        // 101 it starts HomePageActivity.
        assertEquals(LoginActivity.class.getName(), started(Robolectric.buildActivity(MainActivity.class).setup().get()));
        signIn("101", "Active");
        assertEquals(HomePageActivity.class.getName(), started(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPasswordThenStoresTheMember() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.login_mobile), password = login.findViewById(R.id.login_password);
        // Fields are checked in order, mobile first and then password, each failure showing as an
        // error on its own field.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("enter mobile number", mobile.getError().toString());
        mobile.setText("9876543210");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("enter password", password.getError().toString());

        // A wrong password shows a toast and starts nothing, while the right one finishes login,
        // opens home and stores CustomerId 101 in CustomerDetails.
        password.setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(login));

        password.setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        assertEquals(HomePageActivity.class.getName(), started(login));
        assertEquals("101", RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", ""));
    }
}
