/*
 * Shows a centred text view that reads "Tab " followed by the position passed to getInstance. The
 * position travels in the arguments bundle, so it survives re-creation of the fragment.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Placeholder page for a home tab whose fragment could not be found: it shows the tab position.
 */
public class TestFragment extends Fragment {

    private static final String KEY_POSITION = "position";

    public static TestFragment getInstance(int position) {
        TestFragment fragment = new TestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file is used: the view is built in code and returned as the whole fragment
        // view.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // Without arguments the position reads as 0, so the text becomes "Tab 0".
        int position = getArguments() == null ? 0 : getArguments().getInt(KEY_POSITION);
        textView.setText("Tab " + position);
        return textView;
    }
}
