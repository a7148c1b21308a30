package com.yx.general;

import android.content.Context;

import com.dm.doodlestorelibrary.DoodleStore;
import com.yx.sniperkiller.GameActivity;

/** A good of the store, by its index into the game's sku list. */
public class DoodleGood implements DoodleStore.Good {
    private final Context context;
    private final String sku;
    private final int index;

    public DoodleGood(Context context, String sku, int index) {
        this.context = context;
        this.sku = sku;
        this.index = index;
    }

    @Override
    public String getSku() {
        return sku;
    }

    /** Called by the store once the purchase of this good is complete. */
    @Override
    public void onPurchaseSuccess() {
        ((GameActivity) context).onPurchaseSuccess(index);
    }
}
