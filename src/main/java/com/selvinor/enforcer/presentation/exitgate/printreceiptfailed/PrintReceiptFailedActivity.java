/*
 * Hosts PrintReceiptFragment for a payment result read as a PaymentApprovedMapper from the
 * launching intent's EXTRA_TICKET_RECEIPT_DATA. The result is forwarded under the same key, and
 * the fragment is added with this class's name as its tag.
 */
package com.selvinor.enforcer.presentation.exitgate.printreceiptfailed;

import android.os.Bundle;

import app.base2.BaseActivity;

import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper;

import app.receipt.PrintReceiptFragment;

public final class PrintReceiptFailedActivity extends BaseActivity {
  public static final String EXTRA_TICKET_RECEIPT_DATA;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(2131558449);
    PaymentApprovedMapper data = (PaymentApprovedMapper)this.getIntent().getParcelableExtra(EXTRA_TICKET_RECEIPT_DATA);
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_TICKET_RECEIPT_DATA, data);
    PrintReceiptFragment fragment = new PrintReceiptFragment();
    fragment.setArguments(bundle);
    String fragmentTag = PrintReceiptFailedActivity.class.getName();
    this.addFragment(2131363032, fragment, fragmentTag);
  }

  static {
    String className = PrintReceiptFailedActivity.class.getName();
    // The key carries the full class name, so it differs from PrintReceiptSuccesActivity's key
    // even though the field names match.
    EXTRA_TICKET_RECEIPT_DATA = className + "_EXTRA_TICKET_RECEIPT_DATA";
  }
}
