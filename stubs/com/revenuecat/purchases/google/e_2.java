// Stand-in for the purchases library's listener for billing results; b hears one response.
package com.revenuecat.purchases.google;

import app.billing.BillingResponse;

public interface e_2 {

    void b(BillingResponse response);
}
