/*
 * Shows a paged list of one teacher's posts, whose id comes from the fragment arguments, and wires
 * every row's like, comment, share, report, delete and navigation actions. Rows are bound in
 * convertItem. Actions go to the presenter, which answers either through Rx subscribers written
 * inline here or through the TeacherDynamicListView callbacks at the bottom. The field publishTime
 * is the shared paging state: it starts empty, is overwritten whenever the last row of data is
 * bound, and is handed to the presenter before the first load and before each load-more. The list
 * itself (data) and its adapter (mAdapter) belong to the base page fragment.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.DynamicListHotAdapter;
import com.allenex.kaoqian.module.community.adapter.DynamicListImgAdapter;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.utils.CommunityListPopUtil;
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView;
import com.allenex.kaoqian.module.community.view.ExpandableTextView;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import io.reactivex.functions.Consumer;

public class TeacherDynamicListFragment extends AbstractSimplePageFragment<DynamicDate, TeacherDynamicListPresenter>
        implements TeacherDynamicListView {

    /**
     * Written by the report dialog's item click with the tapped item's toString, but not read
     * anywhere in this class.
     */
    private String selected;
    /**
     * Publish time of the last loaded post, fed to the presenter before each load; it is empty
     * before any row has been bound, so the first request goes out with "".
     */
    private String publishTime = "";

    /**
     * Sets the presenter's publish time and teacher id before calling getData, so the first
     * request already carries both; getArguments must contain a Bundle here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        String teacherId = bundle.getString("teacherId");
        getPresenter().setPublishTime(publishTime);
        getPresenter().setTeacherId(teacherId);
        getPresenter().getData();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.all_dynamic_list_fragment_item;
    }

    /**
     * Binds one post row and attaches its click handlers; each handler captures this row's item,
     * and some capture its views, so they act on that post.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, final DynamicDate item) {
        // Only the row bound at the last index of data records its publish time, so after a page
        // is shown and scrolled to its end, publishTime holds the oldest loaded post's time for
        // the next load-more.
        if (helper.getAdapterPosition() == data.size() - 1) {
            publishTime = item.getDynamic().getPublishTime();

        }
        if (item.getUserInfo().getExamList() != null) {
            DynamicListUserInfoView emailReeycler = helper.getView(R.id.email_recycler);
            emailReeycler.setEmailView(item.getUserInfo().getExamList());
        }

        // User role "1" marks a teacher: it shows the verified badge here and opens the teacher
        // detail page on the user-info click below.
        if (item.getUserInfo().getUserRole().equals("1")) {
            helper.getView(R.id.user_teacher_v_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.user_teacher_v_iv).setVisibility(View.GONE);
        }

        ImageView avatar = helper.getView(R.id.user_head_iv);

        // The same placeholder image is used while loading and on failure, so a missing or broken
        // avatar URL still shows a round default head.
        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;
        options.loadingResId = R.mipmap.community_edit_info_head_img;
        ILFactory.getLoader().loadCircle(avatar, item.getUserInfo().getHeadImageUrl(), options);

        // A fresh horizontal layout manager and image adapter are set on each bind, because
        // recycled views may still hold a previous post's pictures.
        RecyclerView recyclerView = helper.getView(R.id.icon_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        DynamicListImgAdapter dynamicListImgAdapter = new DynamicListImgAdapter(this, item.getDynamic().getPicUrlList());
        recyclerView.setAdapter(dynamicListImgAdapter);

        helper.setText(R.id.user_name_tv, item.getUserInfo().getNickName());
        helper.setText(R.id.user_identity_tv, item.getUserInfo().getIdentity());
        // A non-empty address gets a " · " separator appended so it reads as a prefix to the
        // identity text; an empty one clears the view so a recycled row shows no stale address.
        if (ObjectUtils.isEmpty(item.getUserInfo().getAddress())) {
            helper.setText(R.id.user_address_tv, "");
        } else {
            helper.setText(R.id.user_address_tv, item.getUserInfo().getAddress() + " · ");
        }

        ExpandableTextView textView = helper.getView(R.id.dynamic_list_content);
        textView.setText(item.getDynamic().getContent());


        // BaseViewHolder.setGone(id, true) makes the view visible and false makes it gone, so the
        // topic strip is hidden only when both the type name and the topic name are empty.
        if (ObjectUtils.isEmpty(item.getDynamic().getTypeName()) && ObjectUtils.isEmpty(item.getDynamic().getTopicName())) {
            helper.setGone(R.id.dynamic_list_topic_ll, false);
        } else {
            helper.setGone(R.id.dynamic_list_topic_ll, true);
        }

        helper.setText(R.id.dynamic_list_typeName, item.getDynamic().getTypeName());
        // The separator line and topic icon appear only with a topic name; the type name is set
        // either way.
        if (ObjectUtils.isEmpty(item.getDynamic().getTopicName())) {
            helper.getView(R.id.dynamic_list_type_line).setVisibility(View.GONE);
            helper.getView(R.id.dynamic_list_topic_img).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.dynamic_list_type_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.dynamic_list_topic_img).setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_list_topicName, item.getDynamic().getTopicName());
        }

        TextView commentsCount = helper.getView(R.id.dynamic_list_commentsCount_tv);

        LottieAnimationView praiseIv = helper.getView(R.id.dynamic_list_praiseCount_iv);
        TextView praiseCount = helper.getView(R.id.dynamic_list_praiseCount_tv);
        // Bound rows show the like animation frozen at its first frame (not liked) or its last
        // frame (liked) without playing it; only a tap plays it.
        if (item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            praiseIv.pauseAnimation();
            praiseIv.setProgress(0f);
            praiseCount.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
        } else {
            praiseIv.pauseAnimation();
            praiseIv.setProgress(1f);
            praiseCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        }

        // Zero counts show the word labels "评论" and "赞" instead of a number; the success handlers
        // below treat those labels as 0.
        if (item.getDynamic().getCommentsCount() == 0) {
            commentsCount.setText("评论");
        } else {
            helper.setText(R.id.dynamic_list_commentsCount_tv, "" + item.getDynamic().getCommentsCount());
        }

        if (item.getDynamic().getPraiseCount() == 0) {
            helper.setText(R.id.dynamic_list_praiseCount_tv, "赞");
        } else {
            helper.setText(R.id.dynamic_list_praiseCount_tv, "" + item.getDynamic().getPraiseCount());
        }

        if (item.getDynamic().getIsGood() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            helper.setGone(R.id.user_choiceness_iv, false);
        } else {
            helper.setGone(R.id.user_choiceness_iv, true);
        }

        // Liking needs a login, otherwise the login screen opens; a check that fails also ends the
        // tap. The requested state is the opposite of the post's current isPraise value.
        praiseIv.setOnClickListener(view -> {
            if (CommunicationSp.isLogin()) {
            } else {
                Router.goToLogin();
                return;
            }
            if (!CommunicationSp.checkUserBlackAndUserInfo()) {
                return;
            }
            getPresenter().doLike(item.getDynamic().getDynamicId(), item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD ?
                    CommunityUtils.DYNAMIC_LIST_YES_GOOD : CommunityUtils.DYNAMIC_LIST_NOT_GOOD)
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> stringBaseBean) throws Exception {
                            // The count comes from the text shown on screen rather than the model;
                            // a label like "赞" fails to parse and counts as 0. Example: "赞"
                            // becomes 0, liking gives 1 and shows "1"; unliking "1" gives 0 and
                            // shows "赞" again.
                            int temp;
                            try {
                                temp = Integer.valueOf(praiseCount.getText().toString());
                            } catch (Exception e) {
                                temp = 0;
                            }
                            // The item's own isPraise and praiseCount are changed in place so that
                            // a later rebind of this row shows the new state without reloading.
                            if (item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                                item.getDynamic().setIsPraise(CommunityUtils.DYNAMIC_LIST_YES_GOOD);
                                // Liking restarts the animation from frame 0; unliking pauses it
                                // and resets it to frame 0.
                                praiseIv.setProgress(0f);
                                praiseIv.playAnimation();
                                temp++;
                                item.getDynamic().setPraiseCount(temp);
                                praiseCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
                                praiseCount.setText("" + temp);

                            } else {
                                item.getDynamic().setIsPraise(CommunityUtils.DYNAMIC_LIST_NOT_GOOD);
                                praiseIv.pauseAnimation();
                                praiseIv.setProgress(0f);
                                temp--;
                                item.getDynamic().setPraiseCount(temp);
                                praiseCount.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
                                if (temp == 0) {
                                    praiseCount.setText("赞");
                                } else {
                                    praiseCount.setText("" + temp);
                                }
                            }

                        }
                    }, new ErrorHandler.ToastErrorHandler(TeacherDynamicListFragment.this));
        });
        // Taps on the picture strip, the text body and the whole row all open the same post detail
        // screen.
        recyclerView.setOnClickListener(view -> {
            Router.goCommunityDynamicDetail(item.getDynamic().getDynamicId());
        });

        textView.setOnClickListener(view -> {
            Router.goCommunityDynamicDetail(item.getDynamic().getDynamicId());
        });

        helper.itemView.setOnClickListener(view -> {
            Router.goCommunityDynamicDetail(item.getDynamic().getDynamicId());
        });


        // Sharing requires a login. Empty content falls back to a fixed promotional text, and the
        // first picture's small URL is used as the thumbnail, or "" when there are no pictures.
        helper.getView(R.id.dynamic_list_share_ll).setOnClickListener(view -> {
            if (CommunicationSp.isLogin()) {
                if (!CommunicationSp.checkUserBlackAndUserInfo()) {
                    return;
                }
                Router.startShareForResult("1",
                        ObjectUtils.isEmpty(item.getDynamic().getContent()) ? "我正在星学学习会计通关秘籍，快来和我一起加入会计圈儿！" : item.getDynamic().getContent(),
                        "星学22年,品质如约",
                        ObjectUtils.isEmpty(item.getDynamic().getPicUrlList()) ? "" : item.getDynamic().getPicUrlList().get(0).getSmallUrl(),
                        ShareUrlUtils.getShareDynamic(item.getDynamic().getDynamicId()));
            } else {
                Router.goToLogin();
            }
        });

        helper.getView(R.id.dynamic_list_userinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getUserInfo().getUserRole().equals("1")) {
                    Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), item.getUserInfo().getUserId());
                } else {
                    Router.goPersonalPage(item.getUserInfo().getUserId());
                }
            }
        });
        // The menu offers delete or report depending on the post's author id. Delete reads the
        // adapter position at tap time, not bind time, so inserts or removals since binding don't
        // send the wrong index to deleteSuccess.
        helper.getView(R.id.dynamic_list_del_or_report_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommunicationSp.isLogin()) {
                    if (!CommunicationSp.checkUserBlackAndUserInfo()) {
                        return;
                    }
                    CommunityListPopUtil.showPopupDialog(view, getActivity(), item.getUserInfo().getUserId(), false, new CommunityListPopUtil.onDialogClickListener() {
                        @Override
                        public void deleteClick(String selected) {
                            getPresenter().deleteDynamic(helper.getAdapterPosition(), item.getDynamic().getDynamicId());

                        }

                        @Override
                        public void reportClick() {
                            getPresenter().getReportType(item.getDynamic().getDynamicId());
                        }

                        @Override
                        public void unFollowClick() {

                        }
                    });
                } else {
                    Router.goToLogin();
                }
            }
        });

        // Follows the same login and user check order as the like button before opening the
        // comment dialog. The row's count TextView is passed in so a successful comment can update
        // it directly.
        helper.getView(R.id.dynamic_list_commentsCount_ll).setOnClickListener(view -> {
            if (CommunicationSp.isLogin()) {
            } else {
                Router.goToLogin();
                return;
            }
            if (!CommunicationSp.checkUserBlackAndUserInfo()) {
                return;
            }
            showDialog(item.getDynamic().getDynamicId(), item.getUserInfo().getNickName(), commentsCount);
        });

        // The horizontal hot-topic strip appears only when the post carries hot topics and the row
        // is not at layout position 0; otherwise it is hidden so recycled rows don't keep a stale
        // strip.
        if (item.getHotTopicListBeans() != null) {
            if (helper.getLayoutPosition() == 0) {
                helper.getView(R.id.all_dynamic_list_fragment_item_hot).setVisibility(View.GONE);

            } else {
                helper.getView(R.id.all_dynamic_list_fragment_item_hot).setVisibility(View.VISIBLE);
                RecyclerView hotListRecyclerView = helper.getView(R.id.all_dynamic_list_fragment_item_recycler);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                hotListRecyclerView.setLayoutManager(layoutManager1);
                DynamicListHotAdapter dynamicListHotAdapter = new DynamicListHotAdapter(getActivity(), item.getHotTopicListBeans());
                hotListRecyclerView.setAdapter(dynamicListHotAdapter);
            }

        } else {
            helper.getView(R.id.all_dynamic_list_fragment_item_hot).setVisibility(View.GONE);
        }
    }

    /**
     * Opens a full-width bottom dialog holding a comment box. The send button is disabled until
     * the text is non-empty, and it publishes the comment for dynamicId through the presenter.
     */
    public void showDialog(String dynamicId, String nickName, TextView commentsCount) {
        Dialog.Builder builder = new Dialog.Builder(getActivity().getSupportFragmentManager());
        builder.setLayoutRes(R.layout.dynamic_fragment_list_comment)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.dynamic_fragment_list_comment_btn)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        final EditText editText = (EditText) viewHolder.getView(R.id.dynamic_fragment_list_comment_et);
                        final CommonButton btn = (CommonButton) viewHolder.getView(R.id.dynamic_fragment_list_comment_btn);
                        // Starts disabled because the box is empty; only the watcher below enables
                        // it.
                        btn.setEnabled(false);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                // Text longer than 100 characters is cut to its first 100 and the
                                // caret moved to the end. Example: pasting 130 characters keeps
                                // the first 100. Calling setText runs this method again, now with
                                // 100 characters, so the nesting stops after one level.
                                if (!TextUtils.isEmpty(charSequence)) {
                                    if (charSequence.length() <= 100) {
                                        btn.setEnabled(true);
                                    } else {
                                        editText.setText(charSequence.subSequence(0, 100));
                                        editText.setSelection(editText.length());
                                        btn.setEnabled(true);
                                    }
                                } else {
                                    btn.setEnabled(false);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        editText.setHint("发表评论");
                        // Showing the keyboard is posted to the EditText's queue so it runs after
                        // this binding code returns, once the view is part of the shown dialog.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(editText, 0);
                            }
                        });

                        // Reject a leading space
                        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
                            // Only an insert at position 0 whose source is exactly one space is
                            // dropped; pasted text that merely starts with a space still passes.
                            // setFilters replaces any filters the EditText had before.
                            if (dstart == 0) {
                                if (" ".contentEquals(source)) {
                                    return "";
                                }
                            }
                            return null;
                        };
                        editText.setFilters(new InputFilter[]{inputFilter});
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(final BindViewHolder viewHolder, View view, Dialog dialog) {
                        EditText editText = (EditText) viewHolder.getView(R.id.dynamic_fragment_list_comment_et);
                        // The text is trimmed before sending, so surrounding spaces never reach
                        // the server.
                        String comment = editText.getText().toString().trim();
                        getPresenter().publishComment(dynamicId, comment).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // As with likes, the new count comes from the on-screen text, and
                                // "评论" counts as 0. Example: "评论" becomes "1", and "4" becomes
                                // "5".
                                int temp;
                                try {
                                    temp = Integer.valueOf(commentsCount.getText().toString());
                                } catch (Exception e) {
                                    temp = 0;
                                }
                                commentsCount.setText("" + ++temp);
                                // Every loaded entry with the same post id gets the new count, so
                                // rebinding any of them shows the updated number.
                                for (DynamicDate d : data) {
                                    if (TextUtils.equals(dynamicId, d.getDynamic().getDynamicId())) {
                                        d.getDynamic().setCommentsCount(temp);
                                    }
                                }
                                showToast("发布成功~");
                            }
                        }, new ErrorHandler.ToastErrorHandler(TeacherDynamicListFragment.this));
                        // The dialog is closed as soon as the request is subscribed, without
                        // waiting for the result; errors surface only as a toast.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected TeacherDynamicListPresenter createPresenter() {
        // The presenter gets a CommunityService built by ServiceGenerator as its network
        // interface.
        return new TeacherDynamicListPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    /**
     * Presenter callback: it toasts and redraws the whole list. The comment dialog above uses its
     * own inline subscriber and updates the counts itself.
     */
    @Override
    public void publishCommentSuccess() {
        showToast("发布成功");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Presenter callback with the report categories for a post. It shows them as a bottom list
     * dialog titled "举报投诉" with a close button, and a tap on a category sends that category's
     * report id for dynamicId.
     */
    @Override
    public void getReportType(final ReportTypeBean bean, final String dynamicId) {
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, 1)
                .setScreenWidthAspect(1)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView titleTv = viewHolder.getView(R.id.edit_info_fragment_dialog_title);
                        titleTv.setText("举报投诉");
                    }
                })
                //设置 Adapter 数据
                .setAdapter(new BaseAdapter<ReportTypeBean.ReportListBean>(R.layout.comment_fragment_report_dialog, bean.getReportList()) {
                    @Override
                    protected void onBind(@NonNull BindViewHolder holder, int position, ReportTypeBean.ReportListBean item) {
                        holder.setText(R.id.tv, item.getReportName());
                        TextView tv = holder.getView(R.id.tv);
                        tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.text_dark));
                    }
                })
                .addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    if (view.getId() == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                //设置 Item 点击
                .setOnAdapterItemClickListener((viewHolder, position, o, dialog) -> {
                    selected = o.toString();
                    dialog.dismiss();
                    getPresenter().report(dynamicId, bean.getReportList().get(position).getReportId());
                })
                .create()
                .show();
    }

    /**
     * Redraws the whole list; the like handler above has already changed the item and its views.
     */
    @Override
    public void doLikeSuccess(int position) {
        int notGood = CommunityUtils.DYNAMIC_LIST_NOT_GOOD;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the entry at the position captured when delete was tapped, then redraws the full
     * list.
     */
    @Override
    public void deleteSuccess(int position) {
        data.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false to the base page fragment's needRefresh hook.
     */
    @Override
    protected boolean needRefresh() {
        return false;
    }

    /**
     * Pushes the latest publishTime into the presenter before delegating, so the next page request
     * uses the last bound row's publish time.
     */
    @Override
    public void onLoadMoreRequested() {
        getPresenter().setPublishTime(publishTime);
        super.onLoadMoreRequested();
    }
}
