/*
 * Supplies BooksActivateDetailFragmentPersenter instances for dependency injection. Each get call
 * builds a new presenter with its no-argument constructor and runs it through the stored
 * MembersInjector before returning it. create is the static entry point that wraps a
 * MembersInjector in this factory.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BooksActivateDetailFragmentPersenter_Factory implements Factory<BooksActivateDetailFragmentPersenter> {
  private final MembersInjector<BooksActivateDetailFragmentPersenter> booksActivateDetailFragmentPersenterMembersInjector;

  public BooksActivateDetailFragmentPersenter_Factory(
      MembersInjector<BooksActivateDetailFragmentPersenter> booksActivateDetailFragmentPersenterMembersInjector) {
    // Checked only when JVM assertions are enabled.
    assert booksActivateDetailFragmentPersenterMembersInjector != null;
    this.booksActivateDetailFragmentPersenterMembersInjector = booksActivateDetailFragmentPersenterMembersInjector;
  }

  @Override
  public BooksActivateDetailFragmentPersenter get() {
    return MembersInjectors.injectMembers(
        booksActivateDetailFragmentPersenterMembersInjector, new BooksActivateDetailFragmentPersenter());
  }

  public static Factory<BooksActivateDetailFragmentPersenter> create(
      MembersInjector<BooksActivateDetailFragmentPersenter> booksActivateDetailFragmentPersenterMembersInjector) {
    return new BooksActivateDetailFragmentPersenter_Factory(booksActivateDetailFragmentPersenterMembersInjector);
  }
}
