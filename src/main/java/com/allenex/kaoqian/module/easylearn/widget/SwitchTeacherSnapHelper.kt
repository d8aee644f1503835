package com.allenex.kaoqian.module.easylearn.widget

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Snaps the teacher list so one teacher settles in the middle after a fling.
 */
class SwitchTeacherSnapHelper : LinearSnapHelper()
