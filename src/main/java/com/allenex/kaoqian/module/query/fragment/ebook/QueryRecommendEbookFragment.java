/*
 * Paged list screen of question-and-answer items recommended for an ebook, built on the base page
 * fragment, with its presenter supplying the pages. The arguments read in initData become a shared
 * bundle. The presenter reads it through getEbookData, and item clicks and the ask button forward
 * it to the detail and submit screens. The ask button checks connectivity and then asks the
 * presenter to check submit permission; the outcome comes back through showQueryPermission.
 */
package com.allenex.kaoqian.module.query.fragment.ebook;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.lib.communication.query.VerticalImageSpan;
import com.allenex.kaoqian.module.query.QueryDetailActivity;
import com.allenex.kaoqian.module.query.QuerySubmitActivity;
import com.allenex.kaoqian.module.query.R;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class QueryRecommendEbookFragment extends AbstractSimplePageFragment<QueryItemBean, QueryRecommendEbookPresenter>
        implements QueryRecommendEbookView<QueryItemBean> {
    private TextView tvPost;
    private int type;
    /**
     * Arguments of the fragment, kept as they are; stays null when none were given, and then no
     * data is loaded.
     */
    private Bundle bundle;

    public QueryRecommendEbookFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();

    }

    private void initView(View view) {
        this.tvPost = (TextView) view.findViewById(R.id.tv_ask);
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Offline taps show a hint toast and never reach the permission request.
                if(NetworkUtils.isConnected()){
                    getPresenter().checkSubmitPermission();
                }else{
                    showToast( getResources().getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    @Override
    public void showQueryPermission(boolean showQueryPermission) {
        // When permission is granted, the submit screen receives every argument of this fragment
        // as extras; otherwise a toast tells the user they have no question permission.
        if(showQueryPermission){
            Intent i = new Intent(getContext(), QuerySubmitActivity.class);
            i.putExtras(bundle);
            startActivity(i);
        }else {
            showToast("您还没有答疑权限");
        }
    }

    private void initData() {
        // Loading starts only when arguments are present; offline it shows the no-network state
        // instead of requesting the first page.
        if(getArguments()!=null){
            bundle=getArguments();
        type= getArguments().getInt("type");
        if(NetworkUtils.isConnected()){
            getPresenter().getData();
        }else{
            showNoNetwork("");
        }
        }
    }

    @Override
    public Bundle getEbookData() {
        return bundle;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_recommend_ebook_fragment;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.query_fragment_item;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void convertItem(BaseViewHolder helper, final QueryItemBean item) {
        // Items flagged "1" get the image badge drawn over the first character. The title is
        // prefixed with one character and a space, and the span covers index 0 to 1, so "Title"
        // renders as badge, space, "Title".
        if ("1".equals(item.getEssence())) {
            String itemName = "新 "+item.getTitle();
            SpannableString ss = new SpannableString(itemName);
            Drawable d = getResources().getDrawable(R.mipmap.query_essence);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());//必须设置图片大小，否则不显示
            ss.setSpan(new VerticalImageSpan(d), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.query_item_title_tv)).setText(ss);
        } else {
            helper.setText(R.id.query_item_title_tv, item.getTitle());

        }
        String oneAnswer = item.getOneAnswer();
        // Strips the JSON-array quoting from the answer, e.g. ["Use the index"] becomes Use the
        // index; other text passes unchanged.
        if(!TextUtils.isEmpty(oneAnswer)&&oneAnswer.contains("[")&&oneAnswer.contains("]")){
            oneAnswer = oneAnswer.replace("[\"", "").replace("\"]", "");
        }
        // Visibility follows the raw answer: an empty answer hides the content line, so the label
        // set below is not seen.
        if(TextUtils.isEmpty(item.getOneAnswer())) {
            helper.setGone(R.id.queryfragment_content_tv,false);
        }else {
            helper.setGone(R.id.queryfragment_content_tv,true);
        }
        String sourceType = item.getSourceType();
        // A missing or "1" source type puts the teacher-reply label in front of the answer; other
        // sources show the answer alone.
        if("1".equals(sourceType)||TextUtils.isEmpty(sourceType)){
            helper.setText(R.id.queryfragment_content_tv, "老师回复：" + oneAnswer);
        }else{
            helper.setText(R.id.queryfragment_content_tv, oneAnswer);
        }
        // Keeps only the part before the first space, so "yyyy-MM-dd HH:mm" shows as "yyyy-MM-dd".
        helper.setText(R.id.query_time_tv, item.getCreateDate().split(" ")[0]);
        helper.setText(R.id.query_item_like, item.getLikeNum() + "点赞");
        helper.setText(R.id.query_item_collect, item.getCollectNum() + "收藏");
        helper.setGone(R.id.ll_status, false);
        helper.getView(R.id.cv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The detail screen gets the subject ids from the fragment arguments only when
                // they are non-empty, plus the item's source type and id.
                String bookId = bundle.getString("subjectId");
                String sSubjectId = bundle.getString("sSubjectId");
                Intent i = new Intent(getContext(), QueryDetailActivity.class);
                if (!TextUtils.isEmpty(bookId)) {
                    i.putExtra("subjectId",bookId);
                }
                if (!TextUtils.isEmpty(sSubjectId)) {
                    i.putExtra("sSubjectId", sSubjectId);
                }
                i.putExtra("sourceType",  item.getSourceType());
                i.putExtra("qaId",  item.getId());
                startActivity(i);
            }
        });
    }

    @Override
    protected QueryRecommendEbookPresenter createPresenter() {
        return new QueryRecommendEbookPresenter();
    }

}
