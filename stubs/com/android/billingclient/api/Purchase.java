// Stand-in for the billing library: a purchase of one product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String product;

    public Purchase(String product) {
        this.product = product;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }
}
