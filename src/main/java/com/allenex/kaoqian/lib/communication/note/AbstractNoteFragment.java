/*
 * Base fragment for paged note lists. It builds the bottom sheets and popups for replying,
 * deleting and reporting, and turns each confirmed choice into a call on the NotePresenter.
 * showRightDialog is the entry point for the per-item menu. A personal note leads to the delete
 * confirmation in showNoticeDialog. Any other note leads to the report sheet in showReport, or to
 * a getComplaintType request when mReportList holds no report types. Every dialog is hosted by the
 * activity's support FragmentManager, so these methods need the fragment to be attached to an
 * activity.
 */
package com.allenex.kaoqian.lib.communication.note;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.R;
import com.allenex.kaoqian.lib.communication.bean.ReportListBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.popup.ListPopup;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 笔记的基类Fragment,评论、回复处理封装
 *
 */
public abstract class AbstractNoteFragment<D, P extends NotePresenter> extends AbstractSimplePageFragment<D, P> {
    /**
     * Report id last chosen in the report sheet. It stays -1 until a report item is picked and is
     * overwritten on each later pick.
     */
    private int selected = -1;
    /**
     * Report types reused by showRightDialog. When this is null or empty, the menu asks the
     * presenter for them instead of opening the sheet.
     */
    private List<ReportListBean.ReportList> mReportList;

