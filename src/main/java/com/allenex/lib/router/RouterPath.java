/*
 * Defines the string keys the app uses to name its pages and services, grouped by feature into
 * static nested classes. Most keys are a group's private PREFIX, such as "/shop/", joined with a
 * page name, so keys in one group share their first path segment. Some keys are written as whole
 * literals instead and ignore their group's PREFIX. Every value is a compile-time constant, so the
 * compiler copies it into each class that reads it, and a changed value reaches a caller only once
 * that caller is recompiled. No state is held and there is no call order.
 */
package com.allenex.lib.router;

/**
 * Holds only static constants. The private constructor below stops anyone outside from creating a
 * RouterPath.
 */
public class RouterPath {

    /**
     * Scheme part of URL_APP. URL_APP is built from this constant when compiled, so editing it
     * changes that value as well.
     */
    public static final String URL_APP_PROTOCOL = "cloudclass";
    public static final String URL_APP_HOSTNAME = "app.allenex.com";
    /**
     * Joins the protocol, the literal "://" and the hostname, with no trailing slash. A path
     * starting with "/", such as URL_APP_PROVIDER, can be appended directly to form a full
     * address.
     */
    public static final String URL_APP = URL_APP_PROTOCOL + "://" + URL_APP_HOSTNAME;

    /**
     * Written as a single literal rather than as a group PREFIX plus a name. Its first segment,
     * "app", is not used by any nested group.
     */
    public static final String URL_APP_PROVIDER = "/app/provider";

    /**
     * This key and the next both write the "/router/" segment into their own literal. Renaming
     * that segment means editing both lines.
     */
    public static final String URL_APP_DEGRADE = "/router/degrade";
    public static final String URL_APP_PATH_REPLACE = "/router/path_replace";

    /**
     * A private constructor of a nested class is still reachable from the enclosing class body,
     * but code outside RouterPath cannot call any of these private constructors.
     */
    private RouterPath() {
        // 防止被实例化
    }

    /**
     * 公共组件模块
     * 所有url包含"/common"的都在其中
     */
    public static class Common {

        /**
         * The trailing slash separates the group from the page name. Without it,
         * "launch_other_app" would become "/commonlaunch_other_app" instead of
         * "/common/launch_other_app".
         */
        private static final String PREFIX = "/common/";

        /**
         * 启动第三方App，参数：通过this.getString来获取
         */
        public static final String URL_LAUNCH_OTHER = PREFIX + "launch_other_app";

        /**
         * 启动第三方微信小程序，参数：通过this.getString来获取
         */
        public static final String URL_WX_PROGRAM = PREFIX + "launch_wx_program";

    }

    /**
     * 会员模块
     * 所有url包含"/vip"的都在其中
     */
    public static class Vip {

        /**
         * Joined with "vip_provider", it gives the only key in this group, "/vip/vip_provider".
         */
        private static final String PREFIX = "/vip/";

        /**
         * 会员模块服务
         */
        public static final String URL_VIP_PROVIDER = PREFIX + "vip_provider";
    }

    /**
     * 易课堂模块
     * 所有url包含"/easy_learn"的都在其中
     */
    public static class EasyLearn {

        /**
         * Used by every EasyLearn key except the one in MusicPlayer, which declares its own
         * PREFIX. For example, "home_fragment" becomes "/easy_learn/home_fragment". That key
         * differs from the Course, Shop and Home home_fragment keys only in this prefix.
         */
        private static final String PREFIX = "/easy_learn/";

        /**
         * 易课堂首页界面
         */
        public static final String URL_EASY_LEARN_HOME_FRAGMENT = PREFIX + "home_fragment";

        /**
         * 易课堂模块服务
         */
        public static final String URL_EASY_LEARN_MAIN_PROVIDER = PREFIX + "main_provider";

        /**
         * 章节列表
         */
        public static final String URL_EASY_LEARN_CLASS_SCHEDULE = PREFIX + "class_schedule";

        /**
         * 学习进度
         */
        public static final String URL_EASY_LEARN_SETTING_PROGRESS = PREFIX + "setting_progress";

        /**
         * 更换专业
         */
        public static final String URL_EASY_LEARN_SETTING_SUBJECT = PREFIX + "setting_subject";

        /**
         * 老师设置
         */
        public static final String URL_EASY_LEARN_SETTING_TEACHER = PREFIX + "setting_teacher";

        /**
         * 学习时间设置
         */
        public static final String URL_EASY_LEARN_SETTING_TIME = PREFIX + "setting_time";

        /**
         * 学习计划设置
         */
        public static final String URL_EASY_LEARN_SETTING_PLAN = PREFIX + "setting_plan";

        /**
         * 班级设置
         */
        public static final String URL_EASY_LEARN_SETTING_CLASS = PREFIX + "setting_class";

        /**
         * 学习缓存下载
         */
        public static final String URL_EASY_LEARN_SETTING_CACHE = PREFIX + "setting_cache";

        /**
         * 任务通知
         */
        public static final String URL_EASY_LEARN_TASK_SINGLE = PREFIX + "task_notice";

        /**
         * 学习过程
         */
        public static final String URL_EASY_LEARN_PLAY_ACTIVITY = PREFIX + "easy_learn_play";

