package com.dorbetec.elelim.ui;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import app.widget.WidgetTestSupport;

import com.dorbetec.elelim.feature.mainwebview.MainWebViewUrlsRepository;

import java.lang.reflect.Field;
import java.util.Map;

/** Shared by the screen tests: each test has a fresh application, data and cache directory. */
final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /**
     * Drops what the process keeps across tests: the app's singletons, the AndroidViewModel
     * factory (it keeps the first application it was given) and FileProvider's roots.
     */
    static void forgetProcessState() throws Exception {
        WidgetTestSupport.resetSingletons();
        set(MainWebViewUrlsRepository.class, "instance", null);
        set(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
