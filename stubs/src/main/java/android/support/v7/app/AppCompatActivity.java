// Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7, not served), which the
// served uCrop 2.2.0's crop screen extends: it is AndroidX's AppCompatActivity under the old name, as a jetified build
// maps it, so that the crop screen's class loads when LogoCropActivity starts it.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