    /**
     * 用于笔记回复或评论回复
     *
     * @param postition 被回复的垂直列表数据索引
     * @param noteId    被回复的数据id
     * @param content   不为空时输入框提示文字设为“发表评论”
     */
    protected void showCommentDialog(final int postition, final int noteId, final String content) {
        // Full-width sheet pinned to the bottom of the screen. Only the submit button is
        // registered for clicks here, so the view-click listener below fires for it.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.note_ebook_comment_reply_layout)
                .setScreenWidthAspect(1)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.cb_note_ebook_comment_reply_submit)
                .setOnBindViewListener(holder -> {
                    EditText editText = holder.getView(R.id.et_note_ebook_comment_reply);
                    CommonButton submitBtn = holder.getView(R.id.cb_note_ebook_comment_reply_submit);
                    // Submit starts disabled, and the watcher below enables it once the box holds
                    // text.
                    submitBtn.setEnabled(false);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Empty text disables submit and 1 to 100 characters enable it. Longer
                            // text is cut back rather than rejected.
                            if (!TextUtils.isEmpty(s)) {
                                if (s.length() <= 100) {
                                    submitBtn.setEnabled(true);
                                } else {
                                    // Cuts the text to its first 100 characters and puts the
                                    // cursor at the end. The setText call fires this watcher
                                    // again: a paste that makes 105 characters re-enters with 100
                                    // and enables submit on that pass.
                                    editText.setText(s.subSequence(0, 100));
                                    editText.setSelection(100);
                                }
                            } else {
                                submitBtn.setEnabled(false);
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // A non-empty content only switches the hint to the comment prompt; the
                    // content itself is not put into the box.
                    if (!TextUtils.isEmpty(content)){
                        editText.setHint("发表评论");
                    }
                    // Places the cursor after any existing text (position 0 for a fresh box), then
                    // gives the field focus so the keyboard can target it.
                    editText.setSelection(editText.getText().toString().length());
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    // Posted so the keyboard request runs on a later turn of the UI message queue,
                    // after the dialog view has been set up; showSoftInput acts on a focused view
                    // in a window.
                    editText.post(() -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, 0);
                        }

                    });

                })
                .setOnViewClickListener(new OnViewClickListener() {

                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog sampleDialog) {
                        //提交评论请求
                        EditText editText = holder.getView(R.id.et_note_ebook_comment_reply);
                        // Leading and trailing spaces are trimmed before sending, so the sent text
                        // can be shorter than the text that enabled the button.
                        String commentStr = editText.getText().toString().trim();
                        // Hands the row index, id and text to the presenter, which makes the
                        // request. The dialog closes at once without waiting for the result.
                        getPresenter().replyContent(postition, noteId, commentStr);
                        sampleDialog.dismiss();
                    }

                })
                .create()
                .show();

    }

    /**
     * 删除操作时，弹出的删除提示框
     *
     * @param position  列表索引
     * @param commentId 评论ID
     */
    protected void showNoticeDialog(int position, String commentId) {
        // Confirmation dialog at 84% of screen width that a tap outside does not close. The close
        // icon and both buttons reach the click listener.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "确定要删除该笔记么")
                        .setText(R.id.tv_dialog_content, "删除后将无法恢复")
                        .setText(R.id.btn_dialog_cancel, "确定删除")
                        .setText(R.id.btn_dialog_confirm, "再想想")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog sampleDialog) {
                        // The button with the btn_dialog_cancel id carries the "确定删除" (confirm
                        // delete) label, so it is the one that deletes. The close icon and the
                        // "再想想" button only dismiss.
                        if (v.getId() == R.id.btn_dialog_cancel) {
                            getPresenter().delComment(position, commentId);
                        }
                        // Runs for every registered view, so each choice closes the dialog.
                        sampleDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds a one-row popup menu whose row shows the given text, with a delete icon for personal
     * notes or a report icon otherwise. The caller supplies the click handling and shows the
     * popup.
     */
    private static ListPopup getPopWindow(Context context, boolean isPersonalNote, String text, ListPopup.OnItemClickListener onItemClickListener) {
        ListPopup listPopup = new ListPopup<String>(context, R.layout.note_report_item, new ListPopup.OnItemConvertListener<String>() {
            @Override
            public void onItemConvert(BaseViewHolder holder, String data) {
                holder.setText(R.id.tv_report, data);
                TextView tv = holder.getView(R.id.tv_report);
                tv.setCompoundDrawablesWithIntrinsicBounds(isPersonalNote ? AppCompatResources.getDrawable(context, R.mipmap.icon_delete) : AppCompatResources.getDrawable(context, R.mipmap.icon_report_base), null, null, null);
                tv.setCompoundDrawablePadding(UIUtil.dip2px(context, 11));
            }
        });
        listPopup.setOnItemClickListener(onItemClickListener);
        // Arrays.asList wraps the single label as the popup's only row, so itemPosition in the
        // click handler is always 0.
        listPopup.setData(Arrays.asList(text));

        return listPopup;
    }

    /**
     * 笔记右上角删除框
     *
     * @param view          触发按钮
     * @param position      操作位置
     * @param commonId      操作元素id（用于举报或删除）
     * @param isPersonalNote 笔记的分类，个人或班级
     */
    public void showRightDialog(View view, final int position, final String commonId, boolean isPersonalNote) {

        // The row label and icon follow the same isPersonalNote flag that picks the action below.
        getPopWindow(getContext(), isPersonalNote, isPersonalNote ? "删除" : "举报", new ListPopup.OnItemClickListener() {
            @Override
            public void onItemClick(ListPopup sampleListPopup, int itemPosition, Object data) {
                if (isPersonalNote) {
                    showNoticeDialog(position, commonId);
                } else {
                    // 判断是否有数据
                    if (ObjectUtils.isNotEmpty(mReportList)) {
                        // Cached report types open the report sheet directly. With none held, the
                        // presenter is asked to fetch them for this id, and no sheet is shown
                        // here.
                        showReport(mReportList, commonId);
                    } else {
                        // 从新请求
                        getPresenter().getComplaintType(commonId);
                    }
                }
            }
        }).showPopupWindow(view);
    }

    /**
     * 举报弹窗
     *
     * @param infoList 初始化弹窗数据
     */
    protected void showReport(List<ReportListBean.ReportList> infoList, String idfv) {
        // Bottom sheet listing the report types. The adapter binds each type's name, and bindView
        // sets the title.
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.report_layout, 1)
                .setDialogAnimationRes(R.style.layoutReportStyle)
                .setScreenWidthAspect(1)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<ReportListBean.ReportList>(R.layout.report_item, infoList) {
                    @Override
                    protected void onBind(BindViewHolder holder, final int position, ReportListBean.ReportList data) {
                        holder.setText(R.id.tv_report_item, data.getReportName());
                        TextView validTv = (TextView) holder.getView(R.id.tv_report_item);
                        validTv.setTextColor(ContextCompat.getColor(AbstractNoteFragment.this.getContext(), R.color.text_dark));
                    }
                })
                .addOnClickListener(R.id.iv_dialog_close)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.tv_dialog_title, "举报投诉");
                        holder.addOnClickListener(R.id.tv_report_item);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog sampleDialog) {
                        // A click on a registered dialog view, such as the close icon, just
                        // dismisses without reporting anything.
                        sampleDialog.dismissAllowingStateLoss();
                    }
                })
                .setOnAdapterItemClickListener((holder, position, object, dialog) -> {
                    dialog.dismiss();
                    // The tapped item's report id is kept in selected and sent with the reported
                    // id. For example, picking an item whose id is 3 stores 3 and calls
                    // reportContent(3, idfv).
                    selected = ((ReportListBean.ReportList) object).getReportId();
                    getPresenter().reportContent(selected, idfv);
                })
                .create()
                .show();
    }
}
