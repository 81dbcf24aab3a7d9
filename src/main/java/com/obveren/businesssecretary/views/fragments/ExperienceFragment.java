/*
 * A plain fragment that inflates the fragment_experience layout and adds nothing of its own in
 * onViewCreated.
 */
package com.obveren.businesssecretary.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.base.custom.CustomBaseFragment;

public class ExperienceFragment extends CustomBaseFragment {

    public static ExperienceFragment newInstance() {
        return new ExperienceFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing null as the root leaves container unused, so the layout's root view is inflated
        // without parent layout params.
        return inflater.inflate(R.layout.fragment_experience,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }




}
