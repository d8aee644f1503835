/*
 * Lets the user pick a chapter, filter its knowledge points by a key-level and a difficulty radio
 * group, select points, and start an exercise on them. Picking a chapter launches
 * ChapterKpActivity for a result, and that result triggers getData, which asks the presenter for
 * nodes using the current filter labels. Two lists hold the state: allDatas is what the main list
 * shows, and selectedDatas is what the user has picked. selectedDatas is shown in a bottom panel
 * that slides in and out. On confirm, the joined ids go to the presenter, and
 * showQuestionTypeResult opens a count dialog whose confirm routes to the exercise.
 */
package com.allenex.kaoqian.module.exam.independent.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.indepExcise.KnowQuestionType;
import com.allenex.kaoqian.module.exam.data.indepExcise.KnowledgeNode;
import com.allenex.kaoqian.module.exam.data.indepExcise.KpChapterData;
import com.allenex.kaoqian.module.exam.independent.knowledge.adapter.KnowledgeAdapter;
import com.allenex.kaoqian.module.exam.independent.knowledge.adapter.KnowledgeDialogAdapter;
import com.allenex.kaoqian.module.exam.independent.knowledge.adapter.QuestionTypeAdapter;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeExciseActivity extends BaseMvpActivity<KnowledgeExcisePresenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, Animation.AnimationListener,
        IKnowledgeExciseView {
    private TextView tvNodesDescp, nodesPoints, chapterName;
    private LinearLayout llClear, chapter, dialogListContent, dialogContent;
    private RelativeLayout rlSelected;
    private RecyclerView recycler;
    private RecyclerView dialogRecycler;
    private CommonButton btConfirm;
    private RadioGroup radioGroup;
    private RadioGroup diffGruop;
    private Animation mAnimSlideOutBottom;
    private Animation mAnimSlideInBottom;
    /**
     * True from the start to the end of either panel animation; showChooseNodes ignores taps while
     * it is set.
     */
    private boolean isAnimate;
    /**
     * subjectId and sSubjectId come from the launching intent; chapterN and chapterId are set only
     * from the chapter picker's result.
     */
    private String sSubjectId, subjectId, chapterN, chapterId;
    private KpChapterData kpChapter;
    /**
     * Request code for the chapter picker; onActivityResult acts only on this code.
     */
    private static final int BACK_RESULT = 666;
    private KnowledgeAdapter adapter;
    /**
     * Reassigned to the presenter's list in showResult, so the adapter is handed the new list
     * through setNewData instead of keeping the original reference.
     */
    private List<KnowledgeNode> allDatas;
    /**
     * Not cleared when the chapter or filters change, so it can hold nodes that are not in the
     * current allDatas.
     */
    private List<KnowledgeNode> selectedDatas;
    private KnowledgeDialogAdapter dialogAdapter;
    /**
     * Holds the checked radio button's label text; the presenter maps these exact labels to
     * request codes, so the defaults must match the layout's initially checked buttons.
     */
    private String keyTpye = "一星";
    private String diffType = "容易";
    /**
     * False while a node request is pending; showResult and showError set it back to true, and
     * onCheckedChanged rejects filter changes until then.
     */
    private boolean isCanClick = true;
    /**
     * Ids of the last accepted radio buttons, used to re-check them when a change is rejected.
     */
    private int keyId;
    private int diffId;
    private MultipleStatusView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("知识点练习");
        initView();
    }

    @Override
    protected KnowledgeExcisePresenter createPresenter() {
        return new KnowledgeExcisePresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mul_knowledge;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_knowledgexcise_activity;
    }

    private void initView() {
        subjectId = getIntent().getStringExtra("subjectId");
        sSubjectId = getIntent().getStringExtra("sSubjectId");
        llClear = findViewById(R.id.mBtn_Cancel);
        statusView = findViewById(R.id.mul_knowledge);
        chapter = findViewById(R.id.chapter);
        rlSelected = findViewById(R.id.rl_select);
        chapterName = findViewById(R.id.chapter_name);
        recycler = findViewById(R.id.recycler);
        dialogRecycler = findViewById(R.id.dialog_recycler);
        nodesPoints = findViewById(R.id.nodes_points);
        tvNodesDescp = findViewById(R.id.tv_nodes_descp);
        btConfirm = findViewById(R.id.bt_confirm);
        radioGroup = findViewById(R.id.rdg_key);
        diffGruop = findViewById(R.id.rdg_diff);
        // The initially checked ids are captured here so that a change rejected before the first
        // request has a button to revert to.
        keyId = radioGroup.getCheckedRadioButtonId();
        diffId = diffGruop.getCheckedRadioButtonId();
        dialogListContent = findViewById(R.id.dialog_nodes);
        dialogContent = findViewById(R.id.ll_dialog_content);
        radioGroup.setOnCheckedChangeListener(this);
        diffGruop.setOnCheckedChangeListener(this);
        rlSelected.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        chapter.setOnClickListener(this);
        llClear.setOnClickListener(this);
        tvNodesDescp.setOnClickListener(this);
        dialogContent.setOnClickListener(this);
        allDatas = new ArrayList<>();
        selectedDatas = new ArrayList<>();
        // Both adapters share the activity's lists by reference, so the click handlers change the
        // lists directly and then refresh.
        adapter = new KnowledgeAdapter(allDatas);
        dialogAdapter = new KnowledgeDialogAdapter(selectedDatas);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        dialogRecycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        dialogRecycler.setAdapter(dialogAdapter);
        initAnimation();
        setChooseNodesNum();
        // chapterId is still null at this point, so the empty page shows the "choose a chapter
        // first" prompt.
        showEmpty("");//默认显示空白页面
        // Toggles a row: it flips the check flag and adds the node to selectedDatas or removes it,
        // which matches by KnowledgeNode equality. It then refreshes the badge and the list.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (allDatas.get(position).isCheck()) {
                allDatas.get(position).setCheck(false);
                selectedDatas.remove(allDatas.get(position));
            } else {
                allDatas.get(position).setCheck(true);
                selectedDatas.add(allDatas.get(position));
            }
            setChooseNodesNum();
            adapter1.setNewData(allDatas);
        });
        dialogAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Removing the last selected item goes through clearNodes so the panel also slides
            // away. Otherwise the matching row is unchecked before the item is removed by
            // position, because resetListNodes needs the node still at that position.
            if (selectedDatas.size() == 1)
                clearNodes();
            else {
                resetListNodes(selectedDatas.get(position), false);
                selectedDatas.remove(position);
                dialogAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                setChooseNodesNum();
            }
        });
    }

    /**
     * Matches by kpId and updates only the first hit. It does nothing if the node is not in the
     * current list, for example when it was selected under another chapter.
     */
    private void resetListNodes(KnowledgeNode node, boolean checked) {
        for (int i = 0; i < allDatas.size(); i++) {
            if (allDatas.get(i).getKpId().equals(node.getKpId())) {
                allDatas.get(i).setCheck(checked);
                break;
            }
        }
    }

    private void initAnimation() {
        mAnimSlideInBottom = AnimationUtils.loadAnimation(this, R.anim.exam_knowledge_in_bottom);
        mAnimSlideOutBottom = AnimationUtils.loadAnimation(this, R.anim.exam_knowledge_out_bottom);
        // Both animations report back to this activity, which toggles isAnimate and collapses the
        // panel after the hiding animation.
        mAnimSlideOutBottom.setAnimationListener(this);
        mAnimSlideInBottom.setAnimationListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or any other request code, leaves the chapter and the list
        // unchanged.
        if (requestCode == BACK_RESULT && resultCode == RESULT_OK) {
            kpChapter = (KpChapterData) data.getSerializableExtra("chapter");
            if (kpChapter != null) {
                chapterN = kpChapter.getName();
                chapterId = kpChapter.getId();
                chapterName.setText(chapterN);
                // Reloads with the new chapter and the current key and difficulty filters.
                getData();
            }
        }
    }

    /**
     * 获取数据
     */
    private void getData() {

        // When offline, only a toast appears and no request is made, so isCanClick keeps its
        // current value.
        if (!NetworkUtils.isConnected()) {
            showToast(getResources().getString(R.string.no_network_view_hint));
            return;
        }
        // With no chapter chosen yet, nothing is requested, so filter changes before the first
        // pick are only stored.
        if (!TextUtils.isEmpty(chapterId)) {
            // Cleared before the request so that a radio change during loading is reverted;
            // showResult or showError set it back to true.
            isCanClick = false;
            getPresenter().getNodes(subjectId, sSubjectId, chapterId, keyTpye, diffType);
        }
    }


    /**
     * 展示知识点列表
     */
    @Override
    public void showResult(List<KnowledgeNode> list) {
        isCanClick = true;
        // A null or empty result shows the empty page, which shows the generic hint because a
        // chapter is set, while allDatas keeps its previous content.
        if (!ObjectUtils.isEmpty(list)) {
            allDatas = resetNodeList(list);
            adapter.setNewData(allDatas);
        } else {
            showEmpty("");
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        isCanClick = true;
    }

    /**
     * Stamps each returned node with the shortened chapter name and the current filter labels. It
     * re-checks nodes that selectedDatas already contains, so a selection survives a reload, and
     * it mutates and returns the same list.
     */
    private List<KnowledgeNode> resetNodeList(List<KnowledgeNode> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChapterName(resetName(chapterN));//重置章节的名字
            list.get(i).setDiffLevel(diffType);//更新难度类型
            list.get(i).setKeyLevel(keyTpye);//更新重点类型
            if (selectedDatas.contains(list.get(i))) {//设置选择的知识点的选中状态
                list.get(i).setCheck(true);
            }
        }
        return list;
    }

    /**
     * Cuts the name after the first 章: "第三章 函数" has 章 at index 2, so substring(0, 3) gives "第三章".
     * A name without 章 is returned unchanged.
     */
    private String resetName(String chapterN) {//重置章节的名字（只保留第?章名）
        int pos = chapterN.indexOf("章");
        if (pos != -1) {
            chapterN = chapterN.substring(0, pos + 1);
        }
        return chapterN;
    }

    /**
     * 设置知识训练中选择的知识点的个数
     */
    private void setChooseNodesNum() {
        // At zero, the badge is hidden and the confirm button is disabled, which keeps the confirm
        // path from running with no ids.
        nodesPoints.setText("" + selectedDatas.size());
        if (selectedDatas.size() == 0) {
            nodesPoints.setVisibility(View.GONE);
            tvNodesDescp.setText("还未选知识点");
            tvNodesDescp.setTextColor(getResources().getColor(R.color.text_light));
            btConfirm.setEnabled(false);
        } else {
            nodesPoints.setVisibility(View.VISIBLE);
            tvNodesDescp.setText("已选择知识点");
            tvNodesDescp.setTextColor(getResources().getColor(R.color.text_dark));
            btConfirm.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chapter) {//选择章节
            Intent intent = new Intent(this, ChapterKpActivity.class);
            intent.putExtra("sSubjectId", sSubjectId);
            intent.putExtra("subjectId", subjectId);
            // The current chapter id is passed only once a chapter has been chosen.
            if (kpChapter != null)
                intent.putExtra("chapterId", kpChapter.getId());
            startActivityForResult(intent, BACK_RESULT);
        } else if (id == R.id.rl_select//点击 已选择知识点
                || id == R.id.tv_nodes_descp
                || id == R.id.ll_dialog_content) {
            showChooseNodes();
        } else if (id == R.id.mBtn_Cancel) {//点击清除按钮
            showCleanNotice();
        } else if (id == R.id.bt_confirm) {//确定
            // Repeats the non-empty check, so the request needs at least one selected point even
            // if the button were enabled.
            if (selectedDatas.size() > 0) {
                if (!NetworkUtils.isConnected()) {
                    showToast(getResources().getString(R.string.no_network_view_hint));
                    return;
                }
                getPresenter().getQuestionTypes(subjectId, sSubjectId, getKpIds());
            }
        }
    }

    /**
     * Joins the selected ids in selection order with commas: "a", "b" and "c" give "a,b,c". An
     * empty selection gives "".
     */
    private String getKpIds() {
        String kpIds = "";
        for (int i = 0; i < selectedDatas.size(); i++) {
            if (TextUtils.isEmpty(kpIds)) {
                kpIds = selectedDatas.get(i).getKpId();
            } else {
                kpIds = kpIds + "," + selectedDatas.get(i).getKpId();
            }
        }
        return kpIds;
    }

    /**
     * 通用提示框
     */
    private void showCleanNotice() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.7f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "是否清空已选知识点")
                        .setGone(R.id.tv_dialog_content, false)
                        .setText(R.id.btn_dialog_confirm, "确定")
                        .setText(R.id.btn_dialog_cancel, "取消")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        if (v.getId() == R.id.btn_dialog_confirm) {
                            clearNodes();
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * The outer condition has no else, so with no selection or during an animation the tap is
     * ignored. If the panel is showing, the hiding animation runs and onAnimationEnd sets
     * dialogContent to GONE. Otherwise the panel list is refreshed and made visible before the
     * showing animation starts.
     */
    private void showChooseNodes() {
        if (selectedDatas.size() > 0 && !isAnimate)               //当知识点个数大于0才会有动画效果
            if (dialogListContent.isShown()) {
                dialogListContent.startAnimation(mAnimSlideInBottom);
            } else {
                dialogAdapter.notifyDataSetChanged();
                dialogContent.setVisibility(View.VISIBLE);
                dialogListContent.startAnimation(mAnimSlideOutBottom);
            }
    }

    private void clearNodes() {
        // Plays the hiding animation first, then unchecks every row and empties the selection.
        dialogListContent.startAnimation(mAnimSlideInBottom);
        for (int i = 0; i < allDatas.size(); i++) {
            allDatas.get(i).setCheck(false);
        }
        selectedDatas.clear();
        adapter.setNewData(allDatas);
        setChooseNodesNum();
    }


    /**
     * 展示自定义题量
     */
    @Override
    public void showQuestionTypeResult(List<KnowQuestionType> list) {
        if (!ObjectUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                int questionNum = list.get(i).getQuestionNum();
                if (questionNum >= 5)
                    list.get(i).setLimitNums(5);
                else
                    list.get(i).setLimitNums(questionNum);
            }
            showBookListDialog(list);
        }
    }


    /**
     * The dialog's adapter and getRules use the same questionTypes objects, so confirm sends
     * whatever limitNums they hold at that moment, together with the current selected ids.
     */
    public void showBookListDialog(List<KnowQuestionType> questionTypes) {

        new Dialog.Builder(getSupportFragmentManager())
                .setScreenWidthAspect(0.8f)
                .setLayoutRes(R.layout.exam_custom_dialog)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setText(R.id.tv_dialog_title, "自定义题量");
                        viewHolder.addOnClickListener(R.id.img_close);
                        viewHolder.addOnClickListener(R.id.bt_confirm);
                        viewHolder.addOnClickListener(R.id.img_desc);
                        viewHolder.addOnClickListener(R.id.img_asc);
                        RecyclerView recyclerView = ((RecyclerView) viewHolder.getView(R.id.custom_recycle));
                        recyclerView.setLayoutManager(new LinearLayoutManager(KnowledgeExciseActivity.this));
                        QuestionTypeAdapter adapter = new QuestionTypeAdapter(questionTypes);
                        recyclerView.setAdapter(adapter);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        if (view.getId() == R.id.bt_confirm) {
                            Router.goToIndependentExerciseKnowledge(subjectId,
                                    sSubjectId, getKpIds(),
                                    getRules(questionTypes));
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Builds "choicetypeId_limitNums" pairs joined with commas: types 1 and 2 with limits 5 and 3
     * give "1_5,2_3".
     */
    private String getRules(List<KnowQuestionType> list) {
        String rules = "";
        for (int i = 0; i < list.size(); i++) {
            KnowQuestionType knowQuestionType = list.get(i);
            if (TextUtils.isEmpty(rules)) {
                rules = knowQuestionType.getChoicetypeId() + "_" + knowQuestionType.getLimitNums();
            } else {
                rules = rules + "," + knowQuestionType.getChoicetypeId() + "_" + knowQuestionType.getLimitNums();
            }
        }
        return rules;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int groupId = group.getId();
        if (isCanClick) {
            if (groupId == R.id.rdg_key) {
                RadioButton button = findViewById(checkedId);
                keyTpye = button.getText().toString();
                keyId = checkedId;
            } else if (groupId == R.id.rdg_diff) {
                RadioButton button = findViewById(checkedId);
                diffType = button.getText().toString();
                diffId = checkedId;
            }
            getData();
        } else {
            if (groupId == R.id.rdg_key) {
                RadioButton button = findViewById(keyId);
                button.setChecked(true);
            } else if (groupId == R.id.rdg_diff) {
                RadioButton button = findViewById(diffId);
                button.setChecked(true);
            }

        }

    }

    @Override
    public void onAnimationStart(Animation animation) {
        isAnimate = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the hiding animation collapses the panel container; the showing animation leaves it
        // visible.
        if (animation == mAnimSlideInBottom) {
            dialogContent.setVisibility(View.GONE);
        }
        isAnimate = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open selection panel and leaves the screen only when the panel is
        // not shown.
        if (dialogListContent.isShown())
            dialogListContent.startAnimation(mAnimSlideInBottom);
        else
            super.onBackPressed();

    }

    //空白页
    @Override
    public void showEmpty(String emptyContent) {
        // Runs once after the next layout pass, then removes its own listener, and replaces the
        // status view's empty state with the notice layout.
        statusView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        statusView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    View empty = View.inflate(KnowledgeExciseActivity.this,R.layout.exam_knowledge_chapter_notice, null);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    statusView.showEmpty(empty, lp);


                    // These views are looked up only after statusView.showEmpty, because they live
                    // in the notice layout just added to the hierarchy.
                    TextView empty_msg= (TextView) findViewById(R.id.exam_knowledge_empty_msg);
                    ImageView img_notice= (ImageView) findViewById(R.id.img_notice);

                    // The message and image depend on whether a chapter has been chosen.
                    if (StringUtils.isEmpty(chapterId)){
                        empty_msg.setText("请先选择章节");
                        img_notice.setImageResource(R.mipmap.exam_chapter_need_img);
                    }else {
                        empty_msg.setText(R.string.empty_view_hint);
                        img_notice.setImageResource(R.mipmap.img_special_nothing);
                    }
                }
                });
    }


}
