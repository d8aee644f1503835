/*
 * Runs the form that creates a new circle or edits an existing one, driven by
 * CreateCirclePresenter through the CreateCircleView callbacks. When a circle id is known, the
 * presenter loads the circle and circleInformation fills the form and stores it in bean, which
 * marks edit mode. Tapping a row opens CircleSetInformationActivity, the image picker or an exam
 * dialog loaded through the presenter. onActivityResult and the dialog write the chosen values
 * back and decide again whether submit is enabled. Submit sends the form through postImage or
 * buildCircle, and createCircleSuccess then locks the form behind the audit overlay.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.ExamListBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleSetInformationActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: circleInformation, examList and createCircleSuccess are the
 * callbacks that change the screen, and the other CreateCircleView methods do nothing here.
 */
public class CreateCircleFragment extends BaseMvpFragment<CreateCirclePresenter> implements View.OnClickListener, CreateCircleView {

    private RelativeLayout createCircleFragmentLogoRl;
    /**
     * Set only at submit: the cropped file path of a newly picked image, otherwise the logo stored
     * on the loaded circle.
     */
    private String logo;
    private ImageView createCircleFragmentLogo;
    /**
     * Written when the name edit returns (type "0") and again at submit from the name TextView.
     */
    private CharSequence circleName;
    private String circleIntroduction;
    private String circleAnnouncement;
    private TextView createCircleFragmentName;
    private TextView createCircleFragmentIntroduction;
    private TextView createCircleFragmentAnnouncement;
    private TextView createCircleFragmentExam;
    private ImageView createCircleFragmentIsOpenIv;
    private boolean isOpen = true;
    private CommonButton createCircleFragmentBtn;
    private TextView createCircleFragmentLimitMemberCount;
    private LinearLayout createCircleFragmentNoLogoLl;
    private LinearLayout createCircleFragmentNameLl;
    private LinearLayout createCircleFragmentIntroductionLl;
    private LinearLayout createCircleFragmentAnnouncementLl;
    private LinearLayout createCircleFragmentExamLl;
    private LinearLayout createCircleFragmentLimitMemberCountLl;
    /**
     * Chosen in onViewCreated, replaced by circleInformation, cleared when an image is picked and
     * set again from bean at submit; whether it is empty decides the submit-button rule and the
     * success toast.
     */
    private String circleId;
    private LinearLayout isOpenLl;
    /**
     * Media returned by the picker; it is also passed back into the picker so the last choice
     * shows as selected, and a non-empty list means a new logo has to be uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private View auditLayout;

    private CommonButton createCircleFragmentAuditBtn;
    private String isOpenType = "0";
    private int count = 0;
    /**
     * Exam names kept in the same order as the ExamListBean list from examList, so an adapter
     * position also indexes that list.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Name last chosen in the exam dialog; rows are highlighted by string equality, so rows with
     * the same name are all highlighted.
     */
    private String selectStr = "";
    /**
     * Circle returned by circleInformation; stays null until then, and non-null means an existing
     * circle is being edited.
     */
    private CircleListBean bean;
    /**
     * Nothing in this class assigns it, so it holds the default 0 and results with request code 0
     * are read as field-edit results.
     */
    private static int FOR_RESULT_CODE;
    private String text;

