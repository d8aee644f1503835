/*
 * Supplies presenter instances: each get builds a new MyInvoicePresenter and passes it through the
 * held members injector before returning it. create is a static shortcut for the constructor.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyInvoicePresenter_Factory implements Factory<MyInvoicePresenter> {
    private final MembersInjector<MyInvoicePresenter> myInvoicePresenterMembersInjector;

    public MyInvoicePresenter_Factory(MembersInjector<MyInvoicePresenter> myInvoicePresenterMembersInjector) {
        // The assert runs only with JVM assertions enabled; otherwise a null injector is stored as
        // is.
        assert myInvoicePresenterMembersInjector != null;
        this.myInvoicePresenterMembersInjector = myInvoicePresenterMembersInjector;
    }

    @Override
    public MyInvoicePresenter get() {
        return MembersInjectors.injectMembers(myInvoicePresenterMembersInjector, new MyInvoicePresenter());
    }

    public static Factory<MyInvoicePresenter> create(MembersInjector<MyInvoicePresenter> myInvoicePresenterMembersInjector) {
        return new MyInvoicePresenter_Factory(myInvoicePresenterMembersInjector);
    }
}