        /**
         * 讲义缓存
         */
        public static final String URL_EASY_LEARN_LECTURE_DOWNLOAD = PREFIX + "easy_learn_lecture_download";

        /**
         * 目录
         */
        public static final String URL_EASY_LEARN_CLASS_DETAIL = PREFIX + "class_detail";

        /**
         * 听课记录
         */
        public static final String URL_EASY_LEARN_LISTEN_RECORD = PREFIX + "listen_record";

        /**
         * 学习方式设置
         */
        public static final String URL_EASY_LEARN_SETTING_METHOD = PREFIX + "setting_method";

        /**
         * 知识点列表
         */
        public static final String URL_EASY_LEARN_SETTINGS_KNOWLEDGE_LIST = PREFIX + "settings_knowledge_list";

        /**
         * 知识卡片
         */
        public static final String URL_EASY_LEARN_KNOWLEDGE_CARD = PREFIX + "knowledge_card";
        /**
         * Resolves to "/easy_learn/knowledge_card_pattern_setting". Its page name starts with the
         * whole of "knowledge_card", so the two keys differ only in the suffix.
         */
        public static final String URL_EASY_LEARN_KNOWLEDGE_CARD_PATTERN_SETTING = PREFIX + "knowledge_card_pattern_setting";
        /**
         * Resolves to "/easy_learn/knowledge_card_notes", the third key whose page name begins
         * with "knowledge_card".
         */
        public static final String URL_EASY_LEARN_KNOWLEDGE_DETAIL_NOTE = PREFIX + "knowledge_card_notes";

        /**
         * 考试主页面
         */
        public static final String URL_EASY_LEARN_EXAM_HOME = PREFIX + "exam_home";

        /**
         * 考试选项页面AI模式
         */
        public static final String URL_EASY_LEARN_EXAM_AI_HOME = PREFIX + "exam_ai_home";
        /**
         * 考试试卷列表页面
         */
        public static final String URL_EASY_LEARN_EXAM_PAPER_LIST = PREFIX + "exam_paper_list";

        /**
         * 考试记录页面
         */
        public static final String URL_EASY_LEARN_EXAM_RECORD_LIST = PREFIX + "exam_record_list";


        /**
         * 错题重练
         */
        public static final String URL_EASY_LEARN_EXAM_WRONG_QUESTION_PRACTICE = PREFIX + "exam_wrong_question_practice";

        /**
         * 考试试卷报告 传统模式
         */
        public static final String URL_EASY_LEARN_EXAM_REPORT = PREFIX + "exam_paper_report";


        /**
         * ai对话界面
         */
        public static final String URL_EASY_LEARN_AI_DIALOGUE = PREFIX + "ai_dialogue";

        /**
         * 启动AI模式入口界面
         */
        public static final String URL_EASY_LEARN_ACTIVE_AI = PREFIX + "active_ai";
        /**
         * 启动AI模式成功界面
         */
        public static final String URL_EASY_LEARN_ACTIVE_SUCCESS = PREFIX + "active_success";
        /**
         * 启动AI模式欢迎界面
         */
        public static final String URL_EASY_LEARN_ACTIVE_WELCOME = PREFIX + "active_welcome";

        /**
         * 进入易学套餐商品列表页
         */
        public static final String URL_EASY_LEARN_SHOPPING_LIST = PREFIX + "shop_home";


        /**
         * 分享界面
         */
        public static final String URL_EASY_LEARN_SHARE_PLAY = PREFIX + "easy_share_play";

        /**
         * 兑换记录页面
         */
        public static final String URL_EASY_EXCHANGE_RECORDS = PREFIX + "exchange_records";

        /**
         * 营销消息详情界面
         */
        public static final String URL_EASY_LEARN_MARKETING_MESSAGE = PREFIX + "marketing_message_detail";
        
        /**
         * 查询列表
         */
        public static final String URL_EASY_LEARN_QUERY_LIST = PREFIX + "query";

        /**
         * EasyLearn音乐播放器模块
         */
        public static class MusicPlayer {
            /**
             * Shadows EasyLearn.PREFIX inside this nested class, so the key below is
             * "/easy_learn_music_player/musicplayer_provider". If this line were removed, that key
             * would resolve against the outer "/easy_learn/" prefix and change without any compile
             * error.
             */
            private static final String PREFIX = "/easy_learn_music_player/";
            /**
             * 易学音频播放器模块服务
             */
            public static final String URL_EASY_LEARN_LISTEN_RECORD_PLAY_PROVIDER = PREFIX + "musicplayer_provider";
        }
    }

    /**
     * 图书助手模块
     * 所有url包含"/bookHelper"的都在其中
     */
    public static class BookAssistant {

        /**
         * Page names here mix camelCase and snake_case. Java string comparison is case-sensitive,
         * so "BookChapterList" and "bookchapterlist" would be different keys.
         */
        private static final String PREFIX = "/bookHelper/";

