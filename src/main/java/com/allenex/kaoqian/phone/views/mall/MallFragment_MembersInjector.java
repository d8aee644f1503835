/*
 * Injects MallFragment's presenter: the provider given to create or the constructor is passed to
 * the base fragment's injector, which sets the presenter. A null fragment throws
 * NullPointerException.
 */
package com.allenex.kaoqian.phone.views.mall;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class MallFragment_MembersInjector implements MembersInjector<MallFragment> {
  private final Provider<MallPresenter> mPresenterProvider;

	public MallFragment_MembersInjector(Provider<MallPresenter> mPresenterProvider) {  
	    assert mPresenterProvider != null;
	    this.mPresenterProvider = mPresenterProvider;
	}

	public static MembersInjector<MallFragment> create(Provider<MallPresenter> mPresenterProvider) {  
	    return new MallFragment_MembersInjector(mPresenterProvider);
	}

  @Override
  public void injectMembers(MallFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // The provider is passed to the base injector as it is, not resolved to a presenter here.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
