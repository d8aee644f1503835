/*
 * Multi-type list adapter that registers a layout for each item type present in the TypeEntity
 * list and binds rows from a separate list of QueryDetailItemBean. A TypeEntity carries only a
 * view type. The bean for a row is taken from the results list by the holder's layout position, so
 * that list has to line up index for index with the entity list.
 */
package com.allenex.kaoqian.phone.views.query.activity.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.data.model.query.QueryDetailItemBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class QueryDetailAdapter extends BaseMultiItemQuickAdapter<QueryDetailAdapter.TypeEntity, BaseViewHolder> {

    /**
     * Row beans read by layout position. The field starts as an empty list and is replaced by the
     * results given to the three-argument constructor.
     */
    private List<QueryDetailItemBean> data = new ArrayList<>();
    private Context context;
    private MainTypeAdapter.MainTypeItemClick mainTypeItemClick;

    /**
     * The entity list becomes the base adapter's item list and results becomes the bean source.
     * Layouts are registered here, before any row is bound.
     */
    public QueryDetailAdapter(Context context, List<TypeEntity> data, List<QueryDetailItemBean> results) {
        super(data);
        this.context = context;
        this.data = results;
        addTtemTypes(data);
    }

    public QueryDetailAdapter(List<TypeEntity> data) {
        super(data);
        addTtemTypes(data);
    }

    /**
     * Registers a layout only for TYPE_1 and TYPE_2, so any other type, TYPE_3 included, gets no
     * layout from this method. A type that appears several times is registered again with the same
     * layout each time.
     */
    private void addTtemTypes(List<TypeEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            switch (data.get(i).getItemType()) {
                case TypeEntity.TYPE_1:
                    addItemType(TypeEntity.TYPE_1, R.layout.query_detail_top_activity);
                    break;
                case TypeEntity.TYPE_2:
                    addItemType(TypeEntity.TYPE_2, R.layout.query_detail_item_activity);
                    break;
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, TypeEntity item) {
        // The bean comes from the row's position, not from the entity. For example, entities
        // TYPE_1, TYPE_2, TYPE_2 pair row 0 with results index 0 and row 2 with results index 2.
        QueryDetailItemBean detailBean = data.get(helper.getLayoutPosition());
        switch (item.getItemType()) {
            case TypeEntity.TYPE_1:
                convertType1(helper, detailBean);
                break;
            case TypeEntity.TYPE_2:
                convertType2(helper, detailBean);

                break;
        }
    }

    private void convertType2(BaseViewHolder helper, QueryDetailItemBean detailBean) {

    }

    private void convertType1(BaseViewHolder helper, QueryDetailItemBean doctorRanking) {


    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<QueryDetailItemBean> getResults() {
        return data;
    }

    public void setClickListener(MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        this.mainTypeItemClick = mainTypeItemClick;
    }

    /**
     * Row descriptor that holds a fixed view type, which it reports to the base adapter through
     * getItemType.
     */
    public static class TypeEntity implements MultiItemEntity {
        public static final int TYPE_1 = 65281;
        public static final int TYPE_2 = 65282;
        public static final int TYPE_3 = 65283;
        private final int type;

        public TypeEntity(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }


}
