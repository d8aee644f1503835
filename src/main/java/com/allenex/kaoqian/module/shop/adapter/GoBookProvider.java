/*
 * Shows a static go-to-book row and forwards its taps to the host fragment. The provider keeps the
 * ShoppingHomeCourseFragment passed in at construction. On click, it calls the listener that
 * fragment exposes through getOnGoBookClick.
 */
package com.allenex.kaoqian.module.shop.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkIndexBean;
import com.allenex.kaoqian.module.shop.fragment.ShoppingHomeCourseFragment;

public class GoBookProvider extends BaseItemProvider<ImageJumpLinkIndexBean, BaseViewHolder> {

    private final ShoppingHomeCourseFragment onGoBookClick;

    public GoBookProvider(ShoppingHomeCourseFragment onGoBookClick) {
        this.onGoBookClick = onGoBookClick;
    }

    @Override
    public int viewType() {
        // Key 12 matches go-book modules to this provider.
        return 12;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_go_book;
    }

    /**
     * Nothing is bound here because the layout has no per-item content.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, ImageJumpLinkIndexBean item, int position) {
    }

    @Override
    public void onClick(BaseViewHolder holder, ImageJumpLinkIndexBean data, int position) {
        super.onClick(holder, data, position);
        // Either the fragment or its listener may be null, and the tap is then ignored.
        if (this.onGoBookClick != null && this.onGoBookClick.getOnGoBookClick() != null) {
            this.onGoBookClick.getOnGoBookClick().onGoBookClickListener();
        }
    }
}
