/*
 * Shows the home screen as a single text view. Each time it resumes, it asks the hosting
 * MainActivity to put back its default top bar, so the host must be a MainActivity or the cast
 * fails.
 */
package com.lanvavel.mistinguette.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavel.mistinguette.R;
import com.lanvavel.mistinguette.activity.MainActivity;

/** The home screen: it gives the top bar back its logo. */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(R.string.home_text);
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).resetTopBarTitle();
    }
}
