/*
 * Converts one server module into the list items the home page shows, choosing the item class by
 * moduleType and parsing the module's list string with fastjson. Every item produced gets its
 * source module through setShowModule, so it keeps a link back to that module. Some types yield a
 * single wrapper holding all parsed entries, while others yield each entry as its own item.
 * Unknown types, and empty lists for the wrapper types, return an empty list, so the module adds
 * nothing. The presenter calls getModule once per module and concatenates the results.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.alibaba.fastjson.JSONArray;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.bean.IShowModuleView;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkBean;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkIndexBean;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShoppingHomeModuleFactory {

    /**
     * Callers should not add to the result: Arrays.asList gives a fixed-size list and the empty
     * default is immutable.
     */
    public static List<? extends IShowModuleView> getModule(CourseNativeBean.ModuleItemBean bean) {
        int moduleType = bean.getModuleType();
        String list = bean.getList();
        switch (moduleType) {
            // Each parsed title becomes its own item, and the parsed list itself is returned.
            case 0:
                List<CourseNativeBean.ModuleTitle> moduleTitles = JSONArray.parseArray(list, CourseNativeBean.ModuleTitle.class);
                for (CourseNativeBean.ModuleTitle title : moduleTitles) {
                    title.setShowModule(bean);
                }
                return moduleTitles;
            // Types 1 and 10 share one handling: all image links go into a single
            // ModuleImageJumpLink, so the module contributes exactly one item.
            case 1:
            case 10:
                List<ImageJumpLinkBean> imageJumpLinkBeans = JSONArray.parseArray(list, ImageJumpLinkBean.class);
                if (ObjectUtils.isEmpty(imageJumpLinkBeans)) return getDefModule();

                for (ImageJumpLinkBean imageJumpLinkBean : imageJumpLinkBeans) {
                    imageJumpLinkBean.setShowModule(bean);
                }

                CourseNativeBean.ModuleImageJumpLink moduleImageJumpLink = new CourseNativeBean.ModuleImageJumpLink();
                moduleImageJumpLink.setShowModule(bean);
                moduleImageJumpLink.setList(imageJumpLinkBeans);
                return Arrays.asList(moduleImageJumpLink);

            // These six types emit every entry as its own item, each tagged with its zero-based
            // position. For example, three entries get indexes 0, 1 and 2.
            case 4:
            case 6:
            case 8:
            case 9:
            case 11:
            case 12:
                List<ImageJumpLinkIndexBean> imageJumpLinkIndexBeans = JSONArray.parseArray(list, ImageJumpLinkIndexBean.class);
                for (int i = 0; i < imageJumpLinkIndexBeans.size(); i++) {
                    ImageJumpLinkIndexBean imageJumpLinkIndexBean = imageJumpLinkIndexBeans.get(i);
                    imageJumpLinkIndexBean.setShowModule(bean);
                    imageJumpLinkIndexBean.setIndex(i);
                }
                return imageJumpLinkIndexBeans;
            case 2:
                List<CourseNativeBean.ModuleIconItem> moduleIconItems = JSONArray.parseArray(list, CourseNativeBean.ModuleIconItem.class);
                if (ObjectUtils.isEmpty(moduleIconItems)) return getDefModule();

                for (CourseNativeBean.ModuleIconItem moduleIconItem : moduleIconItems) {
                    moduleIconItem.setShowModule(bean);
                }
                // The wrapper's moduleType is then replaced according to the icon count. One, two
                // and three icons give -21, -22 and -23, and four or more give -24, so five icons
                // give -24. An empty list never reaches this point because it returned above.
                CourseNativeBean.ModuleIcon moduleIcon = new CourseNativeBean.ModuleIcon();
                moduleIcon.setShowModule(bean);
                moduleIcon.setList(moduleIconItems);
                //按图标数量修改类型
                if (moduleIconItems.size()==1){
                    moduleIcon.setModuleType(-21);
                }else if (moduleIconItems.size()==2){
                    moduleIcon.setModuleType(-22);
                }else if (moduleIconItems.size()==3){
                    moduleIcon.setModuleType(-23);
                }else {
                    moduleIcon.setModuleType(-24);
                }
                return Arrays.asList(moduleIcon);
            // Types 3, 5 and 7 follow the same wrapper pattern as 1 and 10. Coupons, free videos
            // and teachers each collapse into one item, and an empty parse yields no items.
            case 3:
                List<CourseNativeBean.ModuleCouponItem> moduleCouponItems = JSONArray.parseArray(list, CourseNativeBean.ModuleCouponItem.class);
                if (ObjectUtils.isEmpty(moduleCouponItems)) return getDefModule();

                for (CourseNativeBean.ModuleCouponItem moduleCouponItem : moduleCouponItems) {
                    moduleCouponItem.setShowModule(bean);
                }
                CourseNativeBean.ModuleCoupon moduleCoupon = new CourseNativeBean.ModuleCoupon();
                moduleCoupon.setShowModule(bean);
                moduleCoupon.setList(moduleCouponItems);
                return Arrays.asList(moduleCoupon);
            case 5:
                List<CourseNativeBean.ModuleFreeVideoItem> moduleFreeVideoItems = JSONArray.parseArray(list, CourseNativeBean.ModuleFreeVideoItem.class);
                if (ObjectUtils.isEmpty(moduleFreeVideoItems)) return getDefModule();

                for (CourseNativeBean.ModuleFreeVideoItem moduleFreeVideoItem : moduleFreeVideoItems) {
                    moduleFreeVideoItem.setShowModule(bean);
                }
                CourseNativeBean.ModuleFreeVideo moduleFreeVideo = new CourseNativeBean.ModuleFreeVideo();
                moduleFreeVideo.setShowModule(bean);
                moduleFreeVideo.setList(moduleFreeVideoItems);
                return Arrays.asList(moduleFreeVideo);

            case 7:
                List<CourseNativeBean.ModuleTeacherItem> moduleTeacherItems = JSONArray.parseArray(list, CourseNativeBean.ModuleTeacherItem.class);
                if (ObjectUtils.isEmpty(moduleTeacherItems)) return getDefModule();
                for (CourseNativeBean.ModuleTeacherItem moduleTeacherItem : moduleTeacherItems) {
                    moduleTeacherItem.setShowModule(bean);
                }
                CourseNativeBean.ModuleTeacher moduleTeacher = new CourseNativeBean.ModuleTeacher();
                moduleTeacher.setShowModule(bean);
                moduleTeacher.setList(moduleTeacherItems);
                return Arrays.asList(moduleTeacher);
            // Any type not listed above, such as 13, produces no items.
            default:
                return getDefModule();
        }
    }

    /**
     * Shared empty result; Collections.emptyList is immutable and holds no elements.
     */
    private static List<? extends IShowModuleView> getDefModule() {
        return Collections.emptyList();
    }
}
