/*
 * Draggable adapter that fills one main_type_change_item row per SimpleTitleTip with two things:
 * an icon chosen by the item's exam code, and the tip text. Inside a staggered grid, every item
 * whose layout position is a multiple of three spans the full width.
 */
package com.allenex.kaoqian.phone.views.main.activity.adapter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.view.bean.SimpleTitleTip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemDragAdapter extends BaseItemDraggableAdapter<SimpleTitleTip, BaseViewHolder> {

    /**
     * Maps exam codes to icon resources; it is filled once in the constructor and only read
     * afterwards.
     */
    private Map<String, Integer> map;

    public ItemDragAdapter(List data) {
        super(R.layout.main_type_change_item, data);
        if (map == null) {
            map = new HashMap<>();
            map.put("chuji", R.mipmap.ico_kz_chuji);
            map.put("zhongji", R.mipmap.ico_kz_zhongji);
            map.put("gaoji", R.mipmap.ico_kz_gaoji);
            map.put("zhukuai", R.mipmap.ico_kz_zhukuai);
            map.put("shuiwu", R.mipmap.ico_kz_shui);
            map.put("kuaijicongye", R.mipmap.ico_kz_kuajicongye);
            map.put("jijincongye", R.mipmap.ico_kz_jiijn);
            map.put("shiwuxueyuan", R.mipmap.ico_zk_shiwu);
            map.put("dongaodaxue", R.mipmap.ico_kz_daxue);
            map.put("cma", R.mipmap.ico_kz_cma);

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleTitleTip item) {
        int postion = helper.getLayoutPosition();
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        if(lp instanceof StaggeredGridLayoutManager.LayoutParams){
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            // For example, positions 0, 3 and 6 take a whole row, while positions 1–2 and 4–5
            // share rows.
            layoutParams.setFullSpan(postion % 3 == 0);
        }
        // Codes with no entry fall back to the chuji icon. A null exam code falls back too, since
        // the map holds no null key.
        if(map.containsKey(item.getExamCode())){
            helper.setImageResource(R.id.iv_head, map.get(item.getExamCode()));
        }else{
            helper.setImageResource(R.id.iv_head, R.mipmap.ico_kz_chuji);

        }

        helper.setText(R.id.tv, item.getTip());

    }

}
