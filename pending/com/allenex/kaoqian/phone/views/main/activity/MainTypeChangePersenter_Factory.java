/*
 * Supplies MainTypeChangePersenter instances: create wraps a members injector in this factory, and
 * each get call constructs a new presenter with the no-argument constructor. It then runs the
 * injector on it before returning, so every call yields a distinct injected object.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainTypeChangePersenter_Factory implements Factory<MainTypeChangePersenter> {
    private final MembersInjector<MainTypeChangePersenter> mainTypeChangePersenterMembersInjector;

    public MainTypeChangePersenter_Factory(MembersInjector<MainTypeChangePersenter> mainTypeChangePersenterMembersInjector) {
        // Checked only when assertions are enabled; otherwise a null injector is stored as is.
        assert mainTypeChangePersenterMembersInjector != null;
        this.mainTypeChangePersenterMembersInjector = mainTypeChangePersenterMembersInjector;
    }

    @Override
    public MainTypeChangePersenter get() {
        return MembersInjectors.injectMembers(
                mainTypeChangePersenterMembersInjector, new MainTypeChangePersenter());
    }

    public static Factory<MainTypeChangePersenter> create(
            MembersInjector<MainTypeChangePersenter> mainTypeChangePersenterMembersInjector) {
        return new MainTypeChangePersenter_Factory(mainTypeChangePersenterMembersInjector);
    }
}
