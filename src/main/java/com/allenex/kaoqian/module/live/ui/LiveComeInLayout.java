/*
 * Shows an entry banner for each arriving live user, one at a time. addDatas queues the users, and
 * startCome inflates a banner styled by the user's identity, slides it in, holds it for one
 * second, then starts the exit and pulls the next queued user. isAnimation and isEmpty together
 * decide whether a new batch must start the chain itself or can wait for the running chain to
 * reach it.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.kaoqian.imsdk.model.LiveUserNew;
import com.allenex.kaoqian.module.live.R;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class LiveComeInLayout extends FrameLayout {

    private Context context;
    private List<LiveUserNew> userNews;
    /**
     * Set when a banner starts and cleared when its one-second hold ends, just as its exit
     * animation begins.
     */
    private boolean isAnimation;
    private LinkedBlockingQueue<LiveUserNew> linkedBlockingQueue = new LinkedBlockingQueue<>();
    /**
     * True once the chain has stopped because the queue was found empty. addDatas starts a new
     * banner only while this is true and no banner is animating.
     */
    private boolean isEmpty = true;
    /**
     * Built with the constructing thread's looper, so the delayed hold and the view removal both
     * run on that thread.
     */
    private Handler handler = new Handler();

    public LiveComeInLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveComeInLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveComeInLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void startCome(LiveUserNew lun) {

        isAnimation = true;
        View view = View.inflate(getContext(), R.layout.live_come_layout, null);

        TextView tvIdentify = view.findViewById(R.id.tv_identify);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView imgBg = view.findViewById(R.id.img_bg);

        // Identities 1 and 2 get their own label, colours and background. Every other value, 0
        // included, falls through to the green branch.
        int i = lun.getIdentity();//身份，1--萌新，2--实力，其他--场控

        if (i == 1) {
            tvIdentify.setTextColor(getResources().getColor(R.color.black));
            tvIdentify.setText("萌新");
            tvName.setTextColor(Color.parseColor("#FFE244"));
            imgBg.setImageResource(R.mipmap.live_come_yellow);
        } else if (i == 2) {
            tvIdentify.setTextColor(getResources().getColor(R.color.white));
            tvIdentify.setText("实力");
            tvName.setTextColor(Color.parseColor("#FF7A3B"));
            imgBg.setImageResource(R.mipmap.live_come_orange);
        } else {
            tvIdentify.setTextColor(getResources().getColor(R.color.white));
            tvIdentify.setText("场控");
            tvName.setTextColor(Color.parseColor("#00C46D"));
            imgBg.setImageResource(R.mipmap.live_come_green);
        }

        tvName.setText(lun.getNickName() + " 闪亮登场");

        addView(view);
        //添加自定义动画
        Animation mAnimIn = AnimationUtils.loadAnimation(context,
                R.anim.toast_animation);
        final Animation mAnimOut = AnimationUtils.loadAnimation(context,
                R.anim.toast_animation_out);
        mAnimIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The banner stays one second after sliding in. The next user's banner is started
                // in the same runnable, so it enters while the previous one is still sliding out.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.startAnimation(mAnimOut);

                        isAnimation = false;

                        LiveUserNew user = linkedBlockingQueue.poll();
                        if (user != null) {
                            isEmpty = false;
                            startCome(user);
                        } else {
                            isEmpty = true;
                        }
                    }
                }, 1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(mAnimIn);

        mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Removal is posted instead of done inside the animation callback, so the view
                // leaves the layout after that callback has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(view);
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }


    /**
     * The list is kept in userNews, and each user is added to the queue in order.
     */
    public void addDatas(List<LiveUserNew> userNews) {
        if (ObjectUtils.isNotEmpty(userNews)) {
            this.userNews = userNews;
            for (LiveUserNew data : userNews) {
                linkedBlockingQueue.offer(data);
            }

            // Starts a chain only when none is running. The queue head is dropped and the list's
            // first element is shown in its place. With an empty queue beforehand these are the
            // same user: offering A and B then polling removes A, A is shown, and B is shown after
            // A's hold.
            if (!isAnimation && isEmpty) {
                linkedBlockingQueue.poll();
                startCome(userNews.get(0));
            }
        }

    }

}
