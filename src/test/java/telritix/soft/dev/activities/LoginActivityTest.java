/*
 * Drives LoginActivity through one scenario in order, and each step depends on the state the
 * previous one left. First comes field validation, then a successful login that stores the
 * password encrypted. A second launch finishes at once. Resetting the first-run flag makes the
 * screen refill the password from storage.
 */
package telritix.soft.dev.activities;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telritix.soft.dev.R;
import telritix.soft.dev.common.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void logsInOnce() {
        LoginActivity login = setupActivity(LoginActivity.class);
        // The connectivity toast is raised during startup, before any click.
        assertEquals("No Internet Connection----", getTextOfLatestToast());
        View button = login.findViewById(R.id.loginBtn);
        button.performClick();
        assertEquals("Username empty!", getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.vpn_username)).setText("user");
        button.performClick();
        assertEquals("Password empty!", getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.vpn_password)).setText("secret");
        button.performClick();
        assertTrue(login.isFinishing());
        // Reads the raw file, bypassing SecurePreference, so the stored text must be ciphertext.
        // The default "secret" makes a missing key fail too.
        assertFalse(login.getSharedPreferences("secure_prefs", 0).getString(OpenVPNClient.PASSWORD, "secret").contains("secret"));
        // firsttimescan is now "no", so the activity finishes without showing the form.
        assertTrue(setupActivity(LoginActivity.class).isFinishing());
        PreferenceUtils.setfirsttimescan(login, "yes");
        login = setupActivity(LoginActivity.class);
        // After the reset, the form shows the decrypted password.
        assertEquals("secret", ((EditText) login.findViewById(R.id.vpn_password)).getText().toString());
    }
}
