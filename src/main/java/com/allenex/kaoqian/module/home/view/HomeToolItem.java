/*
 * One tile in the common-tools grid: a FrameLayout that inflates its own item layout and, in
 * bindData, fills the icon, optional corner badge and title from a ToolItem. bindData also
 * installs the click handler. A click routes the item's jump link through Router, then records an
 * analytics click event tagged with the tile's index. Calling bindData again rebinds a reused
 * tile, replacing the click listener and resetting the badge's visibility.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.HomeModuleListBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * <p>
 * description :常用工具添加view
 */
public class HomeToolItem extends FrameLayout {
    private final ImageView mIvTools;
    private ImageView mIvToolsMark;

    public HomeToolItem(Context context) {
        this(context, null);
    }

    public HomeToolItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes this FrameLayout the parent of the inflated content, so the
        // findViewById calls here and in bindData search it.
        LayoutInflater.from(context).inflate(R.layout.home_fragment_tools_item, this, true);
        mIvTools = findViewById(R.id.iv_tools);
        mIvToolsMark = findViewById(R.id.iv_tools_mark);
    }

    public void bindData(HomeModuleListBean.ToolItem toolItem, int i) {
        ILFactory.getLoader().loadNet(mIvTools, toolItem.getImgUrl());
        // The badge is hidden explicitly when there is no corner image, so a rebound tile does not
        // keep a badge from an earlier bind.
        if (ObjectUtils.isNotEmpty(toolItem.getCornImg())) {
            mIvToolsMark.setVisibility(VISIBLE);
            ILFactory.getLoader().loadNet(mIvToolsMark, toolItem.getCornImg());
        } else {
            mIvToolsMark.setVisibility(GONE);
        }
        TextView tvTitle = findViewById(R.id.tv_tools_title);
        tvTitle.setText(toolItem.getToolName());
        setOnClickListener(view -> {
            String title = "";
            VdsAgent.lambdaOnClick(view);
            String jumpLink = toolItem.getJumpLink();
            // The "title" query parameter is read only for the analytics event; a parse failure or
            // a missing parameter leaves it empty, and the jump still runs. For example, a link
            // ending in ?title=Notes logs title "Notes".
            try {
                Uri uri = Uri.parse(jumpLink);
                title = uri.getQueryParameter("title");
                if (title == null) {
                    title = "";
                }
            } catch (Exception ignored) {
            }
            Router.executorProtocol(jumpLink);
            // The event name embeds the index, e.g. i = 2 gives "b-clientapp-index.ad_position.2".
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.ad_position.%d", i), "examId", CommunicationSp.getExamId()
                    , "actionUrl", toolItem.getJumpLink(), "title", title, "positionName", toolItem.getToolName());
        });
    }
}
