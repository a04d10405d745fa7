package com.selvinor.enforcer.presentation.base;

import A0.E_2;

import O5.p_2;

import android.os.Bundle;

import app.base2.BaseActivity;
import app.base2.LocationPermissionListener;
import base.PresenterCallback;

import com.karumi.dexter.Dexter;

import java.util.Collection;

import x0.b_2;
import x0.d_2;
import x0.e_2;

import y0.j_2;

public class CustomLocationActivity extends BaseActivity {
  public static final int INITIAL_STATE = 0;
  public Y0.a_2 locationClient;
  public final PresenterCallback locationListener;
  public Double latitude;
  public Double longitude;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    locationClient = new Y0.a_2(this, this, Y0.b_2.a, b_2.a, d_2.c);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Coarse and fine location are requested together on every start, so a permission revoked in
    // the background is asked for again.
    Dexter.withContext(this).withPermissions((Collection) p_2.f(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})).withListener(new LocationPermissionListener(this)).check();
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Unregister the location listener, keyed by the listener and its type name
    e_2 evenStop = new Y0.a_2(this, this, Y0.b_2.a, b_2.a, d_2.c);
    // This is the simple class name "PresenterCallback"; the removal must use the same listener
    // instance and type name as the registration.
    String listenerType = PresenterCallback.class.getSimpleName();
    PresenterCallback listener = this.locationListener;
    E_2.i(listener, "Listener must not be null");
    E_2.f(listenerType, "Listener type must not be empty");
    evenStop.b(new j_2(listener, listenerType), 2418).e(Y0.d_2.m, Y0.c.m);
  }

  public CustomLocationActivity() {
    // Created once per activity, so every start and stop refers to the same listener instance.
    this.locationListener = new PresenterCallback(this);
  }
}
