/*
 * Builds the exam settings dialog and a knowledge point label with a status icon.
 * initExamSettingDialog inflates the settings layout and keeps its views in fields. It checks the
 * font option matching the configured size, can hide the settype section, routes clicks to this
 * object and sizes the window to the screen. The fields tie later calls to the last dialog built:
 * setSettingDialogTypeGone acts on that dialog's settype section, and recycleDialog drops the
 * dialog reference.
 */
package com.allenex.kaoqian.module.exam.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.smartExam.KpStudyCard;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.paperdetail.widget.VerticalImageSpan;
import com.allenex.lib.base.utils.Utils;

public class ExamUIHelper implements View.OnClickListener {
    private TextView textView_normal;
    private TextView textView_recite;
    private CheckedTextView checkedTextView_xsmall;
    private CheckedTextView checkedTextView_small;
    private CheckedTextView checkedTextView_normal;
    private CheckedTextView checkedTextView_big;
    private Dialog dialog;
    private LinearLayout linearLayout_settype_body;

    /**
     * Static and independent of the dialog: picks one of two icons by whether
     * getMasteryDegreeStatus() is 1, appends two spaces to the shown name and puts the icon over
     * the last space.
     */
    public static void setAnysKnowledge(KpStudyCard kpStudyCard, TextView textView_kpContent) {
        Drawable drawable = Utils.getApp().getResources().getDrawable(kpStudyCard.getMasteryDegreeStatus() == 1? R.drawable.icon_yizhangwo: R.drawable.icon_xugonggu);
        SpannableString v_Span = new SpannableString(kpStudyCard.getShowName() + "  ");
        // Bounds must be set before the drawable is placed in a span, or the image draws with no
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan imgSpan = new VerticalImageSpan(drawable);
        // "Abc" becomes "Abc  " with length 5, and the span covers index 4 only, so the first
        // space stays as a gap before the icon.
        v_Span.setSpan(imgSpan, v_Span.length() - 1, v_Span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView_kpContent.setText(v_Span);
    }

    /**
     * Only drops this helper's reference; it does not dismiss or cancel the dialog.
     */
    public void recycleDialog() {
        dialog = null;
    }


    public Dialog initExamSettingDialog(Activity activity, boolean hideSettype) {
        return initAnimDialog(activity, hideSettype);
    }

    private Dialog initAnimDialog(Activity activity, boolean hideSettype) {
        // Each call builds a new dialog and overwrites every view field, so earlier dialogs are no
        // longer reached by this helper.
        dialog = new Dialog(activity, R.style.ExamSettingDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.exam_paper_question_setting, null);
        LinearLayout linearLayout_top = (LinearLayout) view.findViewById(R.id.exam_paper_setting_dialog_top);
        linearLayout_settype_body = (LinearLayout) view.findViewById(R.id.exam_paper_setting_dialog_settype_body_ll);
        textView_normal = (TextView) view.findViewById(R.id.exam_paper_setting_dialog_normal_tv);
        textView_recite = (TextView) view.findViewById(R.id.exam_paper_setting_dialog_recite_tv);
        checkedTextView_xsmall = (CheckedTextView) view.findViewById(R.id.exam_paper_setting_font_xsmall);
        checkedTextView_small = (CheckedTextView) view.findViewById(R.id.exam_paper_setting_font_small);
        checkedTextView_normal = (CheckedTextView) view.findViewById(R.id.exam_paper_setting_font_normal);
        checkedTextView_big = (CheckedTextView) view.findViewById(R.id.exam_paper_setting_font_big);
        RelativeLayout relativeLayout_fontsize_xsmall_rl = (RelativeLayout) view.findViewById(R.id.exam_paper_setting_font_xsmall_rl);
        RelativeLayout relativeLayout_fontsize_small_rl = (RelativeLayout) view.findViewById(R.id.exam_paper_setting_font_small_rl);
        RelativeLayout relativeLayout_fontsize_normal_rl = (RelativeLayout) view.findViewById(R.id.exam_paper_setting_font_normal_rl);
        RelativeLayout relativeLayout_fontsize_big_rl = (RelativeLayout) view.findViewById(R.id.exam_paper_setting_font_big_rl);
        // Only 13, 15, 17 and 19 set the check marks; any other size leaves each box as the layout
        // inflated it.
        int fontSize = ExamConfigCenter.getInstance().getFontSize();
        switch (fontSize) {
            case 13:
                checkedTextView_xsmall.setChecked(true);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(false);
                break;
            case 15:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(true);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(false);
                break;
            case 17:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(true);
                checkedTextView_big.setChecked(false);
                break;
            case 19:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(true);
                break;
        }

        // Once hidden here, the section only becomes visible again through the private
        // setSettingDialogTypeGone(false).
        if(hideSettype){
            linearLayout_settype_body.setVisibility(View.GONE);
        }

        // The top area, both type labels and the four font rows all send clicks to onClick; the
        // check boxes themselves get no listener.
        linearLayout_top.setOnClickListener(this);
        textView_normal.setOnClickListener(this);
        textView_recite.setOnClickListener(this);
        relativeLayout_fontsize_xsmall_rl.setOnClickListener(this);
        relativeLayout_fontsize_small_rl.setOnClickListener(this);
        relativeLayout_fontsize_normal_rl.setOnClickListener(this);
        relativeLayout_fontsize_big_rl.setOnClickListener(this);
        dialog.setContentView(view);
        //点击外部取消弹框
        dialog.setCanceledOnTouchOutside(true);
        // Also lets the back key cancel the dialog.
        dialog.setCancelable(true);
        setDialog(dialog, activity);
        return dialog;
    }

    /**
     * 设置弹出Dialog的大小
     */
    private void setDialog(Dialog dialog, Activity activity) {
        // Returns without change for a null dialog or a dialog with no window.
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay();
            if (dialogWindow == null) {
                return;
            }
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //按屏幕宽度设置Dialog大小
            int width = display.getWidth();
            // The width matches the full display width.
            lp.width = width;  //控件宽度
            //按屏幕高度设置Dialog大小
            int height = display.getHeight();
            // The height is 97% of the display height, truncated: 1920 gives 1862.4 and then 1862.
            double myHeight = height * 0.97;
            lp.height = (int) myHeight;
            dialogWindow.setAttributes(lp);
        }
    }

    private void setSettingDialogTypeGone(boolean gone){
        // Guarded because the field stays null until a dialog has been built.
        if(linearLayout_settype_body != null){
            linearLayout_settype_body.setVisibility(gone?View.GONE:View.VISIBLE);
        }
    }
    public void setSettingDialogTypeGone(){
        setSettingDialogTypeGone(true);
    }

    @Override
    public void onClick(View v) {

    }
}
