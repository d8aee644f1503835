/*
 * Supplies ErrorsStatisticPersenter instances for injection. Each get call builds a new presenter
 * with the package-private constructor, runs the members injector on it and returns that same
 * object, so no instance is shared between calls.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ErrorsStatisticPersenter_Factory implements Factory<ErrorsStatisticPersenter> {
  private final MembersInjector<ErrorsStatisticPersenter> errorsStatisticPersenterMembersInjector;

  public ErrorsStatisticPersenter_Factory(MembersInjector<ErrorsStatisticPersenter> errorsStatisticPersenterMembersInjector) {  
    assert errorsStatisticPersenterMembersInjector != null;
    this.errorsStatisticPersenterMembersInjector = errorsStatisticPersenterMembersInjector;
  }

  @Override
  public ErrorsStatisticPersenter get() {  
    // injectMembers applies the injector to the fresh presenter and returns it.
    return MembersInjectors.injectMembers(errorsStatisticPersenterMembersInjector, new ErrorsStatisticPersenter());
  }

  public static Factory<ErrorsStatisticPersenter> create(MembersInjector<ErrorsStatisticPersenter> errorsStatisticPersenterMembersInjector) {  
    return new ErrorsStatisticPersenter_Factory(errorsStatisticPersenterMembersInjector);
  }
}
