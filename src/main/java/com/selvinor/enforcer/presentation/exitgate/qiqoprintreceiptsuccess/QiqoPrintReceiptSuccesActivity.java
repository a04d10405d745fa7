/*
 * Shows a receipt-success screen: reads a TeltaToApprovedMapper parcel from the launching intent
 * and passes it on, under the same key, as the argument of a new QiqoReceiptSuccessFragment placed
 * with addFragment.
 */
package com.selvinor.enforcer.presentation.exitgate.qiqoprintreceiptsuccess;

import android.content.Intent;
import android.os.Bundle;

import app.base2.BaseActivity;
import app.receipt2.QiqoReceiptSuccessFragment;

import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper;

public final class QiqoPrintReceiptSuccesActivity extends BaseActivity {

    /**
     * The same key serves for the intent extra and for the fragment argument; the class-name
     * prefix keeps it apart from extras of other activities.
     */
    public static final String extraQiqoReceiptData =
            QiqoPrintReceiptSuccesActivity.class.getName() + "_EXTRA_TICKET_QIQO_RECEIPT_DATA";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558457);

        Intent intent = getIntent();
        // A missing extra yields null, which goes to the fragment unchanged, since nothing here
        // checks it.
        TeltaToApprovedMapper qiqoData = intent.getParcelableExtra(extraQiqoReceiptData);

        Bundle args = new Bundle();
        args.putParcelable(extraQiqoReceiptData, qiqoData);
        QiqoReceiptSuccessFragment fragment = new QiqoReceiptSuccessFragment();
        fragment.setArguments(args);
        addFragment(
                2131363198,
                fragment,
                QiqoPrintReceiptSuccesActivity.class.getName()
        );
    }

}
