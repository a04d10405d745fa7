package app.menu;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * The view binding of the home bottom menu (home_menu): four buttons, each an icon with a label, and
 * the exit button. The first to fourth menu slots are the home, parking, help (customer service) and settings entries.
 */
public final class HomeMenuBinding implements ViewBinding {

    public final ConstraintLayout menuLayout;
    public final ImageView homeImage;
    public final GothamTextView homeLabel;
    public final View homeButton;
    public final ImageView parkingImage;
    public final GothamTextView parkingLabel;
    public final View parkingButton;
    public final ImageView helpImage;
    public final GothamTextView helpLabel;
    public final View helpButton;
    public final ImageView settingImage;
    public final GothamTextView settingLabel;
    public final View settingButton;
    public final View exitButton;

    public HomeMenuBinding(
            @NonNull ConstraintLayout menuLayout,
            @NonNull ImageView homeImage,
            @NonNull GothamTextView homeLabel,
            @NonNull View homeButton,
            @NonNull ImageView parkingImage,
            @NonNull GothamTextView parkingLabel,
            @NonNull View parkingButton,
            @NonNull ImageView helpImage,
            @NonNull GothamTextView helpLabel,
            @NonNull View helpButton,
            @NonNull ImageView settingImage,
            @NonNull GothamTextView settingLabel,
            @NonNull View settingButton,
            @NonNull View exitButton) {
        this.menuLayout = menuLayout;
        this.homeImage = homeImage;
        this.homeLabel = homeLabel;
        this.homeButton = homeButton;
        this.parkingImage = parkingImage;
        this.parkingLabel = parkingLabel;
        this.parkingButton = parkingButton;
        this.helpImage = helpImage;
        this.helpLabel = helpLabel;
        this.helpButton = helpButton;
        this.settingImage = settingImage;
        this.settingLabel = settingLabel;
        this.settingButton = settingButton;
        this.exitButton = exitButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return menuLayout;
    }
}
