package com.allenex.kaoqian.module.course.widget;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps the knowledge video list one item at a time, so a fling settles on a single video.
 */
public class KnowledgeSnapHelper extends PagerSnapHelper {
}
