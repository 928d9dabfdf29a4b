/*
 * Activity that login leads to; its USERNAME and PASSWORD constants are keys for stored
 * credentials.
 */
package telritix.soft.dev.activities;

import androidx.appcompat.app.AppCompatActivity;

// The VPN client screen the login leads to.
public class OpenVPNClient extends AppCompatActivity {
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
}
