/*
 * Wraps a private SharedPreferences file so strings pass through AES on the way in and out. Writes
 * go through a dynamic proxy around the real Editor, which encrypts putString values and
 * Base64-encodes them. getString reverses this. Every other getter and the listener methods hand
 * straight through to the underlying file.
 */
package telritix.soft.dev.utils;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// String values are kept AES-encrypted under a key made from the ANDROID_ID.
public class SecurePreference implements SharedPreferences {
    private final SharedPreferences prefs;
    private final SecretKeySpec key;

    public SecurePreference(Context context) {
        prefs = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ID's UTF-8 bytes are cut or zero-padded to exactly 16, giving an AES-128 key. A null
        // ID becomes the text "null" first. A device with a different ID cannot read these values.
        key = new SecretKeySpec(Arrays.copyOf(String.valueOf(id).getBytes(UTF_8), 16), "AES");
    }

    /**
     * A new Cipher is made for every call, so no cipher state is shared between reads and writes.
     */
    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, key);
        return cipher;
    }

    @Override
    public String getString(String key, String defValue) {
        String value = prefs.getString(key, null);
        try {
            // A missing key returns defValue as given, without decryption. A stored value is
            // Base64-decoded, then decrypted. A value that fails to decode or decrypt throws
            // instead of falling back to defValue.
            return value == null ? defValue : new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.DEFAULT)), UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Editor edit() {
        Editor editor = prefs.edit();
        return (Editor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Editor.class}, (proxy, method, args) -> {
            // Only putString's value is encrypted; all else passes through.
            if (method.getName().equals("putString") && args[1] != null)
                args[1] = Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(((String) args[1]).getBytes(UTF_8)), Base64.DEFAULT);
            Object result = method.invoke(editor, args);
            // Methods that return the editor itself, such as putString or remove, return the proxy
            // instead. This way chained calls like edit().putString(...).putString(...) keep
            // encrypting. commit and apply results pass through unchanged.
            return result == editor ? proxy : result;
        });
    }

    /**
     * Returns the raw stored map, so string values come back as encrypted Base64, unlike
     * getString.
     */
    public Map<String, ?> getAll() { return prefs.getAll(); }
    public Set<String> getStringSet(String key, Set<String> defValues) { return prefs.getStringSet(key, defValues); }
    public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }
    public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
    public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }
    public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
    public boolean contains(String key) { return prefs.contains(key); }
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { prefs.registerOnSharedPreferenceChangeListener(listener); }
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { prefs.unregisterOnSharedPreferenceChangeListener(listener); }
}
