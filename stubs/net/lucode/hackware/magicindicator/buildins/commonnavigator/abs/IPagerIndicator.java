// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
// Written from this app's callers: only the members they use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark drawn for the selected tab. CommonNavigator hands it the tab positions after each layout
 * and then the pager's page events.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