        /**
         * Resolves to "/bookHelper/answer".
         */
        public static final String BOOK_ASSISTANT_ANSWER = PREFIX + "answer";
        /**
         * Resolves to "/bookHelper/BookChapterList", keeping the capital first letter of the page
         * name.
         */
        public static final String BOOK_ASSISTANT_CHAPTER_LIST = PREFIX + "BookChapterList";
        /**
         * Resolves to "/bookHelper/homePage". The page name is "homePage", not "main".
         */
        public static final String BOOK_ASSISTANT_MAIN = PREFIX + "homePage";
        public static final String BOOK_ASSISTANT_PROVIDER = PREFIX + "assistant_provider";
        public static final String BOOK_COURSE_LIST = PREFIX + "bookCourseList";
        public static final String BOOK_PAPER_LIST = PREFIX + "bookPaperList";
        public static final String BOOK_PAPER_TYPE = PREFIX + "bookPaperTypeList";
        /**
         * ERROR_BOOK resolves to "/bookHelper/wrongCollectList".
         */
        public static final String ERROR_BOOK = PREFIX + "wrongCollectList";
        public static final String EXERCISE_ANALYSIS = PREFIX + "exercise_analysis";
        public static final String EXERCISE_HOME = PREFIX + "exercise_home";
        /**
         * Resolves to "/bookHelper/takePicture".
         */
        public static final String TAKE_POHOT = PREFIX + "takePicture";
        /**
         * TEACHER_DEMAND resolves to "/bookHelper/problemExplainList".
         */
        public static final String TEACHER_DEMAND = PREFIX + "problemExplainList";
    }

    /**
     * 播放器模块
     * 所有url包含"/player"的都在其中
     */
    public static class Player {

        /**
         * URL_COURSE_PROVIDER below also uses this prefix, giving "/player/course_provider". That
         * key does not start with "/course/" like the Course group's keys.
         */
        private static final String PREFIX = "/player/";

        /**
         * 音频播放器模块服务
         */
        public static final String URL_PLAYER_PROVIDER = PREFIX + "player_provider";

        /**
         * 课程服务
         */
        public static final String URL_COURSE_PROVIDER = PREFIX + "course_provider";
    }

    /**
     * 咨询模块
     * 所有url包含"/inquiry"的都在其中
     */
    public static class Inquiry {

        /**
         * Gives "/inquiry/service_provider" and "/inquiry/service_group".
         */
        private static final String PREFIX = "/inquiry/";

        /**
         * 免费咨询模块服务
         */
        public static final String URL_INQUIRY_SERVICE_PROVIDER = PREFIX + "service_provider";

        /**
         * 获取客服组信息
         */
        public static final String URL_INQUIRY_SERVICE_GROUP = PREFIX + "service_group";
    }

    /**
     * 下载模块
     * 所有url包含"/cache" "/download"的都在其中
     */
    public static class Download {

        /**
         * Second prefix of this class. It is used only by URL_DOWNLOAD_DOCUMENTATION, giving
         * "/cache/documentation". URL_DOWNLOAD_PROVIDER uses neither prefix; its literal is
         * "/_download_/download_provider".
         */
        private static final String _PREFIX_ = "/cache/";
        /**
         * Used by the three video keys, for example "/download/downloading" and "/download/mine".
         */
        private static final String PREFIX = "/download/";

        /**
         * 正在缓存视频
         */
        public static final String URL_DOWNLOAD_DOWNLOADING = PREFIX + "downloading";

        /**
         * 已缓存视频
         */
        public static final String URL_DOWNLOAD_MINE = PREFIX + "mine";

        /**
         * 缓存视频
         */
        public static final String URL_DOWNLOAD_MORE = PREFIX + "more";

        /**
         * 缓存文档
         */
        public static final String URL_DOWNLOAD_DOCUMENTATION = _PREFIX_ + "documentation";

        /**
         * 下载模块服务
         */
        public static final String URL_DOWNLOAD_PROVIDER = "/_download_/download_provider";

        /**
         * Code outside RouterPath cannot create Download objects; its fields are read statically.
         */
        private Download() {
        }
    }

    /**
     * 迁移模块
     * 所有url包含"/migration"的都在其中
     */
    public static class Migration {

        /**
         * Gives the group's only key, "/migration/migration_provider".
         */
        private static final String PREFIX = "/migration/";

        /**
         * 账号迁移模块服务
         */
        public static final String URL_MIGRATION_PROVIDER = PREFIX + "migration_provider";

        /**
         * Private constructor, as in the other groups.
         */
        private Migration() {
        }
    }

    /**
     * 笔记模块
     * 所有url包含"/note"的都在其中
     */
    public static class Note {

        /**
         * Gives "/note/note_list", "/note/note_detail" and "/note/note_add". The Ebook group keeps
         * its own note keys under "/ebook/".
         */
        private static final String PREFIX = "/note/";

        /**
         * 笔记列表
         */
        public static final String URL_NOTE_LIST = PREFIX + "note_list";

        /**
         * 笔记详情
         */
        public static final String URL_NOTE_DETAIL = PREFIX + "note_detail";

        /**
         * 添加笔记
         */
        public static final String URL_NOTE_ADD = PREFIX + "note_add";
    }

    /**
     * 圈子模块
     * 所有url包含"/circle"的都在其中
     */
    public static class Community {

        /**
         * The segment is "circle", so keys look like "/circle/personalHomePage" or
         * "/circle/topic_detail". Page names mix camelCase and snake_case.
         */
        private static final String PREFIX = "/circle/";

