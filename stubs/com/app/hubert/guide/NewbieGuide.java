// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/** Entry point: NewbieGuide.with(activity or fragment) starts a guide builder. */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
