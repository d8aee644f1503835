/*
 * Shows a book chapter as horizontally paged images and keeps the pager, seek bar and page counter
 * in step, while ImageBookPresenter supplies the content and records reading progress. The
 * presenter delivers a chapter through showBookContent, which refills two parallel lists and
 * rebuilds the pager. Page changes, seek-bar drags, swipes past either end and the chapter buttons
 * all report back through synReadProgress or changeChapter. A tap on a page toggles the top and
 * bottom menus, whose slide-out animations set them GONE when they finish. The catalog button
 * slides in a one-page side panel whose item clicks load another chapter.
 */
package com.allenex.kaoqian.module.ebook.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.ebook.R;
import com.allenex.kaoqian.module.ebook.bean.FBReadBookContent;
import com.allenex.kaoqian.module.ebook.interfaces.SlideMenuCatalogItemCallBack;
import com.allenex.kaoqian.module.ebook.mvp.IImageBookView;
import com.allenex.kaoqian.module.ebook.mvp.ImageBookPresenter;
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookSlideMenuCatalogFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, answering its questions about book and catalog ids, and as the
 * catalog panel's callback.
 */
public class ImageBookReadActivity extends BaseMvpActivity<ImageBookPresenter> implements IImageBookView, SlideMenuCatalogItemCallBack {

    private static final String TAG = "ImageBookReadActivity";
    /**
     * ARouter.getInstance().inject in onCreate fills this from the intent's "bookId" extra.
     */
    @Autowired
    public String bookId;
    /**
     * Filled the same way from the "catalogId" extra; may be null, which lastReadCatalogId maps to
     * "".
     */
    @Autowired
    public String catalogId;
    protected PictureSelectionConfig config;
    /**
     * Parallel to mBookContentList: index i of each describes the same page, so both are cleared
     * and filled together.
     */
    List<LocalMedia> mImages = new ArrayList<>();
    List<FBReadBookContent.BookContentListBean> mBookContentList = new ArrayList<>();

    private Animation mAnimSlideInTop;
    private Animation mAnimSlideInBottom;
    private Animation mAnimSlideInLeft;
    private Animation mAnimSlideOutTop;
    private Animation mAnimSlideOutBottom;
    private Animation mAnimSlideOutBottomSetting;
    private Animation mAnimSlideOutLeft;
    private PreviewViewPager mViewPager;
    private TextView mCount;
    private TextView mName;
    private SeekBar seekBar;
    private View lastBtn;
    private View nextBtn;
    private View catalogBtn;
    private View backBtn;
    private View shareBtn;
    /**
     * Index of the selected page, set by onPageSelected and showBookContent; the swipe handler
     * reads it to spot the first and last page.
     */
    private int position = 0;
    /**
     * Minimum horizontal finger travel, 10dp converted to pixels, that counts as a swipe past the
     * first or last page into the next chapter.
     */
    int XThreshold = SizeUtils.dp2px(10);
    private View titleLayout;
    private View bottomLayout;
    /**
     * Flips at the start of showMenu and hideMenu, not when their animations end.
     */
    private boolean isShowMenuNow = false;
    private TextView ebook_read_bottom_readprogress_tv;
    private PictureSimpleFragmentAdapter mAdapter;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, onPageSelected neither
     * moves the seek bar nor syncs progress.
     */
    private boolean onSeekbarTracking;
    private View buyBtn;
    private View leftLayout;
    private View ebook_read_left_content_body_ll;
    private View ebook_read_left_closer;
    /**
     * Created on the first catalog opening and reused afterwards.
     */
    private EbookSlideMenuCatalogFragment mCatlogFragment;
    private FragmentPagerAdapter mLeftAdapter;
    private ViewPager ebook_read_left_vp;
    /**
     * Built on the first showNoPermission call and reused on later ones.
     */
    private View customNoPermissionView;

    @Override
    public String bookId() {
        return bookId;
    }

    @Override
    public String lastReadCatalogId() {
        // Maps both null and "" to "", so the caller never gets null.
        return StringUtils.isEmpty(catalogId) ? "" : catalogId;
    }