        /**
         * 个人主页
         */
        public static final String URL_COMMUNITY_PERSONAL_PAGE = PREFIX + "personalHomePage";

        /**
         * 话题详情
         */
        public static final String URL_COMMUNITY_TOPIC_DETAIL = PREFIX + "topic_detail";

        /**
         * 话题发布
         */
        public static final String URL_COMMUNITY_TOPIC_RELEASE = PREFIX + "topic_release";

        /**
         * 我的关注
         */
        public static final String URL_COMMUNITY_MY_FOLLOW = PREFIX + "my_follow";

        /**
         * 老师动态列表
         */
        public static final String URL_COMMUNITY_TEACHER_DYNAMIC_LIST = PREFIX + "teacher_dynamic_list";

        /**
         * 动态列表（主页）
         */
        public static final String URL_COMMUNITY_DYNAMIC_LIST = PREFIX + "dynamic_list";

        /**
         * 动态详情
         */
        public static final String URL_COMMUNITY_DYNAMIC_DETAIL = PREFIX + "dynamicDetail";

        /**
         * 他人关注
         */
        public static final String URL_COMMUNITY_OTHER_FOLLOW = PREFIX + "other_follow";

        /**
         * 消息-评论详情
         */
        public static final String URL_COMMUNITY_MESSAGE_COMMENT_DETAILS = PREFIX + "comment_details";

        /**
         * 消息-回复详情
         */
        public static final String URL_COMMUNITY_MESSAGE_REPLY_DETAILS = PREFIX + "reply_details";

        /**
         * 用户打卡
         */
        public static final String URL_COMMUNITY_PUNCH_CARD = PREFIX + "punch_card";
    }

    /**
     * 课程模块
     * 所有url包含"/course" "/coursePlay"的都在其中
     */
    public static class Course {

        /**
         * Used by most keys in this group. URL_COURSE_PLAYACTIVITY, URL_SIMPLE_PLAYER_PAGE and
         * URL_COURSE_CORRECTIONS are literals under "/coursePlay/", and URL_LEARN_RECORD is a
         * literal under "/studyRecord/". Changing PREFIX does not move these four keys.
         */
        private static final String PREFIX = "/course/";

        /**
         * 首页Home Fragment
         */
        public static final String URL_COURSE_HOME_FRAGMENT = PREFIX + "home_fragment";

        /**
         * 直播回放进入离线回放界面
         */
        public static final String URL_LIVE_REVIEW_OFFLINE_PLAY = PREFIX + "live_review_offline_play";
        /**
         * 我的课程-学习记录详情界面
         */
        public static final String URL_LEARN_HISTORY = PREFIX + "learn_history";

        /**
         * 去听课界面
         */
        public static final String URL_COURSE_CLICK_LEARN = PREFIX + "course_click_learn";

        /**
         * 播放器Fragment
         */
        public static final String URL_LAUNCHER_PLAYER_FRAGMENT = PREFIX + "launcher_player_fragment";

        /**
         * 视频播放界面
         */
        public static final String URL_COURSE_PLAYACTIVITY = "/coursePlay/playDetail";

        /**
         * 双视频播放界面
         */
        public static final String URL_SIMPLE_PLAYER_PAGE = "/coursePlay/simple_player_page";

        /**
         * 课程纠错
         */
        public static final String URL_COURSE_CORRECTIONS = "/coursePlay/course_corrections";

        /**
         * 老师详情
         */
        public static final String URL_HOME_TEACHER_DETAIL = PREFIX + "teacher_detail";

        /**
         * 公共课程详情
         */
        public static final String URL_HOME_PUBLIC_COURSE_DETAIL = PREFIX + "public_course_detail";

        /**
         * wiki类型列表页
         */
        public static final String URL_HOME_WIKI_LIST = PREFIX + "wiki_list";

        /**
         * wiki
         */
        public static final String URL_HOME_WIKI_TYPE = PREFIX + "wiki_type";

        /**
         * VmsPlay视频播放界面
         */
        public static final String URL_VMS_PLAY = PREFIX + "vms";

        /**
         * 学习记录页
         */
        public static final String URL_LEARN_RECORD = "/studyRecord/studyRecordListPage";

        /**
         * Private constructor; fields are read statically.
         */
        private Course() {
        }
    }

    /**
     * 商城服务模块
     * 所有url包含"/shop"的都在其中
     */
    public static class Shop {

        /**
         * Gives keys such as "/shop/order_confirm" for URL_SHOP_GOODS_CONFIRM.
         * URL_SHOP_GOODS_NATIVE resolves to "/shop/course_local".
         */
        private static final String PREFIX = "/shop/";

        /**
         * 商品详情
         */
        public static final String URL_SHOP_GOODS_DETAIL = PREFIX + "goods_detail";

        /**
         * 确认订单
         */
        public static final String URL_SHOP_GOODS_CONFIRM = PREFIX + "order_confirm";

        /**
         * 订单详情
         */
        public static final String URL_SHOP_ORDER_DETAIL = PREFIX + "order_detail";

        /**
         * 订单列表
         */
        public static final String URL_SHOP_ORDER_LIST = PREFIX + "order_list";

        /**
         * 申请发票
         *
         */
        public static final String URL_INVOICE_APPLY = PREFIX + "invoice_apply";

