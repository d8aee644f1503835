/*
 * ARouter contract for sharing a title, description, link and image to one of five platforms, with
 * Callback reporting completion, error or cancel along with the platform and an int action code.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface ShareProvider extends IProvider {

    enum Platform {
        QQ("QQ"), Q_ZONE("QZone"), WECHAT("Wechat"), WECHAT_MOMENTS("WechatMoments"), SINA_WEIBO("SinaWeibo");
        private String name;
        Platform(String name) {
            this.name = name;
        }

        /**
         * Returns the platform string, not the constant name, so Q_ZONE prints as "QZone"; these
         * strings match the StringRange list on SharePlatform.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    interface Callback {

        void onComplete(Platform platform, int action, HashMap<String, Object> res);

        void onError(Platform platform, int action, Throwable t);

        void onCancel(Platform platform, int action);

    }

    void share(Platform platform, String title, String desc, String url, String imageUrl, Callback callback);

    void submitPolicyGrantResult(boolean val);
}
