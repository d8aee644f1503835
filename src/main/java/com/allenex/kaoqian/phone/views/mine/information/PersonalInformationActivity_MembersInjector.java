/*
 * Dagger members injector for the profile activity. It holds a provider of the presenter and, in
 * injectMembers, passes the activity and that provider to
 * BaseMvpActivity_MembersInjector.injectMPresenter, which is the step
 * getAppComponent().inject(this) relies on.
 */
package com.allenex.kaoqian.phone.views.mine.information;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInformationActivity_MembersInjector
    implements MembersInjector<PersonalInformationActivity> {
  private final Provider<PersonalInformationPersenter> mPresenterProvider;

  public PersonalInformationActivity_MembersInjector(
      Provider<PersonalInformationPersenter> mPresenterProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // unchecked.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PersonalInformationActivity> create(
      Provider<PersonalInformationPersenter> mPresenterProvider) {
    return new PersonalInformationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PersonalInformationActivity instance) {
    // A null activity fails at once with NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
