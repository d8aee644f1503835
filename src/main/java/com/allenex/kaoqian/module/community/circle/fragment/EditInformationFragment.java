/*
 * Shows the user's profile (avatar, nickname, sex, birthday, city, identity and up to three exam
 * types) and lets each row be edited through a presenter. On view creation the fragment asks the
 * presenter for city picker data and the avatar/nickname review status. The presenter answers
 * through bindView, setPickerData, examList, avatarAndNicknameVerifyRecord and headImgSuccess,
 * which fill the views and the picker. Each row opens a picker or bottom dialog. A chosen value
 * that differs from the shown text is sent through a presenter observable, and the row text
 * changes only in that call's success callback. Avatar and nickname edits are gated by the
 * review-status fields and a server check, and their values are cached in CommunicationSp, which
 * bindView prefers over the fetched bean.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.EditInformationBean;
import com.allenex.kaoqian.module.community.bean.ExamListBean;
import com.allenex.kaoqian.module.community.bean.ProvinceBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleSetInformationActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.view.TextView.AutoVerticalTextView;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人信息
 */

public class EditInformationFragment extends BaseMvpFragment<EditInformationPresenter> implements EditInformationView, OnRefreshListener {

    private ImageView editInfoFragmentHeadImgIv;
    TextView editInfoFragmentExamTv;
    private TextView editInfoFragmentHeadImgTv;
    TextView editInfoFragmentNickNameTv;
    TextView editInfoFragmentSexTv;
    private TextView editInfoFragmentBirthdayTv;
    private TextView editInfoFragmentCityTv;
    TextView editInfoFragmentIdentityTv;
    /**
     * City picker, built only when setPickerData runs; until then it is null and the city row
     * ignores taps.
     */
    private OptionsPickerView pvOptions;
    /**
     * Birthday picker, built in initCustomTimePicker during onViewCreated; the birthday row calls
     * show on it without a null check.
     */
    private TimePickerView pvTime;
    /**
     * Shared backing list for the sex, identity and exam dialogs; each handler clears and refills
     * it before opening its dialog, so it holds only the last opened dialog's entries.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Request code matched in onActivityResult for the nickname screen's result; nothing in this
     * class assigns it, so it keeps the int default of 0.
     */
    private static int FOR_RESULT_CODE;
    /**
     * Province and city ids of the last picker choice, written just before updateProvinceCity is
     * called.
     */
    private String cityId;
    private String provinceId;
    /**
     * Number of exams marked selected in the open exam dialog: seeded in examList, changed by item
     * taps to cap the choice at three, and reset to 0 when the dialog is dismissed.
     */
    private int count = 0;
    /**
     * Reassigned from the identity row text on every dialog bind, then set to the tapped entry;
     * the success callback copies it into the row.
     */
    String identitySelectStr = "";
    /**
     * Same role as identitySelectStr, but for the sex dialog.
     */
    String sexSelectStr = "";
    /**
     * Media returned by the picture picker; only the first entry's crop path is uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private LinearLayout editInfoFragmentHeadImgLl;
    private LinearLayout editInfoFragmentNickNameLl;
    private LinearLayout editInfoFragmentSexLl;
    private LinearLayout editInfoFragmentBirthdayLl;
    private LinearLayout editInfoFragmentCityLl;
    private LinearLayout editInfoFragmentIdentityLl;
    private LinearLayout editInfoFragmentExamLl;
    /**
     * Server error code for the avatar change check; the error handler answers it with the
     * monthly-limit toast.
     */
    private static int HEAD_IMG_ERROR = 10402;
    /**
     * Server error code for the nickname change check, handled the same way as HEAD_IMG_ERROR.
     */
    static int NICK_NAME_ERROR = 10408;
    /**
     * Slash-joined names of the exams chosen when the exam dialog is confirmed; compared with the
     * exam row text to skip an unchanged update.
     */
    private String selectStr = "";
    private LinearLayout editInfoFragmentAuditLl;
    private TextView editInfoFragmentAuditTv;
    private AutoVerticalTextView autoTextView;
    private SmartRefreshLayout swipeRefresh;
    private LinearLayout editInfoFragmentAuditFailureLl;
    private TextView editInfoFragmentAuditFailureTv;
    /**
     * Review status from avatarAndNicknameVerifyRecord: 0 blocks edits and shows pending text, 2
     * shows a rejection line, and 1 for both hides the banners. The int default is 0, so taps on
     * the row are refused until the first record arrives.
     */
    private int avatarVerifyResult;
    /**
     * Nickname counterpart of avatarVerifyResult with the same value meanings.
     */
    private int nicknameVerifyResult;
    /**
     * Last bean passed to bindView; examList reads its exam ids, so that callback needs bindView
     * to have run first.
     */
    private EditInformationBean examBean;

