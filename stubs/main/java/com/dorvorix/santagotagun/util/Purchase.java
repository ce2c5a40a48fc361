// Stand-in for a purchase of the in-app billing helper, which needs Google Play's billing service.
package com.dorvorix.santagotagun.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
