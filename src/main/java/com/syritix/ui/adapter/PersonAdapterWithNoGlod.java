package com.syritix.ui.adapter;

import android.content.Context;

/**
 * Person centre menu of the no-gold variant: the same rows as PersonAdapter
 * (PersonAdapterWithNoGlod.PersonMenuItemClickListener is the inherited listener type).
 */
public class PersonAdapterWithNoGlod extends PersonAdapter {

    public PersonAdapterWithNoGlod(Context context) {
        super(context);
    }
}
