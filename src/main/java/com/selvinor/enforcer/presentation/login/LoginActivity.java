/*
 * Opens the sign-in screen: takes an optional Exception from the launching intent and passes it,
 * under the same key, as the argument of a new LoginFragment added with addFragment.
 */
package com.selvinor.enforcer.presentation.login;

import app.signin.LoginFragment;
import app.signin.SignInBaseActivity;

import android.content.Intent;
import android.os.Bundle;


import java.io.Serializable;

public final class LoginActivity extends SignInBaseActivity {

    /**
     * The key text has a space between the class name and the suffix, so callers must use this
     * constant rather than rebuild the string for the lookup to match.
     */
    public static final String extraException =
            LoginActivity.class.getName() + " _EXTRA_EXCEPTION";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);

        Intent intent = getIntent();
        Serializable serializableExtra = intent.getSerializableExtra(extraException);
        // A null extra stays null; a non-null value is cast, so a Serializable that is not an
        // Exception throws ClassCastException here.
        Exception exception =
                serializableExtra != null
                        ? (Exception) serializableExtra
                        : null;

        Bundle args = new Bundle();
        args.putSerializable(extraException, exception);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        addFragment(
                2131362641,
                fragment,
                LoginActivity.class.getName()
        );
    }

}
