package com.allenex.kaoqian.vip.view.panel

const val TAG_VIP_LIFECYCLE = "TAG_VIP_LIFECYCLE"
/**
 * Direction codes: None -1, Show 0, Hide 1. The cache codes below are separate.
 */
const val Float_Button_Animation_Direction_None = -1
const val Float_Button_Animation_Direction_Show = 0
const val Float_Button_Animation_Direction_Hide = 1
const val Float_Button_Animate_Cache_Normal = 0
const val Float_Button_Animate_Cache_Hide = 1
const val Float_Button_Animate_Cache_Show = 2
