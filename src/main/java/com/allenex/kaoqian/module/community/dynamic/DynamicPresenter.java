/*
 * Loads data for the community feed screen and writes user and circle state into preference
 * helpers that the screen reads later. getData fetches a user's profile and own circle, stores
 * circle id, logo, name, check value, blue-V flag and block status, and then continues with
 * getCircleList whether it succeeds or fails. getCircleList fetches recommended circles for the
 * stored exam id and hands them to bindCircleListView. Each request is composed with RxUtils
 * schedulers and bound to the presenter lifecycle.
 */
package com.allenex.kaoqian.module.community.dynamic;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.PersonalPageBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import java.util.List;

public class DynamicPresenter extends BasePresenter<DynamicView> {

    private CommunityService communityService;

    public DynamicPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    public void getData(String userId) {

        communityService.personalAndCircleInfo(userId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(personalPageBean -> {
                    PersonalPageBean bean = personalPageBean.getBody();
                    // With no circle, the id, logo and name are blanked and the check value
                    // becomes -1, so the fragment's create-circle header shows. Otherwise the
                    // server's verification value is stored as the check value.
                    if (ObjectUtils.isEmpty(bean.getCircleInfo())) {
                        //无圈子
                        CommunicationSp.setCircleId("");
                        CommunicationSp.setCircleDetailsLogo("");
                        CommunitySp.setCircleName("");
                        CommunitySp.setCircleCheck(-1);
                    } else {
                        CommunitySp.setCircleCheck(bean.getCircleInfo().getIsVerified());
                        CommunicationSp.setCircleId(bean.getCircleInfo().getCircleId());
                        CommunicationSp.setCircleDetailsLogo(bean.getCircleInfo().getCircleLogo());
                        CommunitySp.setCircleName(bean.getCircleInfo().getCircleName());
                    }
                    CommunitySp.setIsBlueV(bean.getUserInfo().getIsBlueV());

                    // Any block status other than the string "0" counts as blocked, and the
                    // fragment then refuses circle creation with a toast.
                    if (bean.getUserInfo().getBlackStatus().equals("0")) {
                        CommunicationSp.setUserBlackStatus(false);
                    } else {
                        CommunicationSp.setUserBlackStatus(true);
                    }

                    // The circle list loads only after the preferences are written, so
                    // bindCircleListView reads the fresh circle id and check value.
                    getCircleList();

                }, new ErrorHandler.BaseError() {
                    // On failure the stored circle state is left as it was, and the list still
                    // loads.
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        //如果异常，仍查询圈子列表
                        getCircleList();
                    }
                });
    }

    /**
     * Clears the stored circle id, logo and name on success. On failure it writes back the values
     * from bean, so bean must still describe the circle being deleted.
     */
    public void deleteCircle(PersonalPageBean bean) {
        communityService.deleteCircle(bean.getCircleInfo().getCircleId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(baseBean -> {
                            CommunicationSp.setCircleId("");
                            CommunicationSp.setCircleDetailsLogo("");
                            CommunitySp.setCircleName("");
                        }
                        , new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                                //恢复原样
                                CommunicationSp.setCircleId(bean.getCircleInfo().getCircleId());
                                CommunicationSp.setCircleDetailsLogo(bean.getCircleInfo().getCircleLogo());
                                CommunitySp.setCircleName(bean.getCircleInfo().getCircleName());
                            }
                        });
    }

    /**
     * 查询推荐圈子列表
     */
    public void getCircleList() {

        String examId = CommunicationSp.getExamId();

        communityService.getRecommendCircleList(examId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(cLBean -> {
                    // Shows content before binding the list; errors are handed to SimpleErrorBase
                    // with the view.
                    getMvpView().showContent();
                    List<CircleListBean> dataList = cLBean.getCircleList();
                    getMvpView().bindCircleListView(dataList);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * Requests the post-type list and forwards its kind list to bindTypeListView; errors appear as
     * a toast of the exception message.
     */
    public void getTypeList() {
        communityService.getTypeList()
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(
                        bean -> getMvpView().bindTypeListView(bean.getKindList()),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                                getMvpView().showToast(throwable.getMessage());
                            }
                        });
    }
}
