/*
 * Dagger factory for the presenter. Each get call builds a new PersonalInformationPersenter with
 * its @Inject constructor and runs the stored members injector on it before returning it, so this
 * factory never hands out the same instance twice.
 */
package com.allenex.kaoqian.phone.views.mine.information;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PersonalInformationPersenter_Factory
    implements Factory<PersonalInformationPersenter> {
  private final MembersInjector<PersonalInformationPersenter>
      personalInformationPersenterMembersInjector;

  public PersonalInformationPersenter_Factory(
      MembersInjector<PersonalInformationPersenter> personalInformationPersenterMembersInjector) {
    assert personalInformationPersenterMembersInjector != null;
    this.personalInformationPersenterMembersInjector =
        personalInformationPersenterMembersInjector;
  }

  @Override
  public PersonalInformationPersenter get() {
    return MembersInjectors.injectMembers(
        personalInformationPersenterMembersInjector, new PersonalInformationPersenter());
  }

  /**
   * Static entry point that wraps the given members injector in a new factory.
   */
  public static Factory<PersonalInformationPersenter> create(
      MembersInjector<PersonalInformationPersenter> personalInformationPersenterMembersInjector) {
    return new PersonalInformationPersenter_Factory(
        personalInformationPersenterMembersInjector);
  }
}
