/*
 * Dagger factory that returns a new LogisticsPersenter on each get call, built with the
 * package-private constructor and then passed through the members injector before being returned.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LogisticsPersenter_Factory implements Factory<LogisticsPersenter> {
  private final MembersInjector<LogisticsPersenter> logisticsPersenterMembersInjector;

  public LogisticsPersenter_Factory(
      MembersInjector<LogisticsPersenter> logisticsPersenterMembersInjector) {
    assert logisticsPersenterMembersInjector != null;
    this.logisticsPersenterMembersInjector = logisticsPersenterMembersInjector;
  }

  @Override
  public LogisticsPersenter get() {
    // Constructs first and then injects members, so injected fields are set only after the
    // constructor has run.
    return MembersInjectors.injectMembers(
        logisticsPersenterMembersInjector, new LogisticsPersenter());
  }

  public static Factory<LogisticsPersenter> create(
      MembersInjector<LogisticsPersenter> logisticsPersenterMembersInjector) {
    return new LogisticsPersenter_Factory(logisticsPersenterMembersInjector);
  }
}
