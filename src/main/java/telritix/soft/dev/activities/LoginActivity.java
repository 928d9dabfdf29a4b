/*
 * Decides at launch whether to show a login form or go straight to OpenVPNClient, based on a
 * first-run flag held by PreferenceUtils. When the flag is "yes", it shows the form pre-filled
 * from SecurePreference, checks that both fields are filled, saves them under OpenVPNClient's
 * keys, sets the flag to "no" and opens the client. Any other flag value forwards immediately. A
 * connectivity check runs first but only warns.
 */
package telritix.soft.dev.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import telritix.soft.dev.R;
import telritix.soft.dev.common.PreferenceUtils;
import telritix.soft.dev.utils.SecurePreference;

public class LoginActivity extends AppCompatActivity {
    private EditText vpn_username, vpn_password;
    private SharedPreferences myPrefs;
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Being offline only shows a toast; the flag check and navigation still run.
        if (!hasInternetConnection()) {
            Toast.makeText(getApplicationContext(), "No Internet Connection----", Toast.LENGTH_LONG).show();
        }

        if (PreferenceUtils.getfirsttimescan(getApplicationContext()).equals("yes")) {
            setContentView(R.layout.activity_login);

            myPrefs = new SecurePreference(this);
            editor = myPrefs.edit();

            vpn_username = findViewById(R.id.vpn_username);
            vpn_password = findViewById(R.id.vpn_password);
            Button loginBtn = findViewById(R.id.loginBtn);

            // Fields start empty when nothing was saved, because the default is the empty string.
            vpn_username.setText(myPrefs.getString(OpenVPNClient.USERNAME, ""));
            vpn_password.setText(myPrefs.getString(OpenVPNClient.PASSWORD, ""));

            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String username = vpn_username.getText().toString();
                    String password = vpn_password.getText().toString();
                    // Username is checked first, so with both fields empty only the username
                    // message appears.
                    if (username.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Username empty!", Toast.LENGTH_LONG).show();
                    } else if (password.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Password empty!", Toast.LENGTH_LONG).show();
                    } else {
                        editor.putString(OpenVPNClient.USERNAME, username);
                        editor.putString(OpenVPNClient.PASSWORD, password);
                        editor.apply();
                        // The flag is cleared only after the credentials are queued, so later
                        // launches take the else branch and skip the form.
                        PreferenceUtils.setfirsttimescan(getApplicationContext(), "no");
                        startActivity(new Intent(LoginActivity.this, OpenVPNClient.class));
                        // Finishing removes this screen from the back stack, so Back from the
                        // client does not return here.
                        finish();
                    }
                }
            });
        } else {
            startActivity(new Intent(this, OpenVPNClient.class));
            finish();
        }
    }

    private boolean hasInternetConnection() {
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // Only WIFI and MOBILE type names count; any other connected network type leaves the
            // result false.
            for (NetworkInfo info : cm.getAllNetworkInfo()) {
                if (info.getTypeName().equalsIgnoreCase("WIFI"))
                    if (info.isConnected()) wifiAvailable = true;
                if (info.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (info.isConnected()) mobileAvailable = true;
            }
            return (wifiAvailable || mobileAvailable);
        } catch (Exception e) {
            return (wifiAvailable || mobileAvailable);
        }
    }
}
