/*
 * Starts the app process: metrics reporting is activated in every process, and only the main
 * process also initializes native-library loading, image loading, the dependency components and
 * push-token registration. Every process then loads the saved CommonData JSON from private
 * preferences into CommonDataStorage. It also registers a listener that writes later non-null
 * values back under the same file and key. Configuration changes are passed on to the component
 * graph's handler, and WorkManager gets a builder configuration with no custom settings.
 */
package ru.vellanix.apps.khl;

import di.AppComponent;
import di.AppComponents;

import base.BaseApplication;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import startup.ComponentInitializer;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import com.facebook.soloader.SoLoader;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.AppUtils;

import app.push.TokenRegistrationScheduler;
import image.ImageLoader;

public class KhlApplication extends BaseApplication implements androidx.work.Configuration.Provider {
    
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Returns a configuration with no settings changed from the builder's defaults.
        return new androidx.work.Configuration.Builder()
                .build();
    }
   
    private CommonData loadCommonData() {
        final SharedPreferences sp = getSharedPreferences("CommonData", MODE_PRIVATE);
        final String commonDataJson = sp.getString("CommonData", null);
        // Null when nothing has been saved yet, so CommonDataStorage then starts out holding null.
        return commonDataJson != null ? CommonData.fromJson(commonDataJson) : null;
    }
    
    private static void activateMetrica(Application application) {
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(application.getString(R.string.appmetrica_apikey))
                        .withSessionTimeout(60)
                        .withCrashReporting(true)
                        .build();
        YandexMetrica.activate(application, config);
        YandexMetrica.enableActivityAutoTracking(application);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppComponents.from(this).getConfigurationHandler().onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        activateMetrica(this);

        // Only the main process runs this block; any other process gets metrics and the CommonData
        // wiring alone.
        if (AppUtils.isMainProcess(this)) {
            initLibrary(this);
            ImageLoader.initialize(this);
            setUpComponents();
            TokenRegistrationScheduler.getInstance(this).schedule();
        }
        
        CommonDataStorage.setCommonData(loadCommonData());
        CommonDataStorage.setListener(this::onCommonDataChanged);
    }

    private void setUpComponents() {
        AppComponent component = AppComponents.from(this);
        new ComponentInitializer(this, component);
    }
    
    private void onCommonDataChanged(CommonData commonData) {
        // Null updates are not written, so the stored JSON keeps the last non-null value.
        if (commonData != null) {
            saveCommonData(commonData);
        }
    }
    
    private void saveCommonData(CommonData commonData) {
        // Same preferences file and key that loadCommonData reads back.
        final SharedPreferences sp = getSharedPreferences("CommonData", MODE_PRIVATE);
        sp.edit()
                .putString("CommonData", commonData.toJson())
                .apply();
    }
    
    private static void initLibrary(Application application) {
        SoLoader.init(application, false);
    }
    
}