    public static EditInformationFragment newInstance() {
        return new EditInformationFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter requests start before the views are looked up, so their callbacks must arrive
        // after findViewById, initData and initCustomTimePicker have run.
        getPresenter().getCityData(getActivity());
        getPresenter().getAvatarAndNicknameVerifyRecord();
        // Must run before initData and setListener, which dereference the fields it fills.
        findViewById(view);
        initData();
        initCustomTimePicker();
        setListener();
    }

    private void findViewById(View view) {
        // Binds every view field from the inflated layout by id; the refresh, click and banner
        // code all use these fields.
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        editInfoFragmentHeadImgLl = view.findViewById(R.id.edit_info_fragment_head_img_ll);
        editInfoFragmentHeadImgIv = view.findViewById(R.id.edit_info_fragment_head_img_iv);
        editInfoFragmentHeadImgTv = view.findViewById(R.id.edit_info_fragment_head_img_tv);
        editInfoFragmentNickNameLl = view.findViewById(R.id.edit_info_fragment_nick_name_ll);
        editInfoFragmentNickNameTv = view.findViewById(R.id.edit_info_fragment_nick_name_tv);
        editInfoFragmentSexLl = view.findViewById(R.id.edit_info_fragment_sex_ll);
        editInfoFragmentSexTv = view.findViewById(R.id.edit_info_fragment_sex_tv);
        editInfoFragmentBirthdayLl = view.findViewById(R.id.edit_info_fragment_birthday_ll);
        editInfoFragmentBirthdayTv = view.findViewById(R.id.edit_info_fragment_birthday_tv);
        editInfoFragmentCityLl = view.findViewById(R.id.edit_info_fragment_city_ll);
        editInfoFragmentCityTv = view.findViewById(R.id.edit_info_fragment_city_tv);
        editInfoFragmentIdentityLl = view.findViewById(R.id.edit_info_fragment_identity_ll);
        editInfoFragmentIdentityTv = view.findViewById(R.id.edit_info_fragment_identity_tv);
        editInfoFragmentExamLl = view.findViewById(R.id.edit_info_fragment_exam_ll);
        editInfoFragmentExamTv = view.findViewById(R.id.edit_info_fragment_exam_tv);
        editInfoFragmentAuditLl = view.findViewById(R.id.edit_info_fragment_audit_ll);
        editInfoFragmentAuditTv = view.findViewById(R.id.edit_info_fragment_audit_tv);
        editInfoFragmentAuditFailureLl = view.findViewById(R.id.edit_info_fragment_audit_failure_ll);
        editInfoFragmentAuditFailureTv = view.findViewById(R.id.edit_info_fragment_audit_failure_tv);
        autoTextView = view.findViewById(R.id.edit_info_fragment_autoTextView);
    }

    private void initData() {
        // Pull-to-refresh only: load-more is disabled, and refresh events go to this fragment's
        // onRefresh.
        swipeRefresh.setRefreshHeader(new DaRefreshHeader(getContext()));
        swipeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(this);
        // Timing for the rolling banner used when several review messages are shown, in the
        // widget's own time units.
        autoTextView.setAnimTime(1000);
        autoTextView.setTextStillTime(4000);
    }

