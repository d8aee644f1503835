package com.allenex.kaoqian.phone.widget.loadmoreview;

/** The list footer of the screens whose end reads as a line under the last row; same states as AppViewLoadMore. */
public class AppViewLoadMoreLine extends AppViewLoadMore {
}
