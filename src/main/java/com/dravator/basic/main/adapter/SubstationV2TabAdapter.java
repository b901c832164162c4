package com.dravator.basic.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * The channel pages of the substation home page; its channels arrive after the page is built.
 */
public class SubstationV2TabAdapter extends SubstationTabAdapter {

    public SubstationV2TabAdapter(@NonNull FragmentManager fm) {
        super(fm, new ArrayList<>());
    }
}
