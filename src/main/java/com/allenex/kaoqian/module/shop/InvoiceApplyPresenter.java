/*
 * Drives the invoice application screen for one order. On create it asks whether electronic
 * invoices are open. In parallel it loads the user's saved titles, the order's money items and the
 * consignee addresses, zipping them into one bean for the view. Saved titles are split into two
 * groups by status and kept in titleLists, so a later application can reuse or update a matching
 * company title instead of adding one. submit validates the form and asks the view to confirm;
 * apply then resolves the title through addTitle and sends the paper or electronic request chosen
 * by type.
 */
package com.allenex.kaoqian.module.shop;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceOrderMoneyBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceRequestBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceTitleBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RegexUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceApplyPresenter extends BasePresenter<InvoiceApplyView> {
    private static final String TAG = "InvoiceApplyPresenter";

    private final long orderId;
    private final ShopService service;

    /**
     * Stays null until a load returns a non-empty title list. Keys are "key_company_no_number" and
     * "key_company_with_number", and a key is absent when no title falls in that group.
     */
    private Map<String, List<InvoiceTitleBean>> titleLists;

    InvoiceApplyPresenter(long orderId) {
        this.orderId = orderId;
        this.service = ServiceGenerator.createService(ShopService.class);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getElectronInvoiceFlag();
        getData();
    }

    void getElectronInvoiceFlag() {
        // The result object's "active" and "remark" fields go straight to the view. Request errors
        // are shown as a toast.
        service.getElectronInvoiceFlag()
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    Boolean flag = jsonObject.getBoolean("active");
                    String remark = jsonObject.getString("remark");
                    getMvpView().setInvoiceOpenStatus(flag, remark);
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    void getData() {
        // showLoading runs on subscribe and showContent on completion. doOnError reports failures
        // through SimpleErrorBase. The empty error consumer below still has to be there, because
        // RxJava treats a subscribe without one as an unhandled error.
        getInvoiceOrderMoney(orderId)
                .compose(RxUtils.io2MainSchedulers())
                .doOnSubscribe(__ -> getMvpView().showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> getMvpView().showContent())
                .doOnError(new ErrorHandler.SimpleErrorBase(getMvpView()))
                .subscribe(bean -> {
                    if (bean == null) {
                        getMvpView().showError("");
                        return;
                    }

                    // An empty title list leaves titleLists untouched. If it is still null,
                    // getLocalCompany finds nothing and every company title is added as new.
                    if (ObjectUtils.isNotEmpty(bean.getTitleList())) {
                        titleLists = splitTitleList(bean.getTitleList());
                        getMvpView().setInvoiceTitleData(titleLists);
                    }
                    getMvpView().setDetailData(bean.getMoneyList());
                    getMvpView().setAddress(bean.getAddressInfo());
                }, throwable -> {
                    // Already shown to the user by doOnError above.
                });
    }

    Observable<List<InvoiceTitleBean>> getUserInvoiceTitle() {
        // A failure here turns into an empty list, so the zip in getInvoiceOrderMoney still emits.
        return service.getUserInvoiceTitle()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .onErrorReturnItem(new ArrayList<>());
    }

    Observable<List<InvoiceOrderMoneyBean.MoneyItemBean>> getInvoiceCourseAndBookMoney(long orderId) {
        // The response is unwrapped, and its "moneyList" array is parsed into MoneyItemBean items.
        // There is no error fallback, so a failure here fails the whole zip and reaches the error
        // handling in getData.
        return service.getInvoiceCourseAndBookMoney(orderId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.parseJsonListTransformer("moneyList", InvoiceOrderMoneyBean.MoneyItemBean.class));
    }

    Observable<List<AddressBean>> getConsigneeList() {
        // As with titles, errors become an empty list, so a failing address request only leaves
        // the address unset.
        return service.getConsigneeList()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .onErrorReturnItem(new ArrayList<>());
    }

    Observable<InvoiceOrderMoneyBean> getInvoiceOrderMoney(long orderId) {
        Observable<List<InvoiceTitleBean>> userInvoiceTitleObs = getUserInvoiceTitle();
        Observable<List<InvoiceOrderMoneyBean.MoneyItemBean>> invoiceCourseAndBookMoneyObs = getInvoiceCourseAndBookMoney(orderId);
        Observable<List<AddressBean>> consigneeListObs = getConsigneeList();
        // zip waits for one item from each of the three sources and combines them into one new
        // bean. The bean is built here and never null.
        return Observable.zip(userInvoiceTitleObs, invoiceCourseAndBookMoneyObs, consigneeListObs, (invoiceTitleList, moneyItemBeans, addressList) -> {
            InvoiceOrderMoneyBean bean = new InvoiceOrderMoneyBean();
            AddressBean choosedAddr = null;
            if (ObjectUtils.isNotEmpty(addressList)) {
                for (AddressBean address : addressList) {
                    // The first address with isDefault 1 wins. For addresses A(0), B(1), C(1), B
                    // is chosen. If none is marked default, the first address is used. An empty or
                    // null list leaves the address null.
                    if (address.getIsDefault() == 1) {
                        choosedAddr = address;
                        break;
                    }
                }
                if (ObjectUtils.isEmpty(choosedAddr)) {
                    // 选默认地址为空，则选列表第一个地址
                    choosedAddr = addressList.get(0);
                }
            }
            bean.setAddressInfo(choosedAddr);
            bean.setTitleList(invoiceTitleList);
            bean.setMoneyList(moneyItemBeans);
            return bean;
        });
    }

    /**
     * Titles with status "2" go to "key_company_no_number", and any other status, null included,
     * goes to "key_company_with_number". For statuses "1","2","1", items 0 and 2 land in the
     * with-number list and item 1 in the other. The field is overwritten as well as returned.
     */
    private Map<String, List<InvoiceTitleBean>> splitTitleList(List<InvoiceTitleBean> originList) {
        titleLists = new HashMap<>(2);
        for (int i = 0; i < originList.size(); i++) {
            if ("2".equals(originList.get(i).getStatus())) {
                if (!titleLists.containsKey("key_company_no_number")) {
                    List<InvoiceTitleBean> titles = new ArrayList<>();
                    titleLists.put("key_company_no_number", titles);
                }
                titleLists.get("key_company_no_number").add(originList.get(i));
            } else {
                if (!titleLists.containsKey("key_company_with_number")) {
                    List<InvoiceTitleBean> titles = new ArrayList<>();
                    titleLists.put("key_company_with_number", titles);
                }
                titleLists.get("key_company_with_number").add(originList.get(i));
            }
        }
        return titleLists;
    }

    void submit(InvoiceRequestBean userBean) {
        // The request itself is not sent here: a valid form only opens the confirm dialog, and
        // apply does the sending.
        if (!checkParams(userBean)) {
            return;
        }

        getMvpView().showConfirmDialog(userBean);
    }

    private boolean checkParams(InvoiceRequestBean userBean) {
        // Checks run in order and stop at the first failure with a toast. A non-zero header needs
        // a title. Header 0 is the case addTitle treats as personal.
        if (userBean.getHeader() != 0) {
            if (TextUtils.isEmpty(userBean.getTitle())) {
                getMvpView().showToast("请输入发票抬头");
                return false;
            }
        }

        // Type 1 is the electronic invoice, as apply shows by routing it to applyDianZi. It also
        // needs a mobile number that passes the simple mobile pattern.
        if (userBean.getType() == 1) {
            // 电子发票金额上限 9999
            if (userBean.getPaymentPrice() > 9999) {
                getMvpView().showToast("您的金额过大，请申请普通发票");
                return false;
            }
        }

        if (userBean.getType() == 1) {
            if (TextUtils.isEmpty(userBean.getMobile())) {
                getMvpView().showToast("请输入手机号");
                return false;
            }

            if (!RegexUtils.isMobileSimple(userBean.getMobile())) {
                getMvpView().showToast("手机号格式错误");
                return false;
            }
        }

        // Header 1 needs a tax number of letters and digits only, 15, 18 or 20 long. "ABC123"
        // passes the character check but fails on length 6. The emptiness check comes first, so
        // matches is never called on null.
        if (userBean.getHeader() == 1) {
            if (TextUtils.isEmpty(userBean.getRegistnumber())) {
                getMvpView().showToast("请输入纳税人识别号");
                return false;
            }

            if (!userBean.getRegistnumber().matches("^[A-Za-z0-9]+$")) {
                getMvpView().showToast("纳税人识别号仅限英文、数字");
                return false;
            }

            if (userBean.getRegistnumber().length() != 15
                    && userBean.getRegistnumber().length() != 18
                    && userBean.getRegistnumber().length() != 20) {
                getMvpView().showToast("纳税人识别号为15、18、20位");
                return false;
            }
        }

        if (userBean.getType() == 0) {
            // The paper invoice (type 0) needs a receiver, mobile, address and a six-digit post
            // code. The post code is tested for emptiness before the regex, so a null post code
            // never reaches matches.
            if (TextUtils.isEmpty(userBean.getPostCode())
                    || TextUtils.isEmpty(userBean.getMobile())
                    || TextUtils.isEmpty(userBean.getReceiveName())
                    || TextUtils.isEmpty(userBean.getSendAddress())
                    || !userBean.getPostCode().matches("^[0-9]{6}$")) {
                getMvpView().showToast("请完善地址信息");
                return false;
            }
        }
        return true;
    }

    void apply(InvoiceRequestBean userBean) {
        // A type other than 0 or 1 sends nothing.
        if (userBean.getType() == 1) {
            applyDianZi(userBean);
            return;
        }

        if (userBean.getType() == 0) {
            applyPuTong(userBean);
            return;
        }
    }

    private Observable<InvoiceTitleBean> addTitle(InvoiceRequestBean userBean) {
        // observeOn moves the lookup and any title request onto the io scheduler. There are four
        // outcomes. Header 0 yields the shared PERSIONAL constant with no request. A company title
        // missing from titleLists is added with an empty id. A match whose tax number differs or
        // is empty is sent again with its existing id. A match with the same tax number is reused
        // as is.
        return Observable.just(userBean)
                .observeOn(Schedulers.io())
                .flatMap(bean -> {
                    if (bean.getHeader() == 0) {
                        L.d(TAG, "addTitle() PERSIONAL");
                        return Observable.just(InvoiceTitleBean.PERSIONAL);
                    }

                    InvoiceTitleBean localCompany = getLocalCompany(userBean);
                    if (localCompany == null) {
                        L.d(TAG, "addTitle() NEW_COMPANY localCompany:" + localCompany + " userBean:" + userBean);
                        return service.addInvoiceTitle(bean.getTitle(), "", bean.getRegistnumber(), bean.getStatus())
                                .compose(BaseResTransformers.baseRes2ObjTransformer());
                    }

                    if (!hasSameRegistnumber(userBean, localCompany)) {
                        L.d(TAG, "addTitle() UPDATE_COMPANY localCompany:" + localCompany + " userBean:" + userBean);
                        String id = String.valueOf(localCompany.getId());
                        return service.addInvoiceTitle(bean.getTitle(), id, bean.getRegistnumber(), bean.getStatus())
                                .compose(BaseResTransformers.baseRes2ObjTransformer());
                    }

                    L.d(TAG, "addTitle() LOCAL_COMPANY localCompany:" + localCompany + " userBean:" + userBean);
                    return Observable.just(localCompany);
                });
    }

    private boolean hasSameRegistnumber(InvoiceRequestBean userBean, InvoiceTitleBean localCompany) {
        String localRegistnumber = localCompany.getRegistnumber();
        String userBeanRegistnumber = userBean.getRegistnumber();
        // An empty number on either side counts as different, which sends the title through the
        // update path in addTitle.
        if (StringUtils.isEmpty(userBeanRegistnumber)) {
            return false;
        }

        if (StringUtils.isEmpty(localRegistnumber)) {
            return false;
        }

        if (userBeanRegistnumber.equals(localRegistnumber)) {
            return true;
        }

        return false;
    }

    private InvoiceTitleBean getLocalCompany(InvoiceRequestBean userBean) {
        if (titleLists == null) {
            return null;
        }
        if (userBean == null) {
            return null;
        }

        List<InvoiceTitleBean> searchedList;
        // Status 1 searches the with-number group, and any other status searches the no-number
        // group. The first title whose text equals the entered title exactly is returned.
        if (userBean.getStatus() == 1) {
            searchedList = titleLists.get("key_company_with_number");
        } else {
            searchedList = titleLists.get("key_company_no_number");
        }
        if (searchedList == null) {
            return null;
        }

        for (InvoiceTitleBean title : searchedList) {
            if (title.getTitle().equals(userBean.getTitle())) {
                return title;
            }
        }
        return null;
    }

    private void applyPuTong(InvoiceRequestBean userBean) {
        addTitle(userBean)
                .flatMap(title -> {
                    // addTitle returns the PERSIONAL constant itself, so this identity check is
                    // what separates a personal invoice. For company titles, the resolved title,
                    // id and tax number are copied back into userBean before the request.
                    if (title != InvoiceTitleBean.PERSIONAL) {
                        userBean.setTitle(title.getTitle());
                        userBean.setTitleId(title.getId());
                        userBean.setRegistnumber(title.getRegistnumber());
                    }

                    // A title id of 0 is sent as an empty string.
                    String titleId = userBean.getTitleId() == 0 ? "" : String.valueOf(userBean.getTitleId());
                    return service.applyPuTongInvoice(userBean.getType(),
                            userBean.getOrderid(),
                            userBean.getTitle(),
                            titleId,
                            userBean.getHeader(),
                            userBean.getMobile(),
                            userBean.getRegistnumber(),
                            userBean.getStatus(),
                            userBean.getReceiveName(),
                            userBean.getPostCode(),
                            userBean.getSendAddress(),
                            userBean.getRemark())
                            .compose(BaseResTransformers.baseRes2ObjTransformer());
                })
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .subscribe(__ -> {
                    getMvpView().applySuccess();
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    private void applyDianZi(InvoiceRequestBean userBean) {
        addTitle(userBean)
                .flatMap(t -> {
                    if (t != InvoiceTitleBean.PERSIONAL) {
                        userBean.setTitle(t.getTitle());
                        userBean.setTitleId(t.getId());
                        userBean.setRegistnumber(t.getRegistnumber());
                    }

                    String titleId = userBean.getTitleId() == 0 ? "" : String.valueOf(userBean.getTitleId());
                    // Same flow as applyPuTong, but the electronic request carries no receiver,
                    // post code, address or remark.
                    return service.applyDianZiInvoice(userBean.getType(),
                            userBean.getOrderid(),
                            userBean.getTitle(),
                            titleId,
                            userBean.getHeader(),
                            userBean.getMobile(),
                            userBean.getRegistnumber(),
                            userBean.getStatus())
                            .compose(BaseResTransformers.baseRes2ObjTransformer());
                })
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .subscribe(__ -> {
                    getMvpView().applySuccess();
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }
}