        /**
         * 发票详情
         */
        public static final String URL_INVOICE_DETAILS = PREFIX + "invoice_details";

        /**
         * 本地商品 添加收货地址
         *
         */
        public static final String URL_SHOP_GOODS_NATIVE = PREFIX + "course_local";

        /**
         * 商品列表
         */
        public static final String URL_SHOP_GOODS_LIST = PREFIX + "goods_list";

        /**
         * 购物车
         *
         */
        public static final String URL_SHOP_SHOPPING_CART = PREFIX + "shopping_cart";

        /**
         * 商城首页
         *
         */
        public static final String URL_SHOP_HOME_FRAGMENT = PREFIX + "home_fragment";

        /**
         * 商城服务
         */
        public static final String URL_SHOP_PROVIDER = PREFIX + "shop_provider";

        /**
         * Private constructor; fields are read statically.
         */
        private Shop() {
        }
    }

    /**
     * 题库模块
     * 所有url包含"/exam_bank"的都在其中
     */
    public static class Exam {

        /**
         * Used by most keys here. EASY_LEARN_EXAM_PREFIX writes "/exam_bank/" again as its own
         * literal instead of building on PREFIX. The six keys built from it would keep
         * "/exam_bank/easy_learn_" even if this value changed.
         */
        private static final String PREFIX = "/exam_bank/";

        /**
         * Resolves to "/exam_bank/paperlist". The next key extends the same page name to
         * "paperlist_in_course".
         */
        public static final String PAPER_LIST = PREFIX + "paperlist";
        public static final String PAPER_LIST_IN_COURSE = PREFIX + "paperlist_in_course";
        /**
         * PAPER_DETAIL resolves to "/exam_bank/detail".
         */
        public static final String PAPER_DETAIL = PREFIX + "detail";
        public static final String PAPER_REPORT = PREFIX + "report";
        /**
         * This key and VIP_MONTH_PAPER_ANYS put "vip_month_" in front of the page names of
         * PAPER_REPORT and PAPER_ANYS. For example, "report" becomes
         * "/exam_bank/vip_month_report".
         */
        public static final String VIP_MONTH_PAPER_REPORT = PREFIX + "vip_month_report";
        /**
         * PAPER_ANYS resolves to "/exam_bank/anys".
         */
        public static final String PAPER_ANYS = PREFIX + "anys";
        public static final String VIP_MONTH_PAPER_ANYS = PREFIX + "vip_month_anys";
        public static final String EXAM_PROVIDER = PREFIX + "exam_provider";

        /**
         * These four keys share "ten_thousand_practice" and differ only by suffix. For example,
         * THOUSANDS_PRACTICE_RANK is "/exam_bank/ten_thousand_practice_rank".
         */
        public static final String THOUSANDS_PRACTICE = PREFIX + "ten_thousand_practice";
        public static final String THOUSANDS_PRACTICE_PAPER = PREFIX + "ten_thousand_practice_paper";
        public static final String THOUSANDS_PRACTICE_ANYS = PREFIX + "ten_thousand_practice_anys";
        public static final String THOUSANDS_PRACTICE_RANK = PREFIX + "ten_thousand_practice_rank";

        public static final String CHAPTER_PRACTICE = PREFIX + "chapter_practice";
        public static final String QUESTION_COLLECTION = PREFIX + "question_collection";
        public static final String RANDOM_PRACTICE = PREFIX + "random_practice";
        /**
         * SPECIAL_QUESTION_BANK_MAIN resolves to "/exam_bank/special_main".
         */
        public static final String SPECIAL_QUESTION_BANK_MAIN = PREFIX + "special_main";
        public static final String SPECIAL_CHAPTER_LIST = PREFIX + "special_chapter_list";
        public static final String SPECIAL_KNOWLEDGE = PREFIX + "special_knowledge";
        public static final String QUESTION_DETAIL = PREFIX + "question_detail";
        /**
         * SPECIAL_CHAPTER_QUESTION_DETAIL resolves to "/exam_bank/special_chapter_detail".
         */
        public static final String SPECIAL_CHAPTER_QUESTION_DETAIL = PREFIX + "special_chapter_detail";
        public static final String KNOWLEDGE_QUESTION_DETAIL = PREFIX + "knowledge_question_detail";
        public static final String SPECIAL_ANYS = PREFIX + "special_anys";
        public static final String WRONG_QUESTION_MAIN = PREFIX + "wrong_question_main";
        public static final String WRONG_QUESTION_DETAIL = PREFIX + "wrong_question_detail";
        public static final String WRONG_QUESTION_KNOWLEDGE = PREFIX + "wrong_question_knowledge";
        /**
         * Resolves to "/exam_bank/special_knowledge_question_detail". This is "special_" followed
         * by the page name of KNOWLEDGE_QUESTION_DETAIL.
         */
        public static final String SPECIAL_KNOWLEDGE_QUESTION_DETAIL = PREFIX + "special_knowledge_question_detail";


        /**
         * 日日练
         */
        public static final String DAILY_ATTEND = PREFIX + "daily_attend_";

        /**
         * 日日练解析
         */
        public static final String DAILY_ATTEND_ANYS = PREFIX + "daily_attend_anys";

