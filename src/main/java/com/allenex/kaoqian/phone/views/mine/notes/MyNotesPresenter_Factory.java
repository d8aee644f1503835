/*
 * Dagger factory that creates a MyNotesPresenter through its no-arg constructor and runs the given
 * members injector on it; create wraps an injector in a new factory.
 */
package com.allenex.kaoqian.phone.views.mine.notes;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyNotesPresenter_Factory implements Factory<MyNotesPresenter> {
  private final MembersInjector<MyNotesPresenter> myNotesPresenterMembersInjector;

  public MyNotesPresenter_Factory(MembersInjector<MyNotesPresenter> myNotesPresenterMembersInjector) {
    assert myNotesPresenterMembersInjector != null;
    this.myNotesPresenterMembersInjector = myNotesPresenterMembersInjector;
  }

  @Override
  public MyNotesPresenter get() {
    // Each get call builds a new presenter; nothing is cached here.
    return MembersInjectors.injectMembers(
        myNotesPresenterMembersInjector, new MyNotesPresenter());
  }

  public static Factory<MyNotesPresenter> create(
      MembersInjector<MyNotesPresenter> myNotesPresenterMembersInjector) {
    return new MyNotesPresenter_Factory(myNotesPresenterMembersInjector);
  }
}
