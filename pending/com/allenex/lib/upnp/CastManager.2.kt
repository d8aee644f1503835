package com.allenex.lib.upnp

private const val DELAY_TIME = 800L
private const val MAX_PROGRESS = 100 //最大进度
private const val MAX_STEP = 5
private const val AV_TRANSPORT = "AVTransport"
private const val RENDERING_CONTROL = "RenderingControl"
private const val TAG = "CastManager"
/**
 * Zero elapsed, in the same H:MM:SS shape the PositionInfo extensions produce.
 */
private const val DEF_SEEK_TIME = "0:00:00"