    @SuppressLint("CheckResult")
    public void setListener() {
        editInfoFragmentHeadImgLl.setOnClickListener(view -> {
            // Status 0 means the last avatar is still under review, so a new upload is refused
            // locally without calling the server.
            if (avatarVerifyResult == 0) {
                showToast("头像正在审核,请稍后操作");
            } else {
                // The server decides whether another change is allowed. Only the success path
                // opens the picker, and a refusal arrives in the error handler below.
                getPresenter().judgeAllowedReplaceAvatar().subscribe(new Consumer<BaseBean<String>>() {
                                                                         @Override
                                                                         public void accept(BaseBean<String> bean) throws Exception {
                                                                             if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                                                 // Clears the picker's cached files before opening
                                                                                 // it, so an earlier crop is not reused.
                                                                                 PictureFileUtils.deleteAllCacheDirFile(getContext());
                                                                                 selectPicture();
                                                                             } else {
                                                                                 // Request code 1 is the one
                                                                                 // onRequestPermissionsResult checks before opening
                                                                                 // the picker after a grant.
                                                                                 PermissionChecker
                                                                                         .requestPermissions(getActivity(),
                                                                                                 new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                                                             }

                                                                         }
                                                                     }
                        , new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                // An ApiException carrying HEAD_IMG_ERROR gets the fixed
                                // monthly-limit message; every other failure shows its own
                                // message.
                                if (e instanceof ApiException) {
                                    ApiException apiException = (ApiException) e;
                                    if (apiException.getCode() == HEAD_IMG_ERROR) {
                                        showToast("每月可修改3次，本月次数已用完");
                                    } else {
                                        showToast(e.getMessage());
                                    }
                                } else {
                                    showToast(e.getMessage());
                                }
                            }
                        });

            }

        });
        editInfoFragmentNickNameLl.setOnClickListener(view -> {
            // Same pending-review gate as the avatar row, using the nickname status.
            if (nicknameVerifyResult == 0) {
                showToast("昵称正在审核,请稍后操作");
            } else {
                getPresenter().judgeAllowedReplaceNickname().subscribe(new Consumer<BaseBean<String>>() {
                                                                           @Override
                                                                           public void accept(BaseBean<String> bean) throws Exception {
                                                                               // Opens the nickname editor with type "4" and the
                                                                               // current name; the edited name comes back through
                                                                               // onActivityResult.
                                                                               CircleSetInformationActivity.startCircleSetInformationActivity(EditInformationFragment.this, "4", editInfoFragmentNickNameTv.getText().toString());
                                                                           }
                                                                       }


                        , new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                if (e instanceof ApiException) {
                                    ApiException apiException = (ApiException) e;
                                    // NICK_NAME_ERROR maps to the monthly-limit message; other
                                    // errors show their message text.
                                    if (apiException.getCode() == NICK_NAME_ERROR) {
                                        showToast("每月可修改3次，本月次数已用完");
                                    } else {
                                        showToast(e.getMessage());
                                    }
                                } else {
                                    showToast(e.getMessage());
                                }
                            }
                        });
            }


        });
        editInfoFragmentSexLl.setOnClickListener(v -> {
            // Sex and birthday become read-only once real-name authentication has succeeded.
            if (CommunicationSp.isAuthenticationSuccess()) {
                showToast("已实名认证,不可修改");
            } else {
                data.clear();
                // The sex dialog's item mapping treats "女" as "F" and any other entry as "M".
                data.add("男");
                data.add("女");
                showSexDialog(data);
            }

        });

        editInfoFragmentBirthdayLl.setOnClickListener(view -> {
            if (CommunicationSp.isAuthenticationSuccess()) {
                showToast("已实名认证,不可修改");
            } else {
                // The picker is shown anchored to the tapped row.
                pvTime.show(view);
            }

        });

        editInfoFragmentCityLl.setOnClickListener(view -> {
            // Guards against taps that arrive before setPickerData has built the picker.
            if (pvOptions != null) {
                pvOptions.show();
            }
        });


        editInfoFragmentIdentityLl.setOnClickListener(view -> {
            data.clear();
            // These four labels must match the literals in showIdentityDialog, which maps them to
            // codes 1 to 4.
            data.add("学生党");
            data.add("宝妈奶爸");
            data.add("上班族");
            data.add("专职备考");
            showIdentityDialog(data);
        });

        // The exam dialog is built only when the presenter returns the list, in examList.
        editInfoFragmentExamLl.setOnClickListener(view -> getPresenter().getExamList());

    }

    private void showIdentityDialog(List<String> data1) {
        // Full-width bottom dialog listing the identity options, with a close button and a server
        // update on tap.
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, LinearLayoutManager.VERTICAL)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<String>(R.layout.edit_info_fragment_dialog_item, data1) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String entity) {
                        holder.setText(R.id.exam_list_dialog_tv, entity);

                        // Reads the current row text on every bind, so the highlighted row follows
                        // what is displayed.
                        identitySelectStr = editInfoFragmentIdentityTv.getText().toString();

                        if (!TextUtils.isEmpty(identitySelectStr)) {
                            if (identitySelectStr.equals(entity)) {
                                holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.color_primary));
                            } else {
                                holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.text_dark));
                            }
                        } else {
                            // With no current identity, the first entry is highlighted as the
                            // default.
                            if (position == 0) {
                                holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.color_primary));
                            } else {
                                holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.text_dark));
                            }
                        }
                    }

                })
                .addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((holder, view, dialog) -> {
                    if (view.getId() == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((BaseAdapter.OnAdapterItemClickListener<String>) (holder, position, entity, dialog) -> {

                    identitySelectStr = entity;
                    // Maps the label to its server code: "学生党" to 1, "宝妈奶爸" to 2, "上班族" to 3, and
                    // anything else to 4, so "专职备考" gives 4.
                    int identity = 0;
                    if (ObjectUtils.isNotEmpty(identitySelectStr)) {
                        if (identitySelectStr.equals("学生党")) {
                            identity = 1;
                        } else if (identitySelectStr.equals("宝妈奶爸")) {
                            identity = 2;
                        } else if (identitySelectStr.equals("上班族")) {
                            identity = 3;
                        } else {
                            identity = 4;
                        }
                    }


                    // Tapping the value already shown sends nothing and only closes the dialog.
                    if (ObjectUtils.isNotEmpty(identitySelectStr) && !identitySelectStr.equals(editInfoFragmentIdentityTv.getText().toString())) {
                        getPresenter().updateIdentity(identity).subscribe(new Consumer<BaseBean<String>>() {
                            @Override
                            public void accept(BaseBean<String> bean) throws Exception {
                                showContent();
                                showToast("修改成功");
                                // The row changes only after the server confirms; on failure the
                                // toast handler reports the error and the old text stays.
                                editInfoFragmentIdentityTv.setText(identitySelectStr);
                            }
                        }, new ErrorHandler.ToastErrorHandler(this));
                    }

                    // The dialog closes right away, before the update request finishes.
                    dialog.dismiss();

                })
                .create().show();

    }


    private void showSexDialog(List<String> data1) {
        // Bottom dialog for sex at 30% of screen height; highlight and update logic follow the
        // identity dialog.
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, LinearLayoutManager.VERTICAL)
                .setScreenWidthAspect(1.0f)
                .setScreenHeightAspect(0.3f)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<String>(R.layout.edit_info_fragment_dialog_item, data1) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String entity) {
                        holder.setText(R.id.exam_list_dialog_tv, entity);
                        // The current row text drives the highlight; an empty row highlights the
                        // first entry.
                        sexSelectStr = editInfoFragmentSexTv.getText().toString();


                        if (!TextUtils.isEmpty(sexSelectStr)) {
                            if (sexSelectStr.equals(entity)) {
                                holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.color_primary));
                            } else {
                                holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.text_dark));
                            }
                        } else {
                            if (position == 0) {
                                holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.color_primary));
                            } else {
                                holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.text_dark));
                            }

                        }

                    }

                })
                .setOnBindViewListener(holder -> holder.setText(R.id.edit_info_fragment_dialog_title, "选择你的性别"))
                .addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((holder, view, dialog) -> {
                    if (view.getId() == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((BaseAdapter.OnAdapterItemClickListener<String>) (holder, position, entity, dialog) -> {
                    sexSelectStr = entity;
                    // "女" becomes "F"; any other non-empty entry becomes "M", and the code stays
                    // empty if nothing was chosen.
                    String sex = "";
                    if (ObjectUtils.isNotEmpty(sexSelectStr)) {
                        if ("女".equals(sexSelectStr)) {
                            sex = "F";
                        } else {
                            sex = "M";
                        }
                    }
                    // Skips the request when the tapped sex matches the shown text.
                    if (ObjectUtils.isNotEmpty(sexSelectStr) && !sexSelectStr.equals(editInfoFragmentSexTv.getText().toString())) {
                        String finalSex = sex;
                        getPresenter().sexUpdate(finalSex).subscribe(new Consumer<BaseBean<String>>() {
                            @Override
                            public void accept(BaseBean<String> bean) throws Exception {
                                showToast("修改成功");
                                showContent();
                                // The label is written only on success, from sexSelectStr as set
                                // by the tap.
                                editInfoFragmentSexTv.setText(sexSelectStr);
                            }
                        }, new ErrorHandler.ToastErrorHandler(this));
                    }
                    dialog.dismiss();

                })
                .create().show();

    }

    @Override
    protected EditInformationPresenter createPresenter() {
        // The presenter gets the host activity and a CommunityService built by ServiceGenerator.
        return new EditInformationPresenter(getActivity(), ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        // Id of the multi-status container that the base fragment uses for content, error and
        // retry states.
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.edit_information_fragment;
    }


    @Override
    public void bindView(EditInformationBean examBean) {
        this.examBean = examBean;
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        // The fetched avatar is cached only when the avatar is not under review; while it is
        // pending, the value cached earlier is kept.
        if (avatarVerifyResult != 0) {
            CommunicationSp.setUserInfoImg(examBean.getAvatarMiddle());
        }

        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadingResId = R.mipmap.community_edit_info_head_img;
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;
        // The cached avatar wins over the bean's; the bean's URL is used only when the cache is
        // empty.
        if (ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
            ILFactory.getLoader().loadCircle(editInfoFragmentHeadImgIv, CommunicationSp.getUserInfoImg(), options);
        } else {
            ILFactory.getLoader().loadCircle(editInfoFragmentHeadImgIv, examBean.getAvatarMiddle(), options);

        }
        // Same rule for the nickname: cache it unless it is pending, then prefer the cached name
        // for display.
        if (nicknameVerifyResult != 0) {
            CommunicationSp.setUserInfoName(examBean.getNickName());
        }
        if (ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            editInfoFragmentNickNameTv.setText(CommunicationSp.getUserInfoName());
        } else {
            editInfoFragmentNickNameTv.setText(examBean.getNickName());
        }

        // "M" shows "男", any other non-empty code shows "女", and an empty code leaves the row
        // unchanged.
        if (ObjectUtils.isNotEmpty(examBean.getSex())) {
            if (examBean.getSex().equals("M")) {

                editInfoFragmentSexTv.setText("男");
            } else {
                editInfoFragmentSexTv.setText("女");


            }
        }

        editInfoFragmentBirthdayTv.setText(examBean.getBirthday());
        editInfoFragmentCityTv.setText(examBean.getCityName());
        // The identity label comes from the bean's own key/value table, not from the four labels
        // in showIdentityDialog.
        String work = getWork(examBean.getIdentityMark(), examBean.getMember_more_info_identity_mark());
        editInfoFragmentIdentityTv.setText(work);

        // Joins exam names with "/", so ["A", "B", "C"] gives "A/B/C" and an empty list gives an
        // empty row; this is the format the exam dialog compares against.
        String examName = "";
        if (!ObjectUtils.isEmpty(examBean.getExamName())) {
            for (String s : examBean.getExamName()) {
                if (ObjectUtils.isEmpty(examName)) {
                    examName = s;
                } else {
                    examName = examName + "/" + s;
                }
            }
        }
        editInfoFragmentExamTv.setText(examName);
    }

    /**
     * Returns the confValue of the first entry whose confKey equals identityMark, or "" when the
     * list is empty or has no match.
     */
    private String getWork(String identityMark, List<EditInformationBean.identityBean> member_more_info_identity_mark) {
        if (!ObjectUtils.isEmpty(member_more_info_identity_mark)) {
            for (EditInformationBean.identityBean identityBean : member_more_info_identity_mark) {
                if (identityBean.getConfKey().equals(identityMark)) {
                    return identityBean.getConfValue();
                }
            }
        }

        return "";
    }

    @Override
    public void examList(List<ExamListBean> list) {
        // data and list stay parallel by index, so onBind can read list.get(position) for the row
        // built from data.
        data.clear();
        selectStr = "";
        for (ExamListBean examBean1 : list) {

            data.add(examBean1.getExamName());
            // Each match increments count, so with two saved ids present, count starts at 2 and
            // one more pick is allowed.
            if (!ObjectUtils.isEmpty(examBean.getExamIds())) {
                for (String examId : examBean.getExamIds()) {
                    if (examBean1.getExamId().equals(examId)) {
                        count++;
                        examBean1.setSelect(true);
                    }
                }
            }

        }
        // Bottom dialog at 70% of screen height, with close and confirm buttons.
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_exam_list_dialog, LinearLayoutManager.VERTICAL)
                .setScreenWidthAspect(1)
                .setScreenHeightAspect(0.7f)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<String>(R.layout.edit_info_fragment_dialog_item, data) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String entity) {
                        holder.setText(R.id.exam_list_dialog_tv, entity);

                        // Drawing follows each item's select flag: selected rows get the primary
                        // color and setGone(true) on the icon, unselected rows the opposite.
                        if (list.get(position).isSelect()) {
                            holder.setGone(R.id.exam_list_dialog_iv, true);
                            holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.color_primary));
                        } else {
                            holder.setGone(R.id.exam_list_dialog_iv, false);
                            holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.text_dark));
                        }
                    }

                })
                .addOnClickListener(R.id.edit_info_fragment_exam_dialog_close, R.id.edit_info_fragment_dialog_btn)
                .setOnViewClickListener((holder, view, dialog) -> {
                    if (view.getId() == R.id.edit_info_fragment_exam_dialog_close) {
                        dialog.dismiss();
                    } else if (view.getId() == R.id.edit_info_fragment_dialog_btn) {

                        // On confirm, names are joined with "/" and ids with "," in list order.
                        // Selected items "A" (id 3) and "C" (id 7) give "A/C" and "3,7".
                        String selectId = "";
                        for (ExamListBean examBe : list) {
                            if (examBe.isSelect()) {
                                if (ObjectUtils.isEmpty(selectStr)) {
                                    selectStr = examBe.getExamName();
                                    selectId = examBe.getExamId();
                                } else {
                                    selectStr = selectStr + "/" + examBe.getExamName();
                                    selectId = selectId + "," + examBe.getExamId();

                                }
                            }
                        }
                        // Nothing is sent when no exam is selected or the joined names match the
                        // row text.
                        if (ObjectUtils.isNotEmpty(selectId) && !selectStr.equals(editInfoFragmentExamTv.getText().toString())) {
                            getPresenter().updateChoiceExam(selectId).subscribe(new Consumer<BaseBean<String>>() {
                                @Override
                                public void accept(BaseBean<String> bean) throws Exception {
                                    // After a successful save the row is cleared and getData is
                                    // requested to fetch fresh data.
                                    editInfoFragmentExamTv.setText("");
                                    showToast("修改成功");
                                    showContent();
                                    getPresenter().getData();
                                }
                            }, new ErrorHandler.ToastErrorHandler(this));
                        }
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((BaseAdapter.OnAdapterItemClickListener<String>) (holder, position, entity, dialog) -> {

                    // A tap toggles the flag. A new pick is allowed only while count is 2 or less,
                    // so a fourth pick with count 3 shows the limit toast and returns without
                    // redrawing.
                    if (list.get(position).isSelect()) {
                        count--;
                        list.get(position).setSelect(false);

                    } else {
                        if (count <= 2) {
                            count++;
                            list.get(position).setSelect(true);
                        } else {
                            showToast("最多选择3个考种");
                            return;
                        }
                    }

                    // Redraws only the tapped row through its holder, using the same styling as
                    // onBind.
                    if (list.get(position).isSelect()) {
                        holder.setGone(R.id.exam_list_dialog_iv, true);
                        holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.color_primary));
                    } else {
                        holder.setGone(R.id.exam_list_dialog_iv, false);
                        holder.setTextColor(R.id.exam_list_dialog_tv, ContextCompat.getColor(getContext(), R.color.text_dark));
                    }


                })
                .setOnDismissListener(dialog -> {
                    // Resets the counter so the next examList call starts counting from zero.
                    count = 0;
                })
                .create().show();
    }

    @Override
    public void avatarAndNicknameVerifyRecord(int avatarVerifyResult, int nicknameVerifyResult, String avatarWord, String nicknameWord) {
        this.avatarVerifyResult = avatarVerifyResult;
        this.nicknameVerifyResult = nicknameVerifyResult;
        if (avatarVerifyResult == 1 && nicknameVerifyResult == 1) {
            editInfoFragmentAuditLl.setVisibility(View.GONE);
            editInfoFragmentAuditFailureLl.setVisibility(View.GONE);
        } else {
            setRollContent(avatarWord, nicknameWord);
        }

    }

    /**
     * Collects banner lines: a rejection line for status 2 with a non-empty reason word, and a
     * pending line for status 0. One line shows in the static failure text; two or more scroll in
     * autoTextView. With no lines, visibility is left as it was. Example: avatar 2 with a word and
     * nickname 0 give two lines, so the rolling view is used.
     */
    public void setRollContent(String avatarWord, String nicknameWord) {
        ArrayList<String> stringList = new ArrayList<>();
        if (avatarVerifyResult == 2 && ObjectUtils.isNotEmpty(avatarWord)) {
            String textStrings = "您的新头像因涉嫌 \u201c" + avatarWord + "\u201d，修改失败";
            stringList.add(textStrings);
        }
        if (nicknameVerifyResult == 2 && ObjectUtils.isNotEmpty(nicknameWord)) {
            String textStrings = "您的新昵称因涉嫌 \u201c" + nicknameWord + "\u201d，修改失败";
            stringList.add(textStrings);
        }
        if (avatarVerifyResult == 0) {
            stringList.add("头像正在审核中…");
        }
        if (nicknameVerifyResult == 0) {
            stringList.add("昵称正在审核中…");
        }
        if (stringList.size() > 0) {
            editInfoFragmentAuditLl.setVisibility(View.GONE);
            editInfoFragmentAuditFailureLl.setVisibility(View.VISIBLE);
            if (stringList.size() == 1) {
                autoTextView.setVisibility(View.GONE);
                editInfoFragmentAuditFailureTv.setVisibility(View.VISIBLE);
                editInfoFragmentAuditFailureTv.setText(stringList.get(0));
            } else {
                autoTextView.setVisibility(View.VISIBLE);
                editInfoFragmentAuditFailureTv.setVisibility(View.GONE);
                // The rolling view is given wrap-content size and start gravity before its text
                // list is set and scrolling starts.
                LinearLayout.LayoutParams textViewRollParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewRollParams.gravity = Gravity.START;
                autoTextView.setLayoutParams(textViewRollParams);
                autoTextView.setTextList(stringList);
                autoTextView.startAutoScroll();
            }
        }


    }

    @Override
    public void setPickerData(List<ProvinceBean> options1Items,
                              ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items,
                              ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items) {
        // Builds a two-level province/city picker from the presenter's lists; a choice is
        // submitted only when the city name is non-empty and differs from the row text.
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The city at options2Items[options1][options2] is the chosen one; picking the
                // city already shown sends nothing.
                if (ObjectUtils.isNotEmpty(options2Items.get(options1).get(options2).getName())
                        && !editInfoFragmentCityTv.getText().toString().equals(options2Items.get(options1).get(options2).getName())) {

                    // Ids are taken from the same indices as the name, with the province id from
                    // options1Items[options1].
                    cityId = options2Items.get(options1).get(options2).getId();
                    provinceId = options1Items.get(options1).getId();
                    getPresenter().updateProvinceCity(provinceId, cityId).subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> bean) throws Exception {
                            showToast("修改成功");
                            showContent();
                            editInfoFragmentCityTv.setText(options2Items.get(options1).get(options2).getName());
                        }
                    }, new ErrorHandler.ToastErrorHandler(EditInformationFragment.this));


                }

            }
        })
                .setTitleText("")
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.text_dark))//设置分割线的颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.color_primary))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.text_light))//取消按钮文字颜色
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        // Only provinces and their cities are attached, so the picker shows two columns.
        pvOptions.setPicker(options1Items, options2Items);
    }

    private void initCustomTimePicker() {
        // Range runs from 1 January 1900 to today, with today preselected; only year, month and
        // day columns are shown.
        Calendar selectedDate = Calendar.getInstance();
        //设置起止结束时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Compares in yyyy-MM-dd form, so choosing the date already displayed makes no
                // request.
                if (!getTime(date).equals(editInfoFragmentBirthdayTv.getText().toString())) {
                    getPresenter().birthdayUpdate(getTime(date)).subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> bean) throws Exception {

                            showContent();
                            showToast("修改成功");
                            editInfoFragmentBirthdayTv.setText(getTime(date));
                        }
                    }, new ErrorHandler.ToastErrorHandler(EditInformationFragment.this));
                }

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.edit_info_fragment_pickerview_time, new CustomListener() {

                    // The custom layout's own buttons: cancel only dismisses; confirm calls
                    // returnData, which fires onTimeSelect, and then dismisses.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_confirm);
                        final TextView ivCancel = v.findViewById(R.id.tv_cancel);
                        ivCancel.setOnClickListener(cancelView -> pvTime.dismiss());
                        tvSubmit.setOnClickListener(submitView -> {
                            pvTime.returnData();
                            pvTime.dismiss();
                        });
                    }
                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(30, 0, -30, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.bg_disable))
                .build();
    }

    private String getTime(Date date) {
        // Builds a new formatter on each call and gives dates such as "2000-03-05" for 5 March
        // 2000, the same form the birthday row shows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return TimeUtils.date2String(date, format);
    }

    final void selectPicture() {
        // Single-image picker with camera, 1:1 fixed crop and compression; the result returns to
        // onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_style)
                .maxSelectNum(1)
                .minSelectNum(0)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .previewEggs(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for both the picture and the nickname request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    // Uploads the cropped file path of the only selected image; the presenter
                    // reports back through headImgSuccess.
                    getPresenter().postImage(selectList.get(0).getCutPath());
                }
            } else if (requestCode == FOR_RESULT_CODE) {
                // The nickname editor returns the new name under the "data" extra. A non-empty
                // name refreshes the review status and is cached for bindView to show.
                String nickName = data.getCharSequenceExtra("data").toString();
                if (ObjectUtils.isNotEmpty(nickName)) {
                    getPresenter().getAvatarAndNicknameVerifyRecord();
                    CommunicationSp.setUserInfoName(nickName);
                }
            }

        }

    }

    @Override
    public void headImgSuccess(int result) {
        // Result 10405 sets the avatar status to 0, which this class treats as under review, and
        // rebuilds the banner without reason words.
        if (result == 10405) {
            avatarVerifyResult = 0;
            setRollContent(null, null);
        }
        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadingResId = R.mipmap.community_edit_info_head_img;
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;
        // Reloads the avatar from the CommunicationSp cache rather than from the upload result.
        ILFactory.getLoader().loadCircle(editInfoFragmentHeadImgIv, CommunicationSp.getUserInfoImg(), options);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getPresenter().getAvatarAndNicknameVerifyRecord();
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        getPresenter().getCityData(getActivity());
        getPresenter().getAvatarAndNicknameVerifyRecord();

    }

    @Override
    public void onDetach() {
        // Stops the rolling banner so its scrolling ends with the fragment.
        super.onDetach();
        if (autoTextView != null) {
            autoTextView.stopAutoScroll();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request made from the avatar row. Each granted result clears
        // cached images and opens the picker, and each denied result shows the permission toast.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(getContext(), PictureMimeType.ofImage());
                    selectPicture();
                } else {
                    ToastUtils.showShort(getString(R.string.picture_jurisdiction));
                }
            }
        }
    }

}
