/*
 * Callbacks the avatar and nickname presenter drives: permission codes tagged "head" or "name",
 * the current profile with a first-time flag, uploaded image paths, a random nickname, and save
 * success.
 */
package com.allenex.kaoqian.module.user.usercomplete;

import com.allenex.kaoqian.module.user.usercomplete.bean.CompleteUserInfoBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.PhotoPathBean;
import com.allenex.lib.base.mvp.IView;

public interface CompleteUserInfoView extends IView {
    void judgeAvatarOrNickName(int code,String type);
    void getHeadImgAndNickName(CompleteUserInfoBean completeUserInfoBean,boolean isFirst);
    void postHeadImg(PhotoPathBean photoPathBean);
    void getRandomNickName(String string);
    void updateSuccess();

}
