/*
 * Supplies BooksErrataPresenter instances for Dagger. create wraps a members injector in a
 * factory, and each get builds a fresh presenter, injects its members through that injector and
 * returns it, so every call yields a distinct object.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BooksErrataPresenter_Factory  implements Factory<BooksErrataPresenter> {
    private final MembersInjector<BooksErrataPresenter> booksErrataPresenterMembersInjector;

    public BooksErrataPresenter_Factory(MembersInjector<BooksErrataPresenter> booksErrataPresenterMembersInjector) {
        assert booksErrataPresenterMembersInjector != null;
        this.booksErrataPresenterMembersInjector = booksErrataPresenterMembersInjector;
    }

    @Override
    public BooksErrataPresenter get() {
        // The presenter is constructed before injection, so its constructor cannot rely on any
        // injected field.
        return MembersInjectors.injectMembers(booksErrataPresenterMembersInjector, new BooksErrataPresenter());
    }

    public static Factory<BooksErrataPresenter> create(MembersInjector<BooksErrataPresenter> booksErrataPresenterMembersInjector) {
        return new BooksErrataPresenter_Factory(booksErrataPresenterMembersInjector);
    }
}
