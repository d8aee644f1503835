/*
 * Builds CollectPresenter instances for Dagger: get() calls the package-private no-argument
 * constructor and then runs the supplied MembersInjector on the new object, so field injection is
 * done before the presenter is handed out.
 */
package com.allenex.kaoqian.phone.views.mine.collect;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CollectPresenter_Factory implements Factory<CollectPresenter> {
  private final MembersInjector<CollectPresenter> collectPresenterMembersInjector;

  public CollectPresenter_Factory(MembersInjector<CollectPresenter> collectPresenterMembersInjector) {  
    assert collectPresenterMembersInjector != null;
    this.collectPresenterMembersInjector = collectPresenterMembersInjector;
  }

  @Override
  public CollectPresenter get() {  
    return MembersInjectors.injectMembers(collectPresenterMembersInjector, new CollectPresenter());
  }

  public static Factory<CollectPresenter> create(MembersInjector<CollectPresenter> collectPresenterMembersInjector) {  
    return new CollectPresenter_Factory(collectPresenterMembersInjector);
  }
}
