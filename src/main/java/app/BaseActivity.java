package app;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.R;

import java.util.Locale;

/**
 * Base of the app's screens. Shows them in the stored "language_setting" ("en" / "in"), which is
 * why LanguageSettingActivity and MainActivity recreate screens after a change, and makes the
 * layout's toolbar the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(withStoredLanguage(newBase));
    }

    /**
     * The context in the stored "language_setting", or the context itself when none is stored.
     * The widget jobs (WidgetService) take their strings through it too.
     */
    public static Context withStoredLanguage(Context newBase) {
        String language = PreferenceManager.getDefaultSharedPreferences(newBase)
                .getString("language_setting", "");
        if (!TextUtils.isEmpty(language)) {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            newBase = newBase.createConfigurationContext(configuration);
        }
        return newBase;
    }

    /**
     * The R.id.toolbar of the content view, set as the support action bar; null if the layout has
     * none.
     */
    public Toolbar getToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // A toolbar that has a title when it becomes the action bar keeps the titles its screen
            // sets on it; without one, onPostCreate replaces them with the window title.
            toolbar.setTitle(getTitle());
            setSupportActionBar(toolbar);
        }
        return toolbar;
    }
}
