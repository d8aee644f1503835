/*
 * Provides SettingsPresenter objects for Dagger: get() creates a fresh presenter with its
 * no-argument constructor and runs the members injector on it before returning it. There is no
 * caching, so each call returns a new object.
 */
package com.allenex.kaoqian.phone.views.mine.settings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

  public SettingsPresenter_Factory(MembersInjector<SettingsPresenter> settingsPresenterMembersInjector) {  
    assert settingsPresenterMembersInjector != null;
    this.settingsPresenterMembersInjector = settingsPresenterMembersInjector;
  }

  @Override
  public SettingsPresenter get() {  
    // The returned object is the same new presenter, now with its members injected.
    return MembersInjectors.injectMembers(settingsPresenterMembersInjector, new SettingsPresenter());
  }

  public static Factory<SettingsPresenter> create(MembersInjector<SettingsPresenter> settingsPresenterMembersInjector) {  
    return new SettingsPresenter_Factory(settingsPresenterMembersInjector);
  }
}
