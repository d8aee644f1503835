// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry here serves: no share or
// sign-in service can be reached from here. Written from this app's callers: only the members they use.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * A share / sign-in platform. No platform's client app is installed here, so isClientValid() is
 * false, and share() and showUser() report onError (on the main thread) with the platform's
 * "client not installed" exception; nothing is sent anywhere.
 */
public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_APPS = 7;
    public static final int SHARE_FILE = 8;
    public static final int SHARE_EMOJI = 9;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private ShareParams lastShareParams;

    public abstract String getName();

    /** The exception reported when this platform's client app is missing. */
    protected abstract Throwable clientNotExist();

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return getDb().getUserId() != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Whether to sign in through the client app (false) or a web page only (true). */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /** Signs in and fetches the user's profile (null: the signed-in user). */
    public void showUser(String account) {
        report(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        report(ACTION_SHARE);
    }

    private void report(final int action) {
        final PlatformActionListener l = listener;
        final Throwable error = clientNotExist();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, action, error);
                }
            }
        });
    }

    /** What to share: text, links, images, media, files and platform-specific fields. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imagePath;
        private String imageUrl;
        private Bitmap imageData;
        private String[] imageArray;
        private String musicUrl;
        private String filePath;
        private String extInfo;
        private String site;
        private String siteUrl;
        private String wxUserName;
        private String wxPath;
        private String lcObjectType;
        private String lcCreateAt;
        private String lcDisplayName;
        private String lcUrl;
        private String lcSummary;
        private JSONObject lcImage;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setLcObjectType(String lcObjectType) {
            this.lcObjectType = lcObjectType;
        }

        public void setLcCreateAt(String lcCreateAt) {
            this.lcCreateAt = lcCreateAt;
        }

        public void setLcDisplayName(String lcDisplayName) {
            this.lcDisplayName = lcDisplayName;
        }

        public void setLcUrl(String lcUrl) {
            this.lcUrl = lcUrl;
        }

        public void setLcSummary(String lcSummary) {
            this.lcSummary = lcSummary;
        }

        public void setLcImage(JSONObject lcImage) {
            this.lcImage = lcImage;
        }
    }
}
