/*
 * Hosts MilaZaFragment for a ticket request read from the launching intent under
 * EXTRA_CREATE_TICKET_FAILED_DATA. The request is forwarded to the fragment as an argument under
 * the same key, and the fragment is added with this class's name as its tag.
 */
package com.selvinor.enforcer.presentation.entrygate.printticket.failed;

import android.os.Bundle;

import app.base2.BaseActivity;

import com.selvinor.enforcer.data.api.request.CreateTicketRequestWS;

import milaza.MilaZaFragment;

public final class MilaZaActivity extends BaseActivity {
  public static final String EXTRA_CREATE_TICKET_FAILED_DATA;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(2131558451);
    CreateTicketRequestWS createTicketFailedData = (CreateTicketRequestWS)this.getIntent().getParcelableExtra(EXTRA_CREATE_TICKET_FAILED_DATA);
    MilaZaFragment failedFragment;
    // When the extra is absent, the fragment gets no arguments bundle at all, rather than a bundle
    // holding null.
    if (createTicketFailedData != null) {
      Bundle bundle = new Bundle();
      bundle.putParcelable(EXTRA_CREATE_TICKET_FAILED_DATA, createTicketFailedData);
      MilaZaFragment fragment = new MilaZaFragment();
      fragment.setArguments(bundle);
      failedFragment = fragment;
    } else {
      failedFragment = new MilaZaFragment();
    }

    String fragmentTag = MilaZaActivity.class.getName();
    this.addFragment(2131363083, failedFragment, fragmentTag);
  }

  static {
    String className = MilaZaActivity.class.getName();
    EXTRA_CREATE_TICKET_FAILED_DATA = className + "_EXTRA_CREATE_TICKET_FAILED_DATA";
  }
}
