/*
 * Hosts PrintTicketSuccesFragment. The ticket request from the launching intent's
 * EXTRA_CREATE_TICKET_DATA is passed to it under the same key, and the fragment is added with this
 * class's name as its tag.
 */
package com.selvinor.enforcer.presentation.entrygate.printticket.success;

import android.os.Bundle;

import app.base2.BaseActivity;

import com.selvinor.enforcer.data.api.request.CreateTicketRequestWS;

import printticketsuccess.PrintTicketSuccesFragment;

public final class PrintTicketSuccesActivity extends BaseActivity {
  public static final String EXTRA_CREATE_TICKET_DATA;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(2131558452);
    CreateTicketRequestWS createTicketData = (CreateTicketRequestWS)this.getIntent().getParcelableExtra(EXTRA_CREATE_TICKET_DATA);
    // The bundle is built even when the extra is missing, so the fragment then finds null under
    // the key.
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_CREATE_TICKET_DATA, createTicketData);
    PrintTicketSuccesFragment fragment = new PrintTicketSuccesFragment();
    fragment.setArguments(bundle);
    // The tag is the fully qualified name, ending in PrintTicketSuccesActivity.
    String fragmentTag = PrintTicketSuccesActivity.class.getName();
    this.addFragment(2131363103, fragment, fragmentTag);
  }

  static {
    String className = PrintTicketSuccesActivity.class.getName();
    EXTRA_CREATE_TICKET_DATA = className + "_EXTRA_CREATE_TICKET_DATA";
  }
}
