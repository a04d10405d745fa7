/*
 * Binds the settings layout: inflate resolves fourteen views by id and passes them to the
 * constructor as one array, whose slot order must match the id order, since the constructor reads
 * each field from a fixed index. The first four slots are cast to TextView; the other ten are kept
 * as plain View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvinor.enforcer.R;

/**
 * Binding of fragment_setting (SettingFragment): the officer's name and email, the menu entries and
 * buttons, the app version and the device id.
 */
public final class SettingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView txtUsername;
    public final TextView txtEmailaddress;
    public final TextView appVersion;
    public final TextView txtDevicesParkingAId;
    public final View btnLogout;
    public final View btnPrivacyPolicy;
    public final View btnSettingLanguage;
    public final View btnTermsOfService;
    public final View menuChangeGate;
    public final View menuWelneMexCredential;
    public final View menuDevices;
    public final View menuSyncOnstreetData;
    public final View menuBniParkingInitilization;
    public final View debugviewtesting;

    /**
     * views must hold fourteen non-null entries in the order inflate lists the ids; a shorter
     * array throws ArrayIndexOutOfBoundsException, and a non-TextView in slots 0 to 3 throws
     * ClassCastException.
     */
    private SettingBinding(ConstraintLayout root, View[] views) {
        this.root = root;
        this.txtUsername = (TextView) views[0];
        this.txtEmailaddress = (TextView) views[1];
        this.appVersion = (TextView) views[2];
        this.txtDevicesParkingAId = (TextView) views[3];
        this.btnLogout = views[4];
        this.btnPrivacyPolicy = views[5];
        this.btnSettingLanguage = views[6];
        this.btnTermsOfService = views[7];
        this.menuChangeGate = views[8];
        this.menuWelneMexCredential = views[9];
        this.menuDevices = views[10];
        this.menuSyncOnstreetData = views[11];
        this.menuBniParkingInitilization = views[12];
        this.debugviewtesting = views[13];
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to the parent afterwards only when requested, before any
        // lookup runs.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Adding, removing or reordering an id here requires the matching change to the
        // constructor's indexes.
        int[] ids = {
                R.id.txt_username,
                R.id.txt_emailaddress,
                R.id.app_version,
                R.id.txt_devices_parking_a_id,
                R.id.btn_logout,
                R.id.btn_privacy_policy,
                R.id.btn_setting_language,
                R.id.btn_terms_of_service,
                R.id.menu_change_gate,
                R.id.menu_welne_mex_credential,
                R.id.menu_devices,
                R.id.menu_sync_onstreet_data,
                R.id.menu_bni_parking_initilization,
                R.id.debugviewtesting
        };
        View[] views = new View[ids.length];
        // The loop stops at the first id not found under the root and throws with that id's
        // resource name, so no binding is built with a null view.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + root.getResources().getResourceName(ids[i]));
            }
        }
        // The root is cast to ConstraintLayout, matching getRoot's return type.
        return new SettingBinding((ConstraintLayout) root, views);
    }
}
