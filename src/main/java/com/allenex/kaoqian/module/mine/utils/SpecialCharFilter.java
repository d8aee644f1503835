package com.allenex.kaoqian.module.mine.utils;

import com.allenex.lib.base.utils.EmojiUtils;

/**
 * Drops emoji from what is typed into a mine form field.
 */
public class SpecialCharFilter extends EmojiUtils.SpecialCharFilter {
}
