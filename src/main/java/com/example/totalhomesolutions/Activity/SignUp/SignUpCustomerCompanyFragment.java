/*
 * An empty Fragment with no layout or behaviour of its own.
 */
package com.example.totalhomesolutions.Activity.SignUp;

import androidx.fragment.app.Fragment;

public class SignUpCustomerCompanyFragment extends Fragment {
}
