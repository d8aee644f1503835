/*
 * Dagger factory for the presenter. Each get call builds a new instance with the no-arg
 * constructor, then runs the members injector on it. No instance is cached here, so every caller
 * gets a separate presenter.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BooksActivateFragmentPresenter_Factory implements Factory<BooksActivateFragmentPresenter> {
  private final MembersInjector<BooksActivateFragmentPresenter>
      booksActivateFragmentPresenterMembersInjector;

  public BooksActivateFragmentPresenter_Factory(
      MembersInjector<BooksActivateFragmentPresenter>
          booksActivateFragmentPresenterMembersInjector) {
    // The assert runs only when assertions are enabled, so a null injector can go unnoticed until
    // get is called.
    assert booksActivateFragmentPresenterMembersInjector != null;
    this.booksActivateFragmentPresenterMembersInjector =
        booksActivateFragmentPresenterMembersInjector;
  }

  @Override
  public BooksActivateFragmentPresenter get() {
    // injectMembers returns the same instance it was given, after applying field and method
    // injection.
    return MembersInjectors.injectMembers(
        booksActivateFragmentPresenterMembersInjector, new BooksActivateFragmentPresenter());
  }

  public static Factory<BooksActivateFragmentPresenter> create(
      MembersInjector<BooksActivateFragmentPresenter>
          booksActivateFragmentPresenterMembersInjector) {
    return new BooksActivateFragmentPresenter_Factory(
        booksActivateFragmentPresenterMembersInjector);
  }
}
