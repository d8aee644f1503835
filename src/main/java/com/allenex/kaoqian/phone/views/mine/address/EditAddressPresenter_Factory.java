/*
 * Builds EditAddressPresenter instances for dependency injection. Each get() call constructs a new
 * presenter with its no-argument constructor and runs it through the stored members injector
 * before returning it, so every caller receives its own field-injected instance. create is the
 * static entry that wraps an injector in this factory.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EditAddressPresenter_Factory implements Factory<EditAddressPresenter> {
  private final MembersInjector<EditAddressPresenter> editAddressPresenterMembersInjector;

  public EditAddressPresenter_Factory(
      MembersInjector<EditAddressPresenter> editAddressPresenterMembersInjector) {
    assert editAddressPresenterMembersInjector != null;
    this.editAddressPresenterMembersInjector = editAddressPresenterMembersInjector;
  }

  @Override
  public EditAddressPresenter get() {
    return MembersInjectors.injectMembers(
        editAddressPresenterMembersInjector, new EditAddressPresenter());
  }

  public static Factory<EditAddressPresenter> create(
      MembersInjector<EditAddressPresenter> editAddressPresenterMembersInjector) {
    return new EditAddressPresenter_Factory(editAddressPresenterMembersInjector);
  }
}
