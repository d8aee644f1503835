/*
 * Builds RecommendedFragmentPresenter instances for dependency injection. Each get() call creates
 * a new presenter with its no-argument constructor and runs the stored members injector on it
 * before returning it. The static create wraps an injector in a new factory.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecommendedFragmentPresenter_Factory implements Factory<RecommendedFragmentPresenter> {
  private final MembersInjector<RecommendedFragmentPresenter> recommendedFragmentPresenterMembersInjector;

  public RecommendedFragmentPresenter_Factory(MembersInjector<RecommendedFragmentPresenter> recommendedFragmentPresenterMembersInjector) {
    assert recommendedFragmentPresenterMembersInjector != null;
    this.recommendedFragmentPresenterMembersInjector = recommendedFragmentPresenterMembersInjector;
  }

  @Override
  public RecommendedFragmentPresenter get() {
    // Nothing is cached here, so every call produces a separate, freshly injected presenter.
    return MembersInjectors.injectMembers(recommendedFragmentPresenterMembersInjector, new RecommendedFragmentPresenter());
  }

  public static Factory<RecommendedFragmentPresenter> create(MembersInjector<RecommendedFragmentPresenter> recommendedFragmentPresenterMembersInjector) {
    return new RecommendedFragmentPresenter_Factory(recommendedFragmentPresenterMembersInjector);
  }
}
