package com.allenex.lib.analytics.constants;

/**
 * 埋点常量类
 */
public interface TrackConstants {


    //模块 类型
    int index_model_list_type_info = 0;//资讯模块
    /**
     * These type values start at 0 for info; modelLevel uses its own numbering, where 0 is the
     * bottom bar.
     */
    int index_model_list_type_knowledge = 1;//知识模块
    int index_model_list_type_teacher = 2;//老师模块
    int index_model_list_type_public_class = 3;//公开课
    int index_model_list_type_live = 4;//直播模块
    int index_model_list_type_ad = 5;//广告模块


    //列表 来源
    int listFromTeacher = 1;//老师列表
    /**
     * List sources start at 1, not 0.
     */
    int listFromPublick = 2;//公开课列表



    //错误上传  Code

    //网络类错误（10***）
    String ERROR_CODE_NETWORK_TIMEOUT = "10001";//	请求超时
    /**
     * The leading digits give the group: 10 network, 20 play, 21 file, 30 and 31 app.
     */
    String ERROR_CODE_NETWORK_NDS = "10002";//	域名解析失败
    String ERROR_CODE_NETWORK_SSL = "10003";//	ssl错误


    //播放类错误（20***）
    String ERROR_CODE_PLAY_M3U8_HASH = "20001";//	错误的m3u8 hash
    /**
     * Play and download codes share their last digits: 001 is m3u8 hash, 002 is ts size, 003 is
     * lectureId.
     */
    String ERROR_CODE_PLAY_TS_SIZE = "20002";//	错误的ts size
    String ERROR_CODE_PLAY_LECTURE_ID = "20003";//	错误的lectureId

    //文件类错误（21***）
    String ERROR_CODE_DOWNLOAD_M3U8_HASH = "21001";//	错误的m3u8 hash
    String ERROR_CODE_DOWNLOAD_TS_SIZE = "21002";//	错误的ts size
    String ERROR_CODE_DOWNLOAD_LECTURE_ID = "21003";//	错误的lectureId
    /**
     * Download parse failure has no play counterpart, so 21004 stays unpaired.
     */
    String ERROR_CODE_DOWNLOAD_M3U8_PARSE = "21004";//	解析m3u8文件失败
    String ERROR_CODE_FILE_DATA_UNKNOWN = "20999";//	文件未知错误

    //APP功能性错误（30***）
    String ERROR_CODE_APP_PLAY_FILE = "30001";//	播放读取离线文件失败
    String ERROR_CODE_APP_PLAY_DISK = "30002";//	播放离线文件磁盘空间读取出错
    /**
     * Download-side app errors use 31xxx, while play-side app errors use 30xxx.
     */
    String ERROR_CODE_APP_DOWNLOAD_HANDOUT_PARSE = "31001";//	讲义解析异常
    String ERROR_CODE_APP_DOWNLOAD_DISK = "31002";//	下载磁盘空间读取出错
    /**
     * Codes ending in 999 are the catch-all for unknown errors in a group.
     */
    String ERROR_CODE_APP_UNKNOWN = "30999";//	APP未知错误
    /**
     * The 3000x codes are not declared in order, so check every existing value before adding one.
     */
    String ERROR_CODE_EXO_UNEXPECTED_ERROR = "30008";  // exo 播放器错误
    String ERROR_CODE_EXO_RENDERER_ERROR = "30009";//    exo视频渲染错误
    String ERROR_CORE_EXO_SOURCE_ERROR = "30007";   //exo 视频源解析错误
    String ERROR_CODE_IJK_PLAYER_ERROR = "30010";//ijkplayer 播放器错误
    String ERROR_CODE_TENCNET_ERROR = "30011";//直播腾讯云 错误
    String ERROR_LIVE_TENCNET_ERROR = "30012";//直播腾讯云 错误


    //错误类型 --1播放

    String ERROR_TYPE_PLAY = "1";
    //下载
    String ERROR_TYPE_DOWNLOAD = "2";
    //接口API错误
    String ERROR_TYPE_API = "3";


    //业务属性  考试ID
    String examId = "examId";
    //题目ID
    String questionId = "questionId";
    //讲义ID
    String paperId = "paperId";
    //讲义名称
    String paperName = "paperName";
    //讲义类型
    String paperType = "paperType";
    //视频类型 课程录播=1、直播=2、公开课录播=3、直播回放=4、主题录播=5、主题直播=6、讲座录播=7
    String videoType = "videoType";
    //	文章类型 公告=0，文章=1，热点=2，解析=3，真题=4，解析视频=5
    String articleType = "articleType";
    //  商品id goodsId
    String goodsId = "goodsId";
    //  商品类型
    String shopType = "shopType";
    // 学习工具类型
    String itemType = "itemType";
    //选择类别 choicetypeId
    String choicetypeId = "choicetypeId";
    //选择类别 type
    String type = "type";
    //选择类别的名称
    String choicetypeName = "choicetypeName";
    //视频ID
    String videoId = "videoId";
    //知识id
    String seasonId = "seasonId";
    //圈子id
    String circleId = "circleId";
    //动态id
    String dynamicId = "dynamicId";
    //课程Id
    String courseId = "courseId";
    //章节Id
    String chapterId = "chapterId";
    //大纲Id
    String lectureId = "lectureId";
    //会员Id
    String memberId = "memberId";
    //直播Id
    String liveId = "liveId";
    //频道Id
    String channelId = "channelId";
    //社群名称
    String communityName = "communityName";
    //接口URL
    String actionUrl = "actionUrl";
    //信息id
    String infoId = "infoId";
    //一级类目id；
    String infoId1 = "infoId1";
    //二级类目id；
    String infoId2 = "infoId2";
    //精品免费和付费
    String freeType = "freeType";
    //信息标题
    String title = "title";
    //书籍
    String bookId = "bookId";
    // 话题
    String topicId = "topicId";
    // 答疑ID（提问id或回答id） ;
    String qaId = "qaId";
    // 是否置顶（0-未知，其他根据接口返回调整）
    String topFlag = "topFlag";
    //模块名称——绑定窗口操作主模块
    String modelType = "modelType";
    //广告位置信息：首页navigation第几个位置，submodule第几个位置;
    String modelIndex = "modelIndex";
    //模块等级 0：底部，1：资讯，2：知识，3：老师：4：公开课，5直播，6广告
    String modelLevel = "modelLevel";

    /**
     * Keys for the first and second module levels, alongside modelLevel.
     */
    String modelLevel1 = "modelLevel1";
    String modelLevel2 = "modelLevel2";
    //类目名称
    String name = "name";
    // 公开课里面才有，所属老师id
    String teacherId = "teacherId";
    // 载体名称：如知识的分类类目，公开课的分类类目，直播的分类类目, 广告运营位名称
    String positionName = "positionName";

    /**
     * The string value, not the constant name, is the attribute key, so the lowercase underscore
     * form must stay.
     */
    String qr_type = "qr_type";
    String qr_code = "qr_code";

    /**
     * Unlike the keys above, these three hold Chinese action labels for un-collect, collect and
     * share.
     */
    String cancel_collect = "取消收藏", collect = "收藏", share = "分享";
}