    /**
     * Adds the id under "circleId" to the caller's Bundle, or to a new one when null, so the
     * caller's Bundle is changed too.
     */
    public static CreateCircleFragment newInstance(Bundle args,String circleId) {
        CreateCircleFragment fragment = new CreateCircleFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("circleId", circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the stored circle check equals 2 the id comes from CommunicationSp; otherwise it is
        // read from the arguments, which exist only if the fragment was built with newInstance.
        if (CommunitySp.getCircleCheck() == 2) {
            circleId = CommunicationSp.getCircleId();
        } else {
            circleId = getArguments().getString("circleId");
        }

        // Views must be bound before initData, because the presenter's answer to getData writes
        // into them.
        findViewById(view);
        initData();
        setListener();
    }

    private void findViewById(View view) {
        createCircleFragmentLogoRl = view.findViewById(R.id.create_circle_fragment_logo_rl);
        createCircleFragmentLogo = view.findViewById(R.id.create_circle_fragment_logo);
        createCircleFragmentNoLogoLl = view.findViewById(R.id.create_circle_fragment_no_logo_ll);
        createCircleFragmentNameLl = view.findViewById(R.id.create_circle_fragment_name_ll);
        createCircleFragmentName = view.findViewById(R.id.create_circle_fragment_name);
        createCircleFragmentIntroductionLl = view.findViewById(R.id.create_circle_fragment_introduction_ll);
        createCircleFragmentIntroduction = view.findViewById(R.id.create_circle_fragment_introduction);
        createCircleFragmentAnnouncementLl = view.findViewById(R.id.create_circle_fragment_announcement_ll);
        createCircleFragmentAnnouncement = view.findViewById(R.id.create_circle_fragment_announcement);
        createCircleFragmentExamLl = view.findViewById(R.id.create_circle_fragment_exam_ll);
        createCircleFragmentExam = view.findViewById(R.id.create_circle_fragment_exam);
        createCircleFragmentLimitMemberCountLl = view.findViewById(R.id.create_circle_fragment_limit_member_count_ll);
        createCircleFragmentLimitMemberCount = view.findViewById(R.id.create_circle_fragment_limit_member_count);
        createCircleFragmentIsOpenIv = view.findViewById(R.id.create_circle_fragment_is_open_iv);
        createCircleFragmentBtn = view.findViewById(R.id.create_circle_fragment_btn);
        isOpenLl = view.findViewById(R.id.isOpen_ll);
        auditLayout = view.findViewById(R.id.audit_layout);
        createCircleFragmentAuditBtn = view.findViewById(R.id.create_circle_fragment_audit_btn);
    }

    public void initData() {
        // Loads the circle only when an id is present; with no id the blank form is used to create
        // a circle and bean stays null.
        if (ObjectUtils.isNotEmpty(circleId)) {
            getPresenter().setCircleId(circleId);
            getPresenter().getData();
        }
    }

    private void setListener() {
        createCircleFragmentLogoRl.setOnClickListener(this);
        createCircleFragmentBtn.setOnClickListener(this);
        createCircleFragmentNoLogoLl.setOnClickListener(this);
        createCircleFragmentNameLl.setOnClickListener(this);
        createCircleFragmentIntroductionLl.setOnClickListener(this);
        createCircleFragmentAnnouncementLl.setOnClickListener(this);
        createCircleFragmentExamLl.setOnClickListener(this);
        createCircleFragmentLimitMemberCountLl.setOnClickListener(this);
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.create_circle_fragment;
    }

    /**
     * The base class obtains the presenter through this method; it is built around the
     * CommunityService made by ServiceGenerator.
     */
    @Override
    protected CreateCirclePresenter createPresenter() {
        return new CreateCirclePresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_circle_fragment_is_open_iv) {
            if (isOpen) {//默认是公开
                isOpenType = "0";
                isOpen = false;
                createCircleFragmentIsOpenIv.setImageResource(R.mipmap.community_create_circle_open_yes);
            } else {
                isOpenType = "1";
                isOpen = true;
                createCircleFragmentIsOpenIv.setImageResource(R.mipmap.community_create_circle_open_no);
            }
        } else if (v.getId() == R.id.create_circle_fragment_btn) {
            // Submitting needs a connection; offline only a toast is shown and nothing is sent.
            if (NetworkUtils.isConnected()) {
                circleName = createCircleFragmentName.getText().toString();
                // A newly picked image wins over the stored logo: its cropped path is used,
                // otherwise bean's logo.
                if (selectList.size() > 0) {
                    logo = selectList.get(0).getCutPath();
                } else {
                    logo = bean.getCircleLogo();
                }
                circleIntroduction = createCircleFragmentIntroduction.getText().toString();
                circleAnnouncement = createCircleFragmentAnnouncement.getText().toString();
                limitMemberCount = createCircleFragmentLimitMemberCount.getText().toString();
                // The id is taken again from bean, so an empty id tells the presenter a new circle
                // is being created.
                if (ObjectUtils.isNotEmpty(bean)) {
                    circleId = bean.getCircleId();
                } else {
                    circleId = "";
                }
                String mCount = "";
                // An empty member-limit field falls back to "500"; for example a blank field sends
                // "500" and "200" sends "200".
                if (ObjectUtils.isNotEmpty(limitMemberCount)) {
                    mCount = limitMemberCount;
                } else {
                    mCount = "500";
                }
                // Editing with a new image uploads it through postImage; editing without one calls
                // buildCircle with the stored logo; creating always goes through postImage with
                // the picked path.
                if (ObjectUtils.isNotEmpty(bean)) {
                    if (selectList.size() > 0) {
                        getPresenter().postImage(logo, circleId, CommunicationSp.getUserId(), circleName.toString(), circleIntroduction, circleAnnouncement, examId, mCount, "0");
                    } else {
                        getPresenter().buildCircle(circleId, CommunicationSp.getUserId(), circleName.toString(), logo, circleIntroduction, circleAnnouncement, examId, mCount, "0");
                    }
                } else {
                    getPresenter().postImage(logo, circleId, CommunicationSp.getUserId(), circleName.toString(), circleIntroduction, circleAnnouncement, examId, mCount, "0");
                }
                // Records the create event with the exam id from CommunicationSp turned into a
                // string.
                AnalyticsManager.getInstance().communityCreate(CommunicationSp.getExamId() + "", 0);
            } else {
                showToast(R.string.network_toast_error_message);
            }
        } else if (v.getId() == R.id.create_circle_fragment_no_logo_ll || v.getId() == R.id.create_circle_fragment_logo_rl) {
            // Storage permission is needed before the picker opens; when granted, the picker cache
            // is cleared first, otherwise permission is requested with code 1, which
            // onRequestPermissionsResult checks.
            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PictureFileUtils.deleteAllCacheDirFile(getContext());
                selectPicture();
            } else {
                PermissionChecker.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else if (v.getId() == R.id.create_circle_fragment_name_ll) {
            // Each row opens the edit screen with a type code: "0" name, "1" introduction, "2"
            // announcement, "3" member limit; onActivityResult reads the same codes from the
            // "type" extra.
            CircleSetInformationActivity.startCircleSetInformationActivity(CreateCircleFragment.this,"0");
        } else if (v.getId() == R.id.create_circle_fragment_introduction_ll) {
            CircleSetInformationActivity.startCircleSetInformationActivity(CreateCircleFragment.this,"1");
        } else if (v.getId() == R.id.create_circle_fragment_announcement_ll) {
            CircleSetInformationActivity.startCircleSetInformationActivity(CreateCircleFragment.this,"2");
        } else if (v.getId() == R.id.create_circle_fragment_exam_ll) {
            if (NetworkUtils.isConnected()) {
                // The exam list is fetched again on every tap; the presenter hands it to examList,
                // which opens the dialog.
                getPresenter().getExamList();
            } else {
                showToast(R.string.network_toast_error_message);
            }
        } else if (v.getId() == R.id.create_circle_fragment_limit_member_count_ll) {
            CircleSetInformationActivity.startCircleSetInformationActivity(CreateCircleFragment.this,"3");
        }
    }

    /**
     * 选择图片
     */
    private void selectPicture() {
        // Opens the gallery for one image, with the camera allowed, a fixed 1:1 crop and
        // compression; request code 188 is matched in onActivityResult, and selectList preselects
        // the last pick.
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
                .selectionMedia(selectList)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker or edit screen leaves every
        // field as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // The new result replaces the earlier selection, so an empty result drops a logo
                // picked before.
                selectList = PictureSelector.obtainMultipleResult(data);
                // After picking, submit is enabled only when an image, a name and an exam are all
                // present, whether or not a circle is being edited.
                if (selectList.size() > 0 && createCircleFragmentName.getText().length() > 0 && createCircleFragmentExam.getText().length() > 0) {
                    createCircleFragmentBtn.setEnabled(true);
                } else {
                    createCircleFragmentBtn.setEnabled(false);
                }
                if (selectList.size() == 0) {
                    createCircleFragmentLogoRl.setVisibility(View.GONE);
                    createCircleFragmentNoLogoLl.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the id makes the later enablement checks use the rule that needs a
                    // picked image.
                    circleId = "";
                    createCircleFragmentLogoRl.setVisibility(View.VISIBLE);
                    createCircleFragmentNoLogoLl.setVisibility(View.GONE);
                    // Shows the cropped image with rounded corners of radius 20.
                    ILFactory.getLoader().loadCorner(createCircleFragmentLogo, selectList.get(0).getCutPath(), 20);
                }
            } else if (requestCode == FOR_RESULT_CODE) {
                // The edited text comes in the "data" extra and the "type" extra says which field
                // it belongs to.
                text = data.getCharSequenceExtra("data").toString();
                String type = data.getStringExtra("type");
                // Empty text is ignored, so an edit screen that returns nothing keeps the old
                // value of that field.
                if (ObjectUtils.isNotEmpty(text)) {
                    if (type.equals("3")) {
                        createCircleFragmentLimitMemberCount.setText(text);
                    } else {
                        if (type.equals("0")) {
                            circleName = text;
                            createCircleFragmentName.setText(circleName);
                        } else if (type.equals("1")) {
                            createCircleFragmentIntroduction.setText(text);
                        } else if (type.equals("2")) {
                            createCircleFragmentAnnouncement.setText(text);
                        }
                    }
                }

                // Without an id or loaded circle, submit needs a picked image, a name and an exam;
                // when editing, the stored logo replaces the picked image, e.g. logo set, name
                // "A", exam "B" enables it.
                if (ObjectUtils.isEmpty(circleId) || bean == null) {
                    if (selectList.size() > 0 && createCircleFragmentName.getText().length() > 0 && createCircleFragmentExam.getText().length() > 0) {
                        createCircleFragmentBtn.setEnabled(true);
                    } else {
                        createCircleFragmentBtn.setEnabled(false);
                    }
                } else {
                    if (ObjectUtils.isNotEmpty(bean.getCircleLogo()) && createCircleFragmentName.getText().length() > 0 && createCircleFragmentExam.getText().length() > 0) {
                        createCircleFragmentBtn.setEnabled(true);
                    } else {
                        createCircleFragmentBtn.setEnabled(false);
                    }
                }
            }

        }
    }


    /**
     * 试卷列表dialog
     *
     * @param list
     */
    private void showExamListDialog(List<ExamListBean> list) {
        // Shows the exams as a full-width sheet at the bottom, 60% of the screen high.
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, LinearLayoutManager.VERTICAL)
                .setScreenWidthAspect(1f)
                .setScreenHeightAspect(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<String>(R.layout.circle_exam_dialog_item, data) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String item) {
                        TextView editInfoFragmentDialogTv = (TextView) holder.getView(R.id.edit_info_fragment_dialog_tv);
                        editInfoFragmentDialogTv.setText(item);
                        // A row counts as selected only when its name equals selectStr; selected
                        // rows also get the primary text color.
                        boolean isSelected = ObjectUtils.isNotEmpty(selectStr) && selectStr.equals(item);
                        if (isSelected) {
                            holder.setGone(R.id.edit_info_fragment_selected_tag, true);
                            editInfoFragmentDialogTv.setTextColor(ContextCompat.getColor(editInfoFragmentDialogTv.getContext(), R.color.color_primary));
                        } else {
                            holder.setGone(R.id.edit_info_fragment_selected_tag, false);
                        }
                    }
                })
                .addOnClickListener(R.id.edit_info_fragment_dialog_close, R.id.edit_info_fragment_dialog_btn)
                .setOnViewClickListener((adapter, v, dialog) -> {
                    // Only the close button is handled here; it dismisses, which runs the dismiss
                    // listener.
                    if (v.getId() == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((BaseAdapter.OnAdapterItemClickListener<String>) (holder, v, data, dialog) -> {
                    TextView editInfoFragmentDialogTv = (TextView) holder.getView(R.id.edit_info_fragment_dialog_tv);
                    selectStr = data;
                    examId = list.get(holder.getAdapterPosition()).getExamId();
                    examName = selectStr;
                    createCircleFragmentExam.setText(examName);
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog -> {
                    count = 0;

                    examName = "";

                    if (ObjectUtils.isEmpty(circleId) || bean == null) {
                        if (selectList.size() > 0 && createCircleFragmentName.getText().length() > 0 && createCircleFragmentExam.getText().length() > 0) {
                            createCircleFragmentBtn.setEnabled(true);
                        } else {
                            createCircleFragmentBtn.setEnabled(false);
                        }
                    } else {
                        if (ObjectUtils.isNotEmpty(bean.getCircleLogo()) && createCircleFragmentName.getText().length() > 0 && createCircleFragmentExam.getText().length() > 0) {
                            createCircleFragmentBtn.setEnabled(true);
                        } else {
                            createCircleFragmentBtn.setEnabled(false);
                        }
                    }

                })
                .create()
                .show();
    }


    @Override
    public void examList(List<ExamListBean> list) {
        data.clear();
        for (ExamListBean examListBean : list) {
            data.add(examListBean.getExamName());
        }
        showExamListDialog(list);
    }



    private String examId;
    private String examName;
    private String limitMemberCount;

    /**
     * Stores the loaded circle as the edit target and copies its exam id and circle id; an
     * isVerified of 0 shows the audit overlay, disables every row and swaps submit for the audit
     * button, and any other value does the reverse.
     */
    @Override
    public void circleInformation(CircleListBean bean) {
        this.bean = bean;
        // The numeric exam id becomes a string, e.g. 12 becomes "12", to match what submit sends.
        examId = bean.getExamId() + "";
        circleId = bean.getCircleId();
        if (bean.getIsVerified() == 0) {//待审核
            auditLayout.setVisibility(View.VISIBLE);
            // mutate keeps the alpha change on this view's background only; 179 of 255 is about
            // 70% opaque.
            auditLayout.getBackground().mutate().setAlpha(179);
            createCircleFragmentLogoRl.setEnabled(false);
            createCircleFragmentNameLl.setEnabled(false);
            createCircleFragmentIntroductionLl.setEnabled(false);
            createCircleFragmentAnnouncementLl.setEnabled(false);
            createCircleFragmentExamLl.setEnabled(false);
            createCircleFragmentLimitMemberCountLl.setEnabled(false);
            createCircleFragmentAuditBtn.setVisibility(View.VISIBLE);
            createCircleFragmentBtn.setVisibility(View.GONE);
        } else {
            auditLayout.setVisibility(View.GONE);
            createCircleFragmentAuditBtn.setVisibility(View.GONE);
            createCircleFragmentBtn.setVisibility(View.VISIBLE);
            createCircleFragmentLogoRl.setEnabled(true);
            createCircleFragmentNameLl.setEnabled(true);
            createCircleFragmentIntroductionLl.setEnabled(true);
            createCircleFragmentAnnouncementLl.setEnabled(true);
            createCircleFragmentExamLl.setEnabled(true);
            createCircleFragmentLimitMemberCountLl.setEnabled(true);
        }
        // With no stored logo the placeholder row is shown instead of the image, as after an empty
        // pick.
        if (ObjectUtils.isEmpty(bean.getCircleLogo())) {//圈子logo为空

            createCircleFragmentLogoRl.setVisibility(View.GONE);
            createCircleFragmentNoLogoLl.setVisibility(View.VISIBLE);
        } else {
            createCircleFragmentLogoRl.setVisibility(View.VISIBLE);
            createCircleFragmentNoLogoLl.setVisibility(View.GONE);
            ILFactory.getLoader().loadCorner(createCircleFragmentLogo, bean.getCircleLogo(), 20);
        }
        // Submit is disabled only when logo, name and exam name are all empty; any one of them
        // enables it, unlike the result-time rules that need all of them.
        if (ObjectUtils.isEmpty(bean.getCircleLogo()) && ObjectUtils.isEmpty(bean.getCircleName()) && ObjectUtils.isEmpty(bean.getExamName())) {//如果全部为空，则按钮设置不可点击
            createCircleFragmentBtn.setEnabled(false);
        } else {
            createCircleFragmentBtn.setEnabled(true);
        }
        createCircleFragmentName.setText(bean.getCircleName());
        createCircleFragmentIntroduction.setText(bean.getCircleIntroduction());
        createCircleFragmentAnnouncement.setText(bean.getCircleAnnouncement());
        createCircleFragmentExam.setText(bean.getExamName());
        // The member limit is shown as number text, e.g. 500 shows "500".
        createCircleFragmentLimitMemberCount.setText(bean.getLimitMemberCount() + "");
    }

    @Override
    public void createCircleSuccess() {
        // An empty id at this point means a new circle was sent, so the toast says created;
        // otherwise it says modified.
        if (ObjectUtils.isEmpty(circleId)) {
            showToast("创建成功");
        } else {
            showToast("修改成功");
        }
        // Locks the form as in the pending-review state, but the overlay is set to alpha 150,
        // about 59% opaque.
        auditLayout.setVisibility(View.VISIBLE);
        auditLayout.getBackground().mutate().setAlpha(150);
        createCircleFragmentLogoRl.setEnabled(false);
        createCircleFragmentNameLl.setEnabled(false);
        createCircleFragmentIntroductionLl.setEnabled(false);
        createCircleFragmentAnnouncementLl.setEnabled(false);
        createCircleFragmentExamLl.setEnabled(false);
        createCircleFragmentLimitMemberCountLl.setEnabled(false);
        createCircleFragmentAuditBtn.setVisibility(View.VISIBLE);
        createCircleFragmentBtn.setVisibility(View.GONE);
    }

    /**
     * Required by CreateCircleView; these results have no effect on this screen.
     */
    @Override
    public void quitCircleSuccess() {

    }

    @Override
    public void transferAdministratorFail(String message) {

    }

    @Override
    public void delCircleSuccess() {

    }

    @Override
    public void delCircleFail(String message) {

    }

    @Override
    public void transferAdministratorSuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the storage request made in onClick; each grant clears the image cache
        // and opens the picker, and each denial shows a toast, with one result for the single
        // permission requested.
        if (requestCode == 1) {
            for (int i = 0, len = grantResults.length; i < len; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(getContext(), PictureMimeType.ofImage());
                    selectPicture();
                } else {
                    // Permission Denied
                    ToastUtils.showShort(getString(R.string.picture_jurisdiction));
                }
            }
        }
    }
}
