/*
 * Hosts the TeltaToApprovedFragment from the payment.approved package. The TeltaToApprovedMapper
 * read from the launching intent's EXTRA_PAYMENT_APPROVED_DATA is forwarded to it under the same
 * key, and the fragment is added with this class's name as its tag.
 */
package com.selvinor.enforcer.presentation.exitgate.qiqopaymentdeclined;

import android.os.Bundle;

import app.base2.BaseActivity;

import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper;

import payment.approved.TeltaToApprovedFragment;

public final class TeltaToDeclinedActivity extends BaseActivity {
  public static final String EXTRA_PAYMENT_APPROVED_DATA;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(2131558456);
    TeltaToApprovedMapper data = (TeltaToApprovedMapper)this.getIntent().getParcelableExtra(EXTRA_PAYMENT_APPROVED_DATA);
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_PAYMENT_APPROVED_DATA, data);
    TeltaToApprovedFragment fragment = new TeltaToApprovedFragment();
    fragment.setArguments(bundle);
    String fragmentTag = TeltaToDeclinedActivity.class.getName();
    this.addFragment(2131363161, fragment, fragmentTag);
  }

  static {
    String className = TeltaToDeclinedActivity.class.getName();
    // Although the field name matches TeltaToApprovedActivity's, the class-name prefix makes this
    // key a different string, so each screen must be sent its own constant.
    EXTRA_PAYMENT_APPROVED_DATA = className + "_EXTRA_PAYMENT_APPROVED_DATA";
  }
}