        /**
         * 日日练报告
         */
        public static final String DAILY_ATTEND_REPORT = PREFIX + "daily_attend_report";

        /**
         * 日日练报告试卷详情
         */
        public static final String DAILY_PAPER_DETAIL = PREFIX + "daily_attend_paper_detail";

        /**
         * 易学刷题路由前缀
         */
        public static final String EASY_LEARN_EXAM_PREFIX = "/exam_bank/easy_learn_";

        /**
         * 答题卡页面
         */
        public static final String EASY_LEARN_EXAM_PAPER = EASY_LEARN_EXAM_PREFIX + "exam_paper";
        /**
         * 答题报告页面
         */
        public static final String EASY_LEARN_EXAM_SCORE = EASY_LEARN_EXAM_PREFIX + "exam_score";
        /**
         * 单题解析页面
         */
        public static final String EASY_LEARN_EXAM_QUESTION_DETAIL = EASY_LEARN_EXAM_PREFIX + "exam_question_detail";
        /**
         * 批改页面
         */
        public static final String EASY_LEARN_EXAM_CORRECTION = EASY_LEARN_EXAM_PREFIX + "exam_Correction";
        /**
         * 错题重练页面
         */
        public static final String EASY_LEARN_EXAM_WRONG_QUESTION = EASY_LEARN_EXAM_PREFIX + "exam_wrongQuestion";

        /**
         * 答题解析页面
         */
        public static final String EASY_LEARN_EXAM_ANYS = EASY_LEARN_EXAM_PREFIX + "exam_anys";

        /**
         * 自主专练
         */
        public static final String INDEPENDENT_EXERCISE = PREFIX + "independent_exercise";
        /**
         * 智能专练报告
         */
        public static final String SPECIAL_SMART_REPORT = PREFIX + "special_smart_report";

        /**
         * 智能专练
         */
        public static final String SPECIAL_SMART_EXAM = PREFIX + "special_smart_exam";

        /**
         * Private constructor; fields are read statically.
         */
        private Exam() {
        }
    }

    /**
     * Covers keys such as URL_HOME, which resolves to "/home/index".
     */
    public static class Home {

        /**
         * The only field named PREFIX in this file that is public. Code outside can read
         * Home.PREFIX to build further "/home/..." strings.
         */
        public static final String PREFIX = "/home/";

        /**
         * 公开课列表
         */
        public static final String URL_HOME_PUBLIC_COURSE_LIST = PREFIX + "public_course_list";

        /**
         * 选择考试
         */
        public static final String URL_HOME_SELECT_EXAM = PREFIX + "select_exam";

        /**
         * 每日一练
         */
        public static final String URL_HOME_DAILY_EXERCISE = PREFIX + "daily_exercise";

        /**
         * 行业资讯详情
         */
        public static final String URL_HOME_INFORMATION_DETAIL = PREFIX + "information_detail";

        /**
         * 老师列表
         */
        public static final String URL_HOME_TEACHER_LIST = PREFIX + "teacher_list";

        /**
         * 直播列表
         */
        public static final String URL_HOME_LIVE_LIST = PREFIX + "home_live_list";

        /**
         * 选择报班考试
         */
        public static final String URL_COURSE_SELECT_EXAM = PREFIX + "course_select_exam";

        /**
         * 直播回看全部列表
         */
        public static final String URL_HOME_LIVE_LOOK_BACK = PREFIX + "live_look_back";

        /**
         * 首页Home Fragment
         */
        public static final String URL_HOME_HOME_FRAGMENT = PREFIX + "home_fragment";

        /**
         * 销售课程Home Fragment
         */
        public static final String URL_HOME_SELL_COURSE_FRAGMENT = PREFIX + "home_sell_course_fragment";

        /**
         * 在学课程Home Fragment
         */
        public static final String URL_LEARNING_CENTER_FRAGMENT = PREFIX + "learning_center_fragment";

        /**
         * 服务模块
         */
        public static final String URL_HOME_PROVIDER = PREFIX + "home_provider";

        /**
         * 首页
         */
        public static final String URL_HOME = PREFIX + "index";
    }

    /**
     * 电子书模块
     * 所有url包含"/ebook"的都在其中
     */
    public static class Ebook {

        /**
         * Gives keys such as "/ebook/reader". URL_IMG_EBOOK_READER resolves to
         * "/ebook/imageBookReader".
         */
        private static final String PREFIX = "/ebook/";

        /**
         * 电子书阅读界面
         */
        public static final String URL_EBOOK_READER = PREFIX + "reader";

        /**
         * 电子书列表
         */
        public static final String URL_EBOOK_LIST = PREFIX + "book_list";

        /**
         * 电子书列表（隐藏）
         */
        public static final String URL_EBOOK_LIST_HIDDEN = PREFIX + "book_list_hidden";
        /**
         * 图片电子书阅读界面
         *
         */
        public static final String URL_IMG_EBOOK_READER = PREFIX+"imageBookReader";
        /**
         * 电子书笔记详情
         *
         */
        public static final String URL_NOTE_DETAIL_EBOOK = PREFIX+"ebookNoteDetail";
        /**
         * 电子书服务
         */
        public static final String URL_EBOOK_PROVIDER = PREFIX + "ebook_provider";

