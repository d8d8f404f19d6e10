/*
 * Inflates the contact page into the host. Its back icon hands off to the activity's back
 * handling, which pops this fragment and leaves the host empty, as AboutUsTest checks.
 */
package ir.zenvano.abbas.demga.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.zenvano.abbas.demga.R;

/**
 * Shows the vendor's contact texts; the back icon returns to the button grid.
 */
public class AboutUsFragment extends Fragment {

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about_us, container, false);
        v.findViewById(R.id.imv_AboutUsFragment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed lets the activity's back stack, not this fragment,
                // decide what shows next.
                getActivity().onBackPressed();
            }
        });
        return v;
    }
}
