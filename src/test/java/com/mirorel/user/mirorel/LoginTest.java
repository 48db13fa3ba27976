/*
 * Checks that the manifest's launcher intent names Login. Once Robolectric builds and resumes
 * Login, the test checks that it shows EditText username and password fields; no login helper is
 * used.
 */
package com.mirorel.user.mirorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void launcherShowsLoginFields() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the launcher names another class, the test fails here before any view is inspected.
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(Login.class, launcher).setup().get();
        assertTrue(login.findViewById(R.id.edt_username) instanceof EditText);
        assertTrue(login.findViewById(R.id.edt_password) instanceof EditText);
    }
}