        /**
         * 主进程启动 Service 服务
         */
        public static final String URL_EBOOK_MAIN_PROCESS_START_LIB_SERVICE = PREFIX + "ebook_main_process_start_lib_service";
        /**
         * Resolves to "/ebook/ebook_note". This differs from URL_NOTE_DETAIL_EBOOK
         * ("/ebook/ebookNoteDetail") and from the Note group's "/note/" keys.
         */
        public static final String URL_NOTE_EBOOK = PREFIX+"ebook_note";
        /**
         * Private constructor; fields are read statically.
         */
        private Ebook() {
        }
    }

    /**
     * 扫码模块
     * 所有url包含"/scan"的都在其中
     */
    public static class Scan {

        /**
         * Gives "/scan/course_list" and "/scan/scan_qrcode".
         */
        private static final String PREFIX = "/scan/";

        /**
         * 扫码课程列表
         */
        public static final String URL_SCAN_COURSE_LIST = PREFIX + "course_list";

        /**
         * 扫描二维码
         */
        public static final String URL_SCAN_QRCODE = PREFIX + "scan_qrcode";
    }

    /**
     * Web模块
     * 所有url包含"/web"的都在其中
     */
    public static class Web {

        /**
         * URL_WEB_PAGE ("/web/web_page") and URL_WEB_PAGE_MAIN_PROCESS
         * ("/web/web_page_main_process") differ only by the "_main_process" suffix.
         */
        private static final String PREFIX = "/web/";

        /**
         * WebView 路由地址
         */
        public static final String URL_WEB_PAGE = PREFIX + "web_page";

        /**
         * Web模块服务
         */
        public static final String URL_WEB_PROVIDER = PREFIX + "web_provider";

        /**
         * 播放视频地址
         */
        public static final String URL_WEB_VIDEO_PLAY = PREFIX + "video_play";

        /**
         * 主进程启动 WebView 路由地址
         */
        public static final String URL_WEB_PAGE_MAIN_PROCESS = PREFIX + "web_page_main_process";

        /**
         * Private constructor; fields are read statically.
         */
        private Web() {
        }
    }

    /**
     * Search模块
     * 所有url包含"/search"的都在其中
     */
    public static class Search {

        /**
         * Gives the group's only key, "/search/allList".
         */
        private static final String PREFIX = "/search/";

        /**
         * 全局搜索
         */
        public static final String URL_SEARCH_SELECT = PREFIX + "allList";

        private Search() {
        }
    }

    /**
     * PDF and Office both use the page name "preview". Only their prefixes keep "/pdf/preview" and
     * "/office/preview" apart.
     */
    public static class PDF {

        /**
         * Joined with "preview", it gives "/pdf/preview".
         */
        private static final String PREFIX = "/pdf/";

        /**
         * PDF文档预览地址
         */
        public static final String URL_PDF_PREVIEW = PREFIX + "preview";

        private PDF() {
        }
    }

    /**
     * Its only key resolves to "/office/preview".
     */
    public static class Office {

        private static final String PREFIX = "/office/";

        /**
         * Office文档预览地址
         *
         */
        public static final String URL_OFFICE_PREVIEW = PREFIX + "preview";

        private Office() {
        }
    }

    /**
     * Gives "/share/share_provider" and "/share/dialog".
     */
    public static class Share {

        private static final String PREFIX = "/share/";

        /**
         * 分享服务
         */
        public static final String URL_SHARE_PROVIDER = PREFIX + "share_provider";

        /**
         * 分享弹层
         */
        public static final String URL_SHARE_DIALOG = PREFIX + "dialog";

        private Share() {
        }
    }

    /**
     * The segment is "lecture", so keys resolve to "/lecture/lecture_list" and
     * "/lecture/chapter_lecture_list".
     */
    public static class HandoutDownLoad {

        private static final String PREFIX = "/lecture/";

        /**
         * 讲义课程列表
         *
         */
        public static final String URL_HANDOUT_DOWN_COURSE_LIST = PREFIX + "lecture_list";
        /**
         * 章节讲义列表
         *
         */
        public static final String URL_HANDOUT_DOWN_CHAPTER_LECTURE = PREFIX + "chapter_lecture_list";

        private HandoutDownLoad() {
        }
    }

    /**
     * Keys resolve under "/authen/". For example, URL_AUTHEN_RECENT_DEVEICE is
     * "/authen/recentDevice" and URL_AUTHEN_RELA_NAME is "/authen/realName".
     */
    public static class Authen {

        /**
         * The DEVEICE constants are referenced as spelled.
         */
        private static final String PREFIX = "/authen/";

        /**
         * 锁定页面
         */
        public static final String URL_AUTHEN_LOCKED = PREFIX + "locked";

        /**
         * 最新一台关联设备
         */
        public static final String URL_AUTHEN_RECENT_DEVEICE = PREFIX + "recentDevice";

        /**
         * change Device
         */
        public static final String URL_AUTHEN_CHANGE_DEVEICE = PREFIX + "changeDevice";

        /**
         * 完善用户信息页面
         */
        public static final String URL_AUTHEN_COMPLETE_USER_INFORMATION = PREFIX + "complete_user_information";

