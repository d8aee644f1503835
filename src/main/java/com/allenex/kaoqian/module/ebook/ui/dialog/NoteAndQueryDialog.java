/*
 * Shows a bottom-anchored dialog with two tabs, a note list and a question list, paged by a
 * ViewPager and switched by a MagicIndicator. The argument constructor packs every id and the
 * starting tab into the fragment arguments, and onCreate reads them back so they survive
 * recreation. onViewCreated then finds the views, builds the indicator and fills the pager, in
 * that order. The question tab uses the location-based list when locationIds is non-empty and the
 * knowledge-point list otherwise. Location ids that the note list reports as deleted are collected
 * while the dialog is open and handed to the listener when it is dismissed.
 */
package com.allenex.kaoqian.module.ebook.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.ebook.R;
import com.allenex.kaoqian.module.ebook.adpter.NoteOrQueryIndicatorAdapter;
import com.allenex.kaoqian.module.ebook.adpter.NoteOrQueryListPageAdapter;
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookNoteListFragment;
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookQueryListFragment;
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookQueryLocationListFragment;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.dialog.base.BaseDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class NoteAndQueryDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The hash code in the tag tells instances apart in the log output.
     */
    private final String TAG = "NoteAndQueryDialog@" + hashCode();
    /**
     * Tab titles by index: 0 is the note list and 1 is the question list, matching the order in
     * which initViewPager adds the fragments.
     */
    private static final String[] TABS = {
            "笔记",
            "答疑"
    };

    private MagicIndicator mMiNoteOrQuery;
    private ViewPager mVpNoteOrQuery;
    /**
     * Page index to open first; it is read from the arguments and defaults to 0 (the note tab).
     */
    private int tag = 0;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set only by the argument constructor; show() needs it, so a dialog built with the empty
     * constructor cannot be shown through show().
     */
    private FragmentActivity mActivity;
    private String knowledgeIds;
    private String kpId;
    private String sSubjectId;
    private String subjectId;
    private String ebookId;
    private String catalogId;
    private String locationIds;
    private String bookCover;

    /**
     * Not stored in the arguments, so it is null after the fragment manager recreates the dialog,
     * and then no callbacks are sent.
     */
    private NoteAndQueryDialog.OnBottomClickListener onBottomClickListener;

    /**
     * Used by the fragment manager when it rebuilds the dialog; the ids and the first tab come back
     * from the arguments, the activity and the listener do not.
     */
    public NoteAndQueryDialog() {
    }

    /**
     * Every value except the activity and the listener goes into the arguments, and onCreate reads
     * them back from there.
     */
    public NoteAndQueryDialog(FragmentActivity mActivity, String knowledgeIds, String kpId,
                              String sSubjectId, String subjectId, String ebookId, String catalogId,
                              String locationIds, String bookCover, int tag, OnBottomClickListener onBottomClickListener) {
        this.mActivity = mActivity;
        Bundle arguments = new Bundle();
        arguments.putString("knowledgeIds", knowledgeIds);
        arguments.putString("kpId", kpId);
        arguments.putString("sSubjectId", sSubjectId);
        arguments.putString("subjectId", subjectId);
        arguments.putString("ebookId", ebookId);
        arguments.putString("catalogId", catalogId);
        arguments.putString("locationIds", locationIds);
        arguments.putString("bookCover", bookCover);
        arguments.putInt("tag", tag);
        setArguments(arguments);
        this.onBottomClickListener = onBottomClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set, so the empty
        // constructor only works when the fragment manager restores saved arguments.
        Bundle arguments = requireArguments();
        knowledgeIds = arguments.getString("knowledgeIds");
        kpId = arguments.getString("kpId");
        sSubjectId = arguments.getString("sSubjectId");
        subjectId = arguments.getString("subjectId");
        ebookId = arguments.getString("ebookId");
        catalogId = arguments.getString("catalogId");
        locationIds = arguments.getString("locationIds");
        bookCover = arguments.getString("bookCover");
        // A missing "tag" entry reads as 0, which opens the note tab.
        tag = arguments.getInt("tag");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        L.d(TAG, "onCreateDialog()");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done here rather than in onViewCreated.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        L.d(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCancelableOutside());
        if (dialog.getWindow() != null) {
            if (getDialogAnimationRes() > 0) {
                dialog.getWindow().setWindowAnimations(getDialogAnimationRes());
            }
        }
        if (getOnKeyListener() != null) {
            dialog.setOnKeyListener(getOnKeyListener());
        }
        // initView must run first because the other two use mMiNoteOrQuery and mVpNoteOrQuery; the
        // indicator is bound to the pager before the adapter and current item are set.
        initView(view);
        initMagicIndicator();
        initViewPager();
    }

    @Override
    protected int getDialogAnimationRes() {
        return R.style.layoutReportStyle;
    }

    @Override
    public void onStart() {
        L.d(TAG, "onStart()");
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            // A non-positive width from the base class means match parent and a non-positive
            // height means wrap content; with BOTTOM gravity the dialog sits at the bottom edge.
            if (getDialogWidth() > 0) {
                lp.width = getDialogWidth();
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            if (getDialogHeight() > 0) {
                lp.height = getDialogHeight();
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            lp.dimAmount = getDimAmount();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ebook_note_or_query_list_dialog;
    }

    private void initView(View view) {
        mMiNoteOrQuery = (MagicIndicator) view.findViewById(R.id.mi_note_or_query);
        mVpNoteOrQuery = (ViewPager) view.findViewById(R.id.vp_note_or_query);

        ImageView ivDialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        ivDialogClose.setOnClickListener(this);

        View llDialogParent = view.findViewById(R.id.ll_dialog_parent);
        llDialogParent.setOnClickListener(this);
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.8f);
        // The adapter must store each tab's index as an Integer view tag; for example, tapping the
        // second title reads tag 1 and moves the pager to the question list.
        NoteOrQueryIndicatorAdapter noteOrQueryIndicatorAdapter = new NoteOrQueryIndicatorAdapter(TABS, view -> {
            VdsAgent.lambdaOnClick(view);
            int pos = (int) view.getTag();
            mVpNoteOrQuery.setCurrentItem(pos);
        });
        commonNavigator.setAdapter(noteOrQueryIndicatorAdapter);
        mMiNoteOrQuery.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMiNoteOrQuery, mVpNoteOrQuery);
    }

    /**
     * 重写关闭方法
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sends the ids only when a listener exists and at least one note was deleted; the list
        // holds every id reported since this instance was created.
        if (ObjectUtils.isNotEmpty(onBottomClickListener) && ObjectUtils.isNotEmpty(delLocationIds)) {
            onBottomClickListener.onDelAction(delLocationIds);
        }
    }

    private void initViewPager() {
        // Clearing the list keeps a repeated call from adding a second set of pages.
        fragments.clear();
        EbookNoteListFragment ebookNoteListFragment = EbookNoteListFragment.Companion.newInstance(
                knowledgeIds, catalogId, locationIds, bookCover, ebookId);
        ebookNoteListFragment.setOnBottomClickListener(this);
        ebookNoteListFragment.setDelActionListener(new OnDelSuccessListener() {
            @Override
            public void onDelSuccess(String locationId) {
                delLocationIds.add(locationId);
            }
        });
        fragments.add(ebookNoteListFragment);
        // Choosing on locationIds means the second tab is either the location list (built from
        // sSubjectId, subjectId, ebookId, locationIds) or the knowledge-point list (built from
        // kpId and the same subject and ebook ids).
        if (ObjectUtils.isNotEmpty(locationIds)) {
            EbookQueryLocationListFragment ebookQueryLocationListFragment = EbookQueryLocationListFragment.Companion.newInstance(
                    sSubjectId, subjectId, ebookId, locationIds);
            ebookQueryLocationListFragment.setOnBottomClickListener(this);
            fragments.add(ebookQueryLocationListFragment);
        } else {
            EbookQueryListFragment ebookQueryListFragment = EbookQueryListFragment.Companion.newInstance(
                    kpId, sSubjectId, subjectId, ebookId);
            ebookQueryListFragment.setOnBottomClickListener(this);
            fragments.add(ebookQueryListFragment);
        }
        // An adapter already on the pager gets the new list and a refresh. Otherwise a new one is
        // built on the child fragment manager, so the pages belong to this dialog rather than to
        // the activity.
        if (mVpNoteOrQuery.getAdapter() != null && mVpNoteOrQuery.getAdapter() instanceof NoteOrQueryListPageAdapter) {
            NoteOrQueryListPageAdapter adapter = (NoteOrQueryListPageAdapter) mVpNoteOrQuery.getAdapter();
            adapter.setFragments(fragments);
            adapter.notifyDataSetChanged();
        } else {
            NoteOrQueryListPageAdapter adapter = new NoteOrQueryListPageAdapter(getChildFragmentManager(), fragments);
            mVpNoteOrQuery.setAdapter(adapter);
        }
        // ViewPager clamps the index to the page range, so a tag above 1 opens the last tab.
        mVpNoteOrQuery.setCurrentItem(tag);
    }

    public NoteAndQueryDialog show(String tag) {
        try {
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            // ft.add(this, tag) runs as an argument of the VdsAgent call, so the fragment is still
            // added whatever VdsAgent does with it.
            VdsAgent.onFragmentTransactionAdd(ft, this, tag, ft.add(this, tag));
            // Committing with state loss allowed lets the dialog be shown after the activity saved
            // its state. Any failure, such as a null mActivity, is logged and swallowed, and the
            // method still returns this.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
        return this;
    }

    @Override
    protected void bindView(View dialogView) {

    }

    @Override
    protected View getDialogView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every click dismisses the dialog, including the close icon and the parent container. The
        // child lists also get this dialog through setOnBottomClickListener, and only a view with
        // id tv_note_query_bottom additionally calls the listener's onClick.
        dismiss();
        if (v.getId() == R.id.tv_note_query_bottom) {
            if (ObjectUtils.isNotEmpty(onBottomClickListener)) {
                onBottomClickListener.onClick();
            }
        }
    }

    /**
     * onDelAction receives the deleted location ids when the dialog closes; onClick runs after the
     * bottom view is tapped and the dialog is dismissed.
     */
    public interface OnBottomClickListener {
        void onDelAction(List<String> delLocationIds);

        void onClick();
    }

    /**
     * The note list calls this once per deleted location id, and each id is appended to
     * delLocationIds.
     */
    public interface OnDelSuccessListener {
        void onDelSuccess(String delLocationIds);
    }

    /**
     * Initialised at construction and never cleared, including by initViewPager, so ids gathered
     * before a view rebuild are still reported on dismiss.
     */
    private List<String> delLocationIds = new ArrayList<>();

}
