/*
 * Bottom sheet dialog fragment that adds nothing to its BottomSheetDialogFragment base.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ExerciseAnalysisDialogFragment extends BottomSheetDialogFragment {
}