        /**
         * realName
         */
        public static final String URL_AUTHEN_RELA_NAME = PREFIX + "realName";

        /**
         * authen success
         */
        public static final String URL_AUTHEN_SUCCESS = PREFIX + "success";
        /**
         * authen sdk_init
         */
        public static final String URL_AUTHEN_INIT = PREFIX + "sdk_init";

        private Authen() {
        }
    }

    /**
     * Gives keys such as "/query/query_detail" and "/query/query_homepage". EasyLearn's
     * URL_EASY_LEARN_QUERY_LIST is a separate key, "/easy_learn/query".
     */
    public static class Query {
        private static final String PREFIX = "/query/";
        /**
         * 答疑推荐
         */
        public static final String URL_QUERY_RECOMMEND = PREFIX + "recommend";
        /**
         * 新增答疑
         */
        public static final String URL_QUERY_SUBMIT = PREFIX + "submit";
        /**
         * 答疑详情
         */
        public static final String URL_QUERY_DETAIL = PREFIX + "query_detail";
        /**
         *  答疑推荐电子书
         */
        public static final String URL_QUERY_RECOMMEND_EBOOK = PREFIX + "recommend_ebook";

        /**
         * 答疑主页面
         */
        public static final String URL_QUERY_MAIN = PREFIX + "query_homepage";

        private Query() {
        }
    }

    public static class Live {

        /**
         * URL_LIVE_PLAY resolves to "/live/live_room", not a "live_play" page name.
         */
        private static final String PREFIX = "/live/";

        /**
         * 直播操作相关
         */
        public static final String URL_LIVE_OPERATE = PREFIX + "live_operate";

        /**
         * 直播推流播放相关
         */
        public static final String URL_LIVE_PLAY = PREFIX + "live_room";

        /**
         * 直播列表相关
         */
        public static final String URL_LIVE_LIST = PREFIX + "live_list";

        /**
         * 直播问答相关
         */
        public static final String URL_LIVE_CHAT = PREFIX + "live_chat";

        /**
         * 追加每个时间点的操作到log
         */
        public static final String URL_LIVE_POST_LOG = PREFIX + "live_post_log";

        private Live() {
        }
    }

    /**
     * 我的模块
     */
    public static class Mine {
        /**
         * Used by every Mine key except URL_MINE_COLLECTION, which is the literal
         * "/collect/collect_homePage".
         */
        private static final String PREFIX = "/mine/";

        /**
         * 我的账户
         */
        public static final String URL_MINE_ACCOUNT = PREFIX + "mine_account";

        /**
         * 优惠券
         */
        public static final String URL_MINE_COUPON = PREFIX + "mine_coupon";

        /**
         * 设置播放和下载
         */
        public static final String URL_MINE_SETTING_PLAY = PREFIX + "setting_play_download";
        /**
         * 地址列表
         */
        public static final String URL_MINE_ADDRESS = PREFIX + "address";
        /**
         * 地址编辑
         */
        public static final String URL_MINE_ADDRESS_EDIT = PREFIX + "address_edit";

        /**
         * 主界面
         */
        public static final String URL_MINE_MAIN = PREFIX + "main";

        /**
         * 教材激活
         */
        public static final String URL_MINE_BOOK_ACTIVE = PREFIX + "book_active";

        /**
         * 课程服务
         */
        public static final String URL_MINE_COURSE_SERVICE = PREFIX + "course_service";

        /**
         * 我的收藏
         */
        public static final String URL_MINE_COLLECTION = "/collect/collect_homePage";


        private Mine() {
        }
    }


    public static class User {

        /**
         * Gives keys such as "/user/login" and "/user/one_key_login".
         * URL_USER_RESET_EMAIL_OR_PHONE is "/user/email_or_phone_password".
         */
        private static final String PREFIX = "/user/";

        /**
         * 登录页面
         */
        public static final String URL_USER_LOGIN = PREFIX + "login";

        /**
         * 快速登录页面
         *
         */
        public static final String URL_USER_ONE_KEY_LOGIN = PREFIX + "one_key_login";

        /**
         * 重置密码页面,非忘记密码
         *
         */
        public static final String URL_USER_RESET_PASSWORD = PREFIX + "reset_password";

        /**
         * 用户登录服务
         */
        public static final String URL_USER_LOGIN_PROVIDER = PREFIX + "login_provider";

        /**
         * 通过邮箱或者手机找回密码
         *
         */
        public static final String URL_USER_RESET_EMAIL_OR_PHONE = PREFIX + "email_or_phone_password";

        private User() {
        }
    }

    public static class Payment {

        /**
         * URL_PAYMENT_SELECT ("/payment/select") and URL_PAYMENT_SELECT_DIALOG
         * ("/payment/select_dialog") share the same start.
         */
        private static final String PREFIX = "/payment/";

        /**
         * 选择支付方式
         */
        public static final String URL_PAYMENT_SELECT = PREFIX + "select";

        /**
         * 支付结果
         *
         */
        public static final String URL_PAYMENT_RESULT = PREFIX + "result";

        /**
         * select_dialog 提供给外部的跳转
         */
        public static final String URL_PAYMENT_SELECT_DIALOG = PREFIX + "select_dialog";

        private Payment() {
        }
    }
}
