/*
 * Hosts the recommended-answers list in a toolbar screen. onCreate hands the launching intent's
 * extras unchanged to QueryRecommendFragment.newInstance and adds the fragment into the
 * query_content container.
 */
package com.allenex.kaoqian.module.query;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.query.fragment.QueryRecommendFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class QueryRecommendActivity extends BaseToolBarActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.query_recommend_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推荐答疑");
        // The bundle is null when the intent carries no extras, and it is passed on as is.
        Bundle bundle = getIntent().getExtras();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        QueryRecommendFragment fragment = QueryRecommendFragment.newInstance(bundle);
        FragmentTransaction added = transaction.add(R.id.query_content, fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.query_content, fragment, added);
        added.commit();
    }
}
