// Members of FragmentComponent for screens whose class the first commit lacks (see README).
import com.allenex.kaoqian.phone.views.course.CourseFragment;
import com.allenex.kaoqian.phone.views.course.play.fragment.CourseCommentFragment;
import com.allenex.kaoqian.phone.views.download.DownloadMoreFragment;
import com.allenex.kaoqian.phone.views.main.MainFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.FreeCourseFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.MainTypeFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.SubpageFragment;
import com.allenex.kaoqian.phone.views.mall.MallFragment;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailFragment;
import com.allenex.kaoqian.phone.views.mine.MineFragment;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateDetailFragment;
import com.allenex.kaoqian.phone.views.query.fragment.QueryFragment;
import com.allenex.kaoqian.phone.views.user.LoginFragment;
    /**
     * Each declaration needs an override in the implementing component that hands the fragment to
     * its members injector. If one is left out, that concrete class no longer compiles, because
     * Java requires every interface method to be implemented.
     */
    void inject(CourseFragment fragment);
    void inject(CourseCommentFragment fragment);
 void inject(DownloadMoreFragment fragment);
    /**
     * The argument's declared type, not its runtime type, selects the overload, so callers must
     * pass a variable typed as the specific fragment class.
     */
    void inject(MainFragment fragment);
    void inject(FreeCourseFragment fragment);
    void inject(MainTypeFragment fragment);
    void inject(RecommendedFragment fragment);
    void inject(SubpageFragment fragment);
    void inject(MallFragment fragment);
    void inject(GoodsDetailFragment fragment);
    void inject(MineFragment fragment);
    void inject(QueryFragment fragment);
    /**
     * Returns void because injection fills the fragment's members in place.
     */
    void inject(LoginFragment fragment);
