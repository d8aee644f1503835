/*
 * Base adapter for a common navigator: subclasses supply the titles and count, while getIndicator
 * returns a new CommonLinePagerIndicator on each call.
 */
package com.allenex.lib.view.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public abstract class AbsSimpleNavigatorAdapter extends CommonNavigatorAdapter {


    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new CommonLinePagerIndicator(context);
    }
}
