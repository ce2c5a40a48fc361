// Stand-in for the inventory of the in-app billing helper, which needs Google Play's billing service.
package com.dorvorix.santagotagun.util;

import java.util.Set;

public class Inventory {
    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = owned;
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
