/*
 * Shows a payment result in TeltaToApprovedFragment, forwarding the TeltaToApprovedMapper from the
 * launching intent under EXTRA_PAYMENT_APPROVED_DATA. Pressing back ends by opening home.
 */
package com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.util.AppNavigator;

import android.os.Bundle;

import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper;
import com.selvinor.enforcer.presentation.home.HomeActivity;
import com.selvinor.enforcer.util.ActivityStack;

import app.presentation.base.TeltaToApprovedActivityBase;
import app.presentation.base.TeltaToApprovedFragment;

public final class TeltaToApprovedActivity extends TeltaToApprovedActivityBase {
  /**
   * The key is built from the fully qualified class name, ending in
   * TeltaToApprovedActivity_EXTRA_PAYMENT_APPROVED_DATA, so callers must use this constant and not
   * the one from the declined screen.
   */
  public static final String EXTRA_PAYMENT_APPROVED_DATA = TeltaToApprovedActivity.class.getName() + "_EXTRA_PAYMENT_APPROVED_DATA";

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    ActivityStack.INSTANCE.finishAll();
    PublishSubject homeSubject = HomeActivity.tagIdSubject;
    AppNavigator.openHome(this, false);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(2131558455);
    TeltaToApprovedMapper data = (TeltaToApprovedMapper)this.getIntent().getParcelableExtra(EXTRA_PAYMENT_APPROVED_DATA);
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_PAYMENT_APPROVED_DATA, data);
    TeltaToApprovedFragment fragment = new TeltaToApprovedFragment();
    fragment.setArguments(bundle);
    String fragmentTag = TeltaToApprovedActivity.class.getName();
    this.addFragment(2131363151, fragment, fragmentTag);
  }
}
