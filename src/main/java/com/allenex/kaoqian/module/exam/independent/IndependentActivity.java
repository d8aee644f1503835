/*
 * Shows the list of independent-practice types that its presenter loads, and routes a tapped type
 * to its practice screen. The presenter fetches the home data and calls showResult, which sets the
 * footer notice and replaces the adapter's data. Each row's click picks a destination from the
 * item's type id and forwards the subjectId and sSubjectId injected at setup. The retry action
 * reloads when the device is online and otherwise shows the no-network state.
 */
package com.allenex.kaoqian.module.exam.independent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.indepExcise.IndependentData;
import com.allenex.kaoqian.module.exam.independent.chapter.ChapterExciseActivity;
import com.allenex.kaoqian.module.exam.independent.knowledge.KnowledgeExciseActivity;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.router.Router;

import java.util.ArrayList;
import java.util.List;

public class IndependentActivity extends BaseMvpActivity<IndependentPresenter> implements IndependentView {

    private RecyclerView recycler;
    private IndependentAdapter adapter;
    /**
     * Starts as an empty list so the adapter can be built before any data arrives; showResult
     * later replaces it with the server's list.
     */
    private List<IndependentData.ItemData> itemData = new ArrayList<>();
    private TextView tvNotice;
    @Autowired(name = "subjectId")
    String subjectId;
    @Autowired(name = "sSubjectId")
    String sSubjectId;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_independent_activity;
    }

    @Override
    protected IndependentPresenter createPresenter() {
        return new IndependentPresenter();
    }

    @Override
    public void showResult(IndependentData result) {
        if (result != null) {
            tvNotice.setText(result.getReminder());
            // The field is reassigned to the list now given to the adapter, so it keeps pointing
            // at what is shown.
            itemData = result.getAutonomouslyTestTypeList();
            adapter.setNewData(itemData);
        } else {
            // A null result shows the empty state instead of the list.
            showEmpty("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("自主演练");
        initView();

    }


    @Override
    protected int getStatusId() {
        return R.id.mult_indep;
    }

    private void initView() {
        // The fields must be injected before any row is tapped, because gotoPage and the
        // random-exercise route both read them.
        ARouter.getInstance().inject(this);
        recycler = super.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IndependentAdapter(itemData);
        // The footer is inflated without a parent, and its notice view is kept so that showResult
        // can later set the reminder text.
        View footView = View.inflate(this, R.layout.exam_independent_item_foot, null);
        tvNotice = footView.findViewById(R.id.tv_notice);
        adapter.setFooterView(footView);
        recycler.setAdapter(adapter);
    }

    /**
     * Opens the given activity with both subject ids as extras, under the same keys this activity
     * reads at injection.
     */
    private void gotoPage(Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("sSubjectId", sSubjectId);
        startActivity(intent);
    }


    class IndependentAdapter extends BaseQuickAdapter<IndependentData.ItemData, BaseViewHolder> {


        public IndependentAdapter(List<IndependentData.ItemData> data) {
            super(R.layout.exam_independent_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, IndependentData.ItemData itemData) {
            holder.setText(R.id.tv_title, itemData.getTypeName());
            holder.setText(R.id.tv_descrip, itemData.getDescription());
            ILFactory.getLoader().loadCircle((ImageView) holder.getView(R.id.img_ico), itemData.getTypeImg(), new ILoader.Options(0, 0));
            holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "1" goes to the random exercise through Router, "2" to
                    // ChapterExciseActivity and "3" to KnowledgeExciseActivity. Any other type id
                    // makes the tap do nothing.
                    String typeId = itemData.getTypeId();
                    if ("1".equals(typeId)) {
                        Router.goToIndependentExerciseRandom(subjectId, sSubjectId);
                    } else if ("2".equals(typeId)) {
                        gotoPage(ChapterExciseActivity.class);
                    } else if ("3".equals(typeId)) {
                        gotoPage(KnowledgeExciseActivity.class);
                    }
                }
            });
        }
    }

    @Override
    protected void onRetryClick() {
        // Retries the load only when a network connection is available; otherwise it stays on the
        // no-network state.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }
}
