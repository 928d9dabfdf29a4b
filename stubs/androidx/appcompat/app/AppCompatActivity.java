// Stand-in for AndroidX AppCompat, which no registry here serves.
package androidx.appcompat.app;

/**
 * Empty, unlike AppCompat's, which adds compat theming.
 */
public class AppCompatActivity extends android.app.Activity {
}
