package com.allenex.kaoqian.module.ebook.ui.activity

/**
 * A top-level private constant, so it is visible only within this file.
 */
private const val TAG = "FBReadActivity"
