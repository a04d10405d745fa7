package app.factory;

import com.selvinor.enforcer.presentation.SelvinorApplication;

/**
 * The injector of the application (Hilt's SelvinorApplication_GeneratedInjector), implemented by the
 * singleton component AppComponent and called by Hilt_SelvinorApplication in onCreate.
 */
public interface HomeAdapter {
    void injectSelvinorApplication(SelvinorApplication selvinorApplication);
}
