/*
 * Reads a PaymentApprovedMapper parcel from the launching intent and passes it, under the same
 * key, as the argument of a new PaymentApprovedFragment from app.paymentapproved, placed with
 * addFragment.
 */
package com.selvinor.enforcer.presentation.transaction.paymentapproved;

import android.content.Intent;
import android.os.Bundle;

import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper;

import app.paymentapproved.PaymentApprovedBaseActivity;
import app.paymentapproved.PaymentApprovedFragment;

public final class PaymentApprovedActivity extends PaymentApprovedBaseActivity {

    /**
     * The same key names the intent extra and the fragment argument, so senders and the fragment
     * must both use this constant.
     */
    public static final String extraPaymentApprovedData =
            PaymentApprovedActivity.class.getName() + "_EXTRA_PAYMENT_APPROVED_DATA";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558447);

        Intent intent = getIntent();
        // Null when the extra is absent; it reaches the fragment without a check.
        PaymentApprovedMapper data = intent.getParcelableExtra(extraPaymentApprovedData);

        Bundle args = new Bundle();
        args.putParcelable(extraPaymentApprovedData, data);
        PaymentApprovedFragment fragment = new PaymentApprovedFragment();
        fragment.setArguments(args);
        addFragment(
                2131362932,
                fragment,
                PaymentApprovedActivity.class.getName()
        );
    }

}
