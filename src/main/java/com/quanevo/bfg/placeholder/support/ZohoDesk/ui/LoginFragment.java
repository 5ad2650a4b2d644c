/*
 * Inflates fragment_login through Fragment's layout constructor and wires its button to
 * ZohoDeskManager's JWT sign-in.
 */
package com.quanevo.bfg.placeholder.support.ZohoDesk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quanevo.bfg.placeholder.support.ZohoDesk.ZohoDeskManager;
import com.quanevo.cc5.R;

/**
 * Asks a signed-out user for the token that signs them in to the support portal.
 */
public class LoginFragment extends Fragment {
    public LoginFragment() {
        super(R.layout.fragment_login);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EditText email = view.findViewById(R.id.email);
        // The field's text is read when the button is pressed, not when the view is made.
        // ZohoDeskManagerTest shows that an empty text ends in an "Empty user token" toast.
        view.findViewById(R.id.login).setOnClickListener(
                v -> ZohoDeskManager.getInstance().registerUserWithJWT(email.getText().toString()));
    }
}
