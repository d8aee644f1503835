/*
 * Renders a shop-home banner module as an auto-turning ConvenientBanner whose pages are the
 * module's image-link entries. convert casts the row view to the banner, installs the indicator
 * drawables, and hands it a page creator plus the entry list. The creator builds one anonymous
 * Holder per page, which loads a rounded image and wires its click. A page click is forwarded to
 * MultiTypeUtils.multiTypeClick and then reported to AnalyticsManager.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkBean;
import com.allenex.kaoqian.module.shop.util.MultiTypeUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class BannerProvider extends BaseItemProvider<CourseNativeBean.ModuleImageJumpLink, BaseViewHolder> {

    @Override
    public int viewType() {
        // The multi-type adapter uses this type key to route banner modules here, and the same
        // value is sent as modelType in click events.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_banner;
    }

    @Override
    public void convert(final BaseViewHolder helper, final CourseNativeBean.ModuleImageJumpLink banner, int position) {
        // The cast relies on the root view of shop_multi_type_banner being a ConvenientBanner.
        ConvenientBanner itemView = (ConvenientBanner) helper.itemView;
        // Indicator drawables are passed with the unselected shape first and the selected white
        // shape second.
        itemView.setPageIndicator(new int[]{R.drawable.banner_indicator_unselected_shape, R.drawable.banner_indicator_selected_white_shape});
        itemView.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new Holder<ImageJumpLinkBean>(itemView) {
                    ImageView iv;

                    @Override
                    protected void initView(View itemView) {
                        iv = itemView.findViewById(R.id.iv_banner);
                    }

                    @Override
                    public void updateUI(final ImageJumpLinkBean data) {
                        // The corner radius is 10dp, converted to pixels for the current screen
                        // density.
                        ILFactory.getLoader().loadCorner(iv, data.getImgUrl(), SizeUtils.dp2px(10), ILoader.Options.defaultOptions());
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                MultiTypeUtils.multiTypeClick(view, data, data);
                                // The event name ends with the page's position in the module list,
                                // so the third page logs b-shop.model_list.2. The exam id stored
                                // in CommunicationSp is parsed to a long.
                                AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + banner.getList().indexOf(data), "examId",
                                        Long.parseLong(CommunicationSp.getExamId()),
                                        "actionUrl", data.getJumpLink(),
                                        "modelIndex", data.getPosition(),
                                        "modelType", viewType(),
                                        "shopType", "课程");
                            }
                        });
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.shop_multi_type_banner_item;
            }
        }, banner.getList());
        // Automatic page turning starts only after the pages have been set.
        itemView.startTurning();
    }
}
