/*
 * Shows the worked analysis of one exercise: the question, its solving idea, the analysis text,
 * knowledge points and, when the question carries a video analysis entry, an inline video player
 * started by tapping a cover image. The QuestionsBean arrives through the arguments bundle in
 * onCreate and is read by init once the view exists, so instances must come from newInstance. The
 * player is inflated lazily from a ViewStub on the first cover tap. A back-press callback
 * registered in onAttach is enabled only while a video is active, and routes back presses to the
 * player. Lifecycle hooks pause the player when the page is hidden and release it on detach.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.interfaces.IInformation;
import com.allenex.kaoqian.bookassistant.widget.AnalysisView;
import com.allenex.kaoqian.bookassistant.widget.KnowledgeView;
import com.allenex.kaoqian.bookassistant.widget.QuestionView;
import com.allenex.kaoqian.bookassistant.widget.ResolvingIdeaView;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.vod.VodPlayer;
import com.example.asd.playerlib.player.PlayerEventAdapter;

/**
 * The onClick below serves as the question view's information-click callback, which init registers
 * only when the question has information text.
 */
public class ExerciseAnalysisNormalFragment extends BaseFragment implements QuestionView.OnInformationClickListener {

    private NestedScrollView nsvExerciseAnalysis;
    private QuestionView qvExerciseQuestion;
    private AnalysisView avExerciseAnalysis;
    private KnowledgeView kvExerciseKnowledge;
    private QuestionsBean data;
    private ImageView playerCover1;
    private ImageView playerCover2;
    private ViewGroup playerContainer;
    private ViewStub viewStub;
    private VodPlayer player;
    /**
     * Filled from the description of a "video" analyse entry in init and read by the player's info
     * callback only when play info is requested.
     */
    private String videoId;
    private ResolvingIdeaView rivResolvingIdea;
    /**
     * Created disabled in onAttach, enabled on each cover tap, disabled again on playback
     * completion or release, and unregistered in onDetach.
     */
    private OnBackPressedCallback onBackPressedCallback;

