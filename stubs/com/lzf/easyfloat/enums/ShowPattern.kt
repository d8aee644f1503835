// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.enums

/** CURRENT_ACTIVITY: a float of the activity it was made in; the others follow the app's top activity. */
enum class ShowPattern { CURRENT_ACTIVITY, FOREGROUND, ALL_TIME }
