/*
 * Loads the personal profile from ApiService and feeds it to the view. The request is composed
 * with the RxUtils transformers ioMain, showDialogLoading, retrofit and hideDialogLoading, in that
 * order. A single consumer then maps each bean field onto one view setter, and the Disposable is
 * handed to addSubscription.
 */
package com.allenex.kaoqian.phone.views.mine.information;

import android.text.TextUtils;

import com.allenex.data.model.mine.PersonalInformationBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.kaoqian.phone.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

class PersonalInformationPersenter extends BasePersenter<PersonalInformationView> {

    @Inject
    PersonalInformationPersenter() {
    }

    @Override
    public void getData() {
        Disposable disposable = ApiService.getPersonalInfo()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showDialogLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .subscribe(new Consumer<PersonalInformationBean>() {
                    @Override
                    public void accept(@NonNull PersonalInformationBean data) throws Exception {
                        getMvpView().setAvatar(data.getAvatarImageUrl());
                        // Empty text fields are replaced with the not_filled string here, so these
                        // setters always receive display-ready text.
                        getMvpView().setConsumer(TextUtils.isEmpty(data.getUsername()) ? getMvpView().context().getString(R.string.not_filled) : data.getUsername());
                        getMvpView().setPhone(TextUtils.isEmpty(data.getMobilePhone()) ? getMvpView().context().getString(R.string.not_filled) : data.getMobilePhone());
                        getMvpView().setEmail(TextUtils.isEmpty(data.getEmail()) ? getMvpView().context().getString(R.string.not_filled) : data.getEmail());
                        // Keeps only the first seven characters of a non-empty graduation date, so
                        // a value shaped like YYYY-MM-DD shows as YYYY-MM.
                        getMvpView().setGraduationDate(TextUtils.isEmpty(data.getGraduationDate()) ? getMvpView().context().getString(R.string.not_filled) : data.getGraduationDate().substring(0, 7));
                        // List fields are passed on unchanged; the view picks out the checked
                        // entries and supplies its own fallback.
                        getMvpView().setEducation(data.getEducational());
                        getMvpView().setMajor(data.getMajor());
                        getMvpView().setCompanyType(data.getCompanyType());
                        getMvpView().setOperatingPost(data.getProfession());
                        getMvpView().setCredentials(data.getCredentials());
                        getMvpView().setPlanCredentials(data.getPlanCredentials());
                    }
                });
        addSubscription(disposable);
    }


}
