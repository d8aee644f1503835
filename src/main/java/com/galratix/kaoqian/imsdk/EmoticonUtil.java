package com.galratix.kaoqian.imsdk;

/**
 * The chat emoticons: the text each one is sent as, and its picture at the same index.
 */
public class EmoticonUtil {

    public static final String[] emoticonData = {"[鲜花]", "[咖啡]", "[666]", "[糖果]", "[飞机]", "[点赞]", "[爱你]", "[爱心]"};

    public static final int[] emj = {R.mipmap.live_gift_flower, R.mipmap.live_gift_coffee, R.mipmap.live_gift_666,
            R.mipmap.live_gift_sugar, R.mipmap.live_gift_plane, R.mipmap.live_gift_like, R.mipmap.live_gift_loveu,
            R.mipmap.live_gift_heart};
}