    @Override
    protected ImageBookPresenter createPresenter() {
        return new ImageBookPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ebook_activity_image_book_reader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The selection config and the Glide image engine are set before initViewPageAdapterData
        // passes config to the preview adapter.
        config = PictureSelectionConfig.getInstance();
        PictureSelectionConfig.imageEngine = GlideEngine.createGlideEngine();
        super.onCreate(savedInstanceState);
        // Fills bookId and catalogId from the intent extras.
        ARouter.getInstance().inject(this);

        mViewPager = findViewById(R.id.ebook_image_pager);
        seekBar = findViewById(R.id.ebook_read_bottom_readprogress_sb);
        mName = findViewById(R.id.ebook_image_name);
        mCount = findViewById(R.id.ebook_image_count);
        ebook_read_bottom_readprogress_tv = findViewById(R.id.ebook_read_bottom_readprogress_tv);

        getSupportActionBar().hide();

        // The pager and seek bar must already be found; addMenuView must run before any showMenu
        // call, which uses titleLayout, bottomLayout and buyBtn.
        initViewPageAdapterData();
        addMenuView();
        initAnimation();

    }

    private void addMenuView() {
        titleLayout = findViewById(R.id.ebook_image_title);
        backBtn = findViewById(R.id.ebook_read_title_back_img);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottomLayout = findViewById(R.id.ebook_image_bottom);
        // Tapping the bottom bar while it is shown hides both menus again.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenuVisable();
            }
        });

        shareBtn = findViewById(R.id.ebook_read_title_share_img);
        // Share and bookmark are hidden; the share listener stays attached but cannot be reached
        // while the button is GONE.
        shareBtn.setVisibility(View.GONE);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().shareBook();
            }
        });

        buyBtn = findViewById(R.id.ebook_read_content_title_buy);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu slides away before the presenter leaves for the shop.
                hideMenu();
                getPresenter().gotoShop(false);
            }
        });

        View bookmarkBtn = findViewById(R.id.ebook_read_title_bookmark_img);
        bookmarkBtn.setVisibility(View.GONE);

        leftLayout = findViewById(R.id.ebook_image_left);
        ebook_read_left_content_body_ll = findViewById(R.id.ebook_read_left_content_body_ll);

        catalogBtn = findViewById(R.id.ebook_read_bottom_catalog_ll);
        catalogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCatlogView();
            }
        });
    }


    /**
     * 显示目录界面
     */
    private void showCatlogView() {
        // switchMenuVisable starts the panel's slide-out and toggles the top and bottom menus; the
        // slide-in started just below then takes over the same view's animation.
        switchMenuVisable();

        leftLayout.setVisibility(View.VISIBLE);
        ebook_read_left_content_body_ll.startAnimation(mAnimSlideInLeft);
        //点击关闭按钮
        ebook_read_left_closer = findViewById(R.id.ebook_read_left_closer);
        // Each opening sets the listener again, replacing the previous one.
        ebook_read_left_closer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSlideMenu();
            }
        });

        // The fragment, its pager and adapter are built only once; later openings just refresh the
        // catalog through notifyData.
        if (mCatlogFragment == null) {
            mCatlogFragment = new EbookSlideMenuCatalogFragment();
            mCatlogFragment.bindCallback(this);
            ebook_read_left_vp = findViewById(R.id.ebook_read_left_vp);
            // One-page adapter whose only page is always the same fragment instance.
            mLeftAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mCatlogFragment;
                }

                @Override
                public int getCount() {
                    return 1;
                }
            };
            ebook_read_left_vp.setAdapter(mLeftAdapter);
        }
        //更新数据
        mCatlogFragment.notifyData(true);

    }


    /**
     * Every toggle first plays the panel's slide-out, even when the panel is already hidden, then
     * chooses showMenu or hideMenu from isShowMenuNow.
     */
    private void switchMenuVisable() {

        //关闭目录
        closeSlideMenu();
        if (isShowMenuNow) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        L.i(TAG, "showMenu()");
        isShowMenuNow = true;

        // Visibility is set after clearAnimation, so VISIBLE wins over anything the cleared
        // animation's end listener does.
        titleLayout.clearAnimation();
        bottomLayout.clearAnimation();

        titleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        titleLayout.startAnimation(mAnimSlideInTop);
        bottomLayout.startAnimation(mAnimSlideInBottom);

        // Re-asked from the presenter each time the menu opens, so the buy button follows the
        // latest permission state.
        buyBtn.setVisibility(getPresenter().isShowBugButton() ? View.VISIBLE : View.GONE);
    }

    /**
     * The bars stay VISIBLE while sliding out; the end listeners of mAnimSlideOutTop and
     * mAnimSlideOutBottom set them GONE afterwards.
     */
    private void hideMenu() {
        L.i(TAG, "hideMenu()");
        isShowMenuNow = false;

        titleLayout.clearAnimation();
        bottomLayout.clearAnimation();
        titleLayout.startAnimation(mAnimSlideOutTop);
        bottomLayout.startAnimation(mAnimSlideOutBottom);

    }

    private void initAnimation() {
        mAnimSlideInTop = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_in_top);
        mAnimSlideInBottom = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_in_bottom);

        mAnimSlideInLeft = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_in_left);
        mAnimSlideOutTop = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_out_top);
        mAnimSlideOutBottom = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_out_bottom);
        mAnimSlideOutBottomSetting = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_out_bottom);
        mAnimSlideOutLeft = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_out_left);

        mAnimSlideInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Hides the whole left panel, though the animation runs only on its content body.
        mAnimSlideOutLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftLayout.clearAnimation();
                leftLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAnimSlideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleLayout.clearAnimation();
                titleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAnimSlideOutBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAnimSlideOutBottomSetting.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initViewPageAdapterData() {

        mAdapter = new PictureSimpleFragmentAdapter(this, config, new PictureSimpleFragmentAdapter.OnCallBackActivity() {
            @Override
            public void onActivityBackPressed() {
                //单击切换菜单显示
                switchMenuVisable();
            }
        }) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so emptying mImages in onItemClick also empties the pager.
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };
        mAdapter.bindData(mImages);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                L.i(TAG, "onPageSelected() i:" + i);
                // Kept so the swipe handler can tell whether the first or last page is showing.
                position = i;

                LocalMedia localMedia = mImages.get(position);

                if (!onSeekbarTracking) {
                    // Converts page index to percent: with 11 images seekbar_size is 10, so page 3
                    // sets progress 30.
                    seekBar.setProgress((int) (i * seekbar_size));
                }
                setPageCount(i, mImages.size());
                if (!onSeekbarTracking) {
                    // Syncs the seriesId of the newly shown page; during a seek-bar drag this
                    // waits for onStopTrackingTouch.
                    getPresenter().synReadProgress(mBookContentList.get(position).getSeriesId() + "");
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                L.i(TAG, "onPageScrollStateChanged() state:" + i);
            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            // A startX of 0 means no start recorded yet; ACTION_UP resets it to 0 for the next
            // gesture.
            float startX;
            float endX;

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Records only the first DOWN or MOVE of a gesture, so the swipe distance
                        // runs from where the finger began.
                        if (startX == 0.0) {
                            startX = motionEvent.getX();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = motionEvent.getX();
                        // From the last page, a leftward travel of at least XThreshold opens the
                        // next chapter; from page 0, a rightward one opens the previous. With a
                        // single page both tests can match and the next-chapter test wins.
                        if (position == mAdapter.getCount() - 1 && startX - endX >= XThreshold) {
                            //向左滑动
                            Log.i(TAG, "向右滑动");

                            tryToNext();
                        } else if (position == 0 && endX - startX >= XThreshold) {
                            //向右滑动
                            Log.i(TAG, "向左滑动");
                            tryToPrevious();
                        }
                        startX = 0.0f;
                        break;
                }
                // Returning false leaves the event to the pager, so normal paging still works.
                return false;
            }
        });


        //给Seekbar设置监听事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // isFakeDragging is true only between onStartTrackingTouch and
                // onStopTrackingTouch, so progress set by code never moves the pager.
                if (mViewPager.isFakeDragging()) {
                    float newRatio = i / 100f;
                    // Treats progress as a percentage of 100: 20 images at progress 50 give page
                    // 10; progress 100 gives 20, one past the end, which ViewPager clamps to its
                    // last page.
                    int newIndex = (int) (mImages.size() * newRatio);
                    int oldIndex = mViewPager.getCurrentItem();
                    L.i(TAG, "onProgressChanged() i:" + i + " newRatio:" + newRatio + " newIndex:" + newIndex);
                    if (newIndex != oldIndex) {
                        boolean smoothScroll = true;
                        // Fifteen or more pages jump straight to the target page instead of
                        // scrolling through the pages in between.
                        if (mImages.size() >= 15) {
                            //页码较多时不平滑滚动
                            smoothScroll = false;
                        }
                        mViewPager.setCurrentItem(newIndex, smoothScroll);
                    }

                }
                // Only moves made by the user update the percent label.
                if (b) {
                    setCurrentReadPercentText();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                L.i(TAG, "onStartTrackingTouch()");
                onSeekbarTracking = true;
                // Starting a fake drag makes onProgressChanged follow the thumb with the pager.
                mViewPager.beginFakeDrag();
                ebook_read_bottom_readprogress_tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                L.i(TAG, "onStopTrackingTouch()");
                mViewPager.endFakeDrag();
                // Progress is synced once, for the page the drag stopped on, instead of for every
                // page passed.
                getPresenter().synReadProgress(mBookContentList.get(mViewPager.getCurrentItem()).getSeriesId() + "");
                onSeekbarTracking = false;
                ebook_read_bottom_readprogress_tv.setVisibility(View.GONE);
            }
        });


        lastBtn = findViewById(R.id.ebook_read_bottom_lastchapter_img);
        lastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToPrevious();
            }
        });
        nextBtn = findViewById(R.id.ebook_read_bottom_nextchapter_img);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToNext();
            }
        });

    }

    private void tryToPrevious() {
        // The presenter decides whether a chapter exists on that side; at either end a toast is
        // shown instead.
        if (!getPresenter().isFirstChapterNow()) {
            getPresenter().changeChapter(false);
        } else {
            showToast(R.string.ebook_is_first_page);
        }
    }

    private void tryToNext() {
        if (!getPresenter().isLastChapterNow()) {
            getPresenter().changeChapter(true);
        } else {
            showToast(R.string.ebook_is_last_page);
        }
    }

    private void setPageCount(int position, int total) {
        // position + 1 is added as integers before the string joins, so index 4 of 10 shows
        // "5/10".
        mCount.setText(position + 1 + "/" + total);
    }

    /**
     * Seek-bar percent per page, 100 / (pages - 1): 5 pages give 25, so the last page, index 4,
     * reaches 100. With one page the division gives infinity, and 0 times infinity is NaN, which
     * casts to progress 0.
     */
    float seekbar_size;

    @Override
    public void showBookContent(FBReadBookContent fbReadBookContent) {
        // Both lists are cleared before the null check; null content returns with them empty and
        // the pager not rebuilt.
        mBookContentList.clear();
        mImages.clear();
        if (fbReadBookContent == null) {
            return;
        }
        List<FBReadBookContent.BookContentListBean> list = fbReadBookContent.getBookContentList();
        // An empty chapter goes to showEmpty, which also brings up the menu.
        if (list == null || list.size() == 0) {
            showEmpty("");
        } else {
            for (FBReadBookContent.BookContentListBean bookContentListBean : list) {
                LocalMedia localMedia = LocalMedia.parseLocalMedia(bookContentListBean.getBookContent(), position, 1);
                mImages.add(localMedia);
                mBookContentList.add(bookContentListBean);
            }
            seekbar_size = 100f / (mImages.size() - 1);
            setPageCount(0, mImages.size());
            // Rebuilds the adapter over the refilled list so the pager shows the new pages.
            initViewPageAdapterData();
            position = 0;


            long lastReadSeriesId = fbReadBookContent.getLastReadSeriesId();
            // A lastReadSeriesId of 0 means none; an id matching no page also leaves position at
            // 0.
            if (lastReadSeriesId != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (lastReadSeriesId == list.get(i).getSeriesId()) {
                        position = i;
                        break;
                    }
                }
            }

            // The jump is immediate; the seek bar is set to match, and the page's seriesId is
            // synced as read.
            mViewPager.setCurrentItem(position, false);
            seekBar.setProgress((int) (position * seekbar_size));
            FBReadBookContent.BookContentListBean bookContentListBean = list.get(position);
            if (bookContentListBean != null) {
                getPresenter().synReadProgress(bookContentListBean.getSeriesId() + "");
            }
        }
    }

    @Override
    public void showBookName(String bookName) {
        mName.setText(bookName);
    }

    @Override
    public String currentReadCatalogId() {
        return getPresenter().getCurrentCatalogId();
    }


    @Override
    public void showEmpty(String msg) {
        // Opens the menu so the back, catalog and chapter buttons stay reachable on the empty
        // screen.
        super.showEmpty(msg);
        showMenu();
    }

    @Override
    public void showError(String msg) {
        // Opens the menu for the same reason as showEmpty.
        super.showError(msg);
        showMenu();
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Reloads the chapter through the presenter after the base retry handling.
        getPresenter().getBookContent();
    }

    @Override
    public void onFirstLevelItemClick(String catalogId) {

    }

    /**
     * Closes the panel and empties the pager, through POSITION_NONE, before the presenter loads
     * the chosen seriesId.
     */
    @Override
    public void onItemClick(String seriesId) {
        closeSlideMenu();

        //重置图片
        mImages.clear();
        mAdapter.notifyDataSetChanged();
        //切换目录
        getPresenter().getBookContent(seriesId);
    }

    @Override
    public void onClockItemClick(String status) {
        //关闭目录
        closeSlideMenu();
        getPresenter().gotoShop(true);

    }

    /**
     * Only starts the slide-out; the listener set in initAnimation hides leftLayout when it ends.
     */
    private void closeSlideMenu() {
        ebook_read_left_content_body_ll.startAnimation(mAnimSlideOutLeft);
    }

    @Override
    public String onSlideCatalogBookId() {
        // Reads the same "bookId" extra the injector puts into bookId.
        return getIntent().getStringExtra("bookId");
    }

    @Override
    public boolean isSlideAnimEnd() {
        // Always reports the slide animation as finished.
        return true;
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view_book;
    }


    /**
     * 展示无权限弹框
     */
    @Override
    public void showNoPermissionDialog() {
        // Fixed dialog at 84% of screen width that a touch outside cannot close.
        Dialog.Builder dialogBuilder = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        // Close, cancel and confirm are all registered, so each reaches
                        // onViewClick and dismisses the dialog.
                        viewHolder.addOnClickListener(R.id.iv_dialog_close)
                                .setText(R.id.tv_dialog_title, "您还未解锁使用权限")
                                .setText(R.id.btn_dialog_cancel, "取消")
                                .setText(R.id.btn_dialog_confirm, "去解锁")
                                .addOnClickListener(R.id.btn_dialog_confirm)
                                .addOnClickListener(R.id.btn_dialog_cancel);
                        //显示内容
                        if (getPresenter().getPurchaseTips().isEmpty()) {
                            // An empty purchase tip hides the content line; otherwise it shows the
                            // tip.
                            viewHolder.setVisibility(R.id.tv_dialog_content, View.GONE);
                        } else {
                            viewHolder.setVisible(R.id.tv_dialog_content, true);
                            viewHolder.setText(R.id.tv_dialog_content, getPresenter().getPurchaseTips());
                        }
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // Only confirm goes to the shop; cancel and close just dismiss.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            getPresenter().performGotoShop();
                        }
                        dialog.dismiss();
                    }
                });
        dialogBuilder.create().show();
    }

    private void setCurrentReadPercentText() {
        float percent;
        // A single page counts as 100%, which also avoids dividing by zero below.
        if (mImages.size() == 1) {
            percent = 100;
        } else {
            // Example: 5 images with item 2 current give 100 * (2 / 4) = 50.
            percent = 100 * (mViewPager.getCurrentItem() / (float) (mImages.size() - 1));
        }
        // Prints one decimal place, e.g. 50.0, followed by a percent sign.
        ebook_read_bottom_readprogress_tv.setText(String.format(" % .1f ", percent) + "%");
    }

    @Override
    public void showNoPermission(String purchaseTips) {
        // mainStatusView is inherited; without it nothing is shown.
        if (mainStatusView == null) {
            return;
        }
        // The purchase tip text is read only on this first build, so later calls reuse the first
        // view as it stands.
        if (customNoPermissionView == null) {
            customNoPermissionView = View.inflate(this, R.layout.no_query_permission, null);
            TextView button = customNoPermissionView.findViewById(R.id.bt_shop);
            button.setOnClickListener(v -> {
                getPresenter().gotoShop(false);
            });
            button.setText("解锁权限");
            TextView contentView = customNoPermissionView.findViewById(R.id.permission_view_content);
            if (StringUtils.isEmpty(getPresenter().getPurchaseTips())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(getPresenter().getPurchaseTips());
            }
            customNoPermissionView.findViewById(R.id.permission_view_content).setVisibility(View.GONE);
            // Tapping the no-permission screen toggles the menus, like tapping a page.
            customNoPermissionView.setOnClickListener(v -> {
                switchMenuVisable();
            });
        }
        mainStatusView.showNoPermission(customNoPermissionView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
}