    /**
     * The "data" key must match the key read back in onCreate.
     */
    public static ExerciseAnalysisNormalFragment newInstance(QuestionsBean data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        ExerciseAnalysisNormalFragment fragment = new ExerciseAnalysisNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exercise_analysis_normal_fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starting disabled lets the system back press behave normally until a video is started.
        onBackPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                if (ObjectUtils.isNotEmpty(player)) {
                    player.backPress();
                }
            }
        };
        // The callback is added without a lifecycle owner, so it stays registered until the
        // explicit remove in onDetach.
        requireActivity().getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set by newInstance; without them getArguments returns null and
        // this line throws.
        data = (QuestionsBean) getArguments().getSerializable("data");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        nsvExerciseAnalysis = view.findViewById(R.id.nsv_exercise_analysis);
        qvExerciseQuestion = view.findViewById(R.id.qv_exercise_question);
        avExerciseAnalysis = view.findViewById(R.id.av_exercise_analysis);
        kvExerciseKnowledge = view.findViewById(R.id.kv_exercise_knowledge);
        playerCover1 = view.findViewById(R.id.cover1_exercise_analysis_answer);
        playerCover2 = view.findViewById(R.id.cover2_exercise_analysis_answer);
        playerContainer = view.findViewById(R.id.container_exercise_analysis_answer);
        viewStub = view.findViewById(R.id.stub_exercise_analysis_answer);
        rivResolvingIdea = view.findViewById(R.id.riv_resolving_idea);
        //解题思路
        rivResolvingIdea.setAnalysis(data.getSolutions());
        playerCover1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedCallback.setEnabled(true);
                // A ViewStub can be inflated only once, so only the first tap inflates it and
                // later taps reuse the same player instance.
                if (player == null) {
                    //真真创建,可以拉取视频
                    View inflate = viewStub.inflate();
                    player = inflate.findViewById(R.id.player_exercise_analysis_answer);
                    player.setPlayerInfoCallback(new PlayerInfoCallbackAdapter(){
                        @Override
                        public String getVideoId() {
                            return videoId;
                        }

                        // If the player reports a back press through this callback, the hosting
                        // activity is finished.
                        @Override
                        public void backPress() {
                            getActivity().finish();
                        }
                    });
                    player.setListener(new PlayerEventAdapter() {
                        @Override
                        public void onCompletion(boolean played) {
                            // Only a completed play restores the covers, hides the player and
                            // disables the back callback, leaving the player released but still
                            // referenced for the next tap.
                            if (played) {
                                onBackPressedCallback.setEnabled(false);
                                player.enterNormalScreen();
                                player.release();
                                playerCover1.setVisibility(View.VISIBLE);
                                playerCover2.setVisibility(View.VISIBLE);
                                player.setVisibility(View.GONE);
                                return;
                            }
                        }
                    });
                }
                // Every tap reapplies these settings and requests play info again, which is how a
                // player released after completion is started anew.
                player.setPlayerType(10005);
                player.setPortraitScreenTouch(false);
                player.getPlayInfo();
                player.setVisibility(View.VISIBLE);
                playerCover1.setVisibility(View.GONE);
                playerCover2.setVisibility(View.GONE);
                // Any floating learning-video window is closed before this playback starts.
                LearnVideoFloatWindowsUtil.dismissVideoFloat();
            }
        });
        qvExerciseQuestion.setQuestion(data);
        // Empty information leaves the listener unset, so onClick is reached only when there is
        // information to show.
        if (!TextUtils.isEmpty(data.getInformation())) {
            qvExerciseQuestion.setOnInformationClickListener(this);
        }
        qvExerciseQuestion.addBottomSourceView(data.getBookName(), data.getBookPage(), null);
        avExerciseAnalysis.setAnalysis(data);
        //知识点
        if (ObjectUtils.isNotEmpty(data.getKnowledge())) {
            kvExerciseKnowledge.setKnowledge(data);
        } else {
            kvExerciseKnowledge.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(data) && ObjectUtils.isNotEmpty(data.getAnalyse())) {
            // Each "video" entry overwrites the cover, videoId and container visibility, so the
            // last one wins. For example, a video with a description followed by one without
            // leaves the container hidden while videoId keeps the first description. With no video
            // entry, the container keeps its layout visibility.
            for (int i = 0; i < data.getAnalyse().size(); i++) {
                QuestionsBean.AnalyseBean analyse = data.getAnalyse().get(i);
                // getType is dereferenced here, so every analyse entry is expected to carry a
                // non-null type.
                if (analyse.getType().equals("video")) {
                    if (ObjectUtils.isNotEmpty(analyse.getDescription())) {
                        videoId = analyse.getDescription();
                        ILFactory.getLoader().loadNet(playerCover1, analyse.getCoverUrl());
                        playerContainer.setVisibility(View.VISIBLE);
                    } else {
                        playerContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        // Hosts that do not implement IInformation ignore the click.
        if (activity instanceof IInformation) {
            ((IInformation) activity).showQuestionInformation(data.getInformation());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page only pauses playback. Nothing here resumes it, so the host must call
        // startPlayer when it wants playback back.
        if (!isVisibleToUser) {
            pausePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The player is released before the back callback is unregistered, so no back press can
        // reach a player that is being torn down.
        releasePlayer();
        onBackPressedCallback.remove();
    }

    public void startPlayer() {
        // Before the first cover tap the player is null, so this and the two methods below do
        // nothing.
        if (ObjectUtils.isNotEmpty(player)) {
            player.resumePlay();
        }
    }

    public void pausePlayer() {
        if (ObjectUtils.isNotEmpty(player)) {
            player.pausePlay();
        }
    }

    public void releasePlayer() {
        if (ObjectUtils.isNotEmpty(player)) {
            player.release();
            // The back callback is disabled only when a player exists, since it is enabled only by
            // a cover tap.
            onBackPressedCallback.setEnabled(false);
        }
    }
}
