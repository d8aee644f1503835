/*
 * Supplies the fragment it was built with to the Dagger graph, scoped per fragment.
 */
package com.allenex.kaoqian.phone.dagger.modules;

import com.allenex.kaoqian.phone.base.BaseMvpFragment;
import com.allenex.kaoqian.phone.dagger.annotation.PerFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private BaseMvpFragment mFragment;

    public FragmentModule(BaseMvpFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Returns the same BaseMvpFragment given to the constructor on every call.
     */
    @PerFragment
    @Provides
    BaseMvpFragment provideFragment() {
        return mFragment;
    }

}
