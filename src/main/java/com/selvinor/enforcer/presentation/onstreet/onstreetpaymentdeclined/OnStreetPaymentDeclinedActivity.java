/*
 * Reads an OnStreetPaymentApprovedMapper parcel from the launching intent and passes it, under the
 * same key, as the argument of a new PaymentApprovedFragment from app.payment.approved, placed
 * with addFragment.
 */
package com.selvinor.enforcer.presentation.onstreet.onstreetpaymentdeclined;

import android.content.Intent;
import android.os.Bundle;

import app.base2.BaseActivity;
import app.payment.approved.PaymentApprovedFragment;

import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper;

public final class OnStreetPaymentDeclinedActivity extends BaseActivity {

    /**
     * The same key names the intent extra and the fragment argument, so the fragment has to read
     * its argument under this exact string.
     */
    public static final String extraPaymentApprovedData =
            OnStreetPaymentDeclinedActivity.class.getName() + "_EXTRA_PAYMENT_APPROVED_DATA";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558442);

        Intent intent = getIntent();
        // Null when the extra is absent; it is passed on without a check.
        OnStreetPaymentApprovedMapper data = intent.getParcelableExtra(extraPaymentApprovedData);

        Bundle args = new Bundle();
        args.putParcelable(extraPaymentApprovedData, data);
        PaymentApprovedFragment fragment = new PaymentApprovedFragment();
        fragment.setArguments(args);
        addFragment(
                2131362809,
                fragment,
                OnStreetPaymentDeclinedActivity.class.getName()
        );
    }

}
