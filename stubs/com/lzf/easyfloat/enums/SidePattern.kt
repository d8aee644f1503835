// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.enums

/** Where a dragged float settles: DEFAULT stays where it is dropped, RESULT_HORIZONTAL moves to the nearer side. */
enum class SidePattern { DEFAULT, RESULT_HORIZONTAL }
