package com.selvinor.enforcer.presentation.base;

import android.os.Bundle;

import app.base2.BaseActivity;
import app.base2.LocationPermissionListener;
import base.PresenterCallback;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.karumi.dexter.Dexter;

import java.util.Arrays;

public class CustomLocationActivity extends BaseActivity {
  public static final int INITIAL_STATE = 0;
  public FusedLocationProviderClient locationClient;
  public final PresenterCallback locationListener;
  public Double latitude;
  public Double longitude;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    locationClient = LocationServices.getFusedLocationProviderClient(this);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Coarse and fine location are requested together on every start, so a permission revoked in
    // the background is asked for again.
    Dexter.withContext(this).withPermissions(Arrays.asList(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})).withListener(new LocationPermissionListener(this)).check();
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Unregister the location listener, keyed by the listener and its type name
    FusedLocationProviderClient evenStop = LocationServices.getFusedLocationProviderClient(this);
    // The client keys the registration by the listener instance and its type name
    // ("LocationCallback"), so the removal must use the same listener instance as the registration.
    PresenterCallback listener = this.locationListener;
    evenStop.removeLocationUpdates(listener);
  }

  public CustomLocationActivity() {
    // Created once per activity, so every start and stop refers to the same listener instance.
    this.locationListener = new PresenterCallback(this);
  }
}
