#!/usr/bin/env python3
"""Rewrites a library jar's references to the old Android support library to their AndroidX names,
in place, as Android's Jetifier does when it builds an app.

Some served libraries were published compiled against the support library and count on the app's
build to jetify them (SmartRefreshLayout io.github.scwang90 2.x, AndroidViewAnimations 2.3, ...);
this build has AndroidX only. Only the class names in MAPPING are rewritten (in the class files'
constant pools: class names, descriptors and signatures); everything else in the jar is copied as
it is. A jar that names none of them is left untouched.

Usage: jetify.py JAR...
"""
import re
import struct
import sys
import os
import zipfile

# support-library class (or package prefix ending in "/") -> AndroidX class (or package prefix)
MAPPING = {
    "android/support/annotation/": "androidx/annotation/",
    "android/support/design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
    "android/support/design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout",
    "android/support/v4/app/ActivityCompat": "androidx/core/app/ActivityCompat",
    "android/support/v4/app/ActivityOptionsCompat": "androidx/core/app/ActivityOptionsCompat",
    "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
    "android/support/v4/app/FragmentActivity": "androidx/fragment/app/FragmentActivity",
    "android/support/v4/app/FragmentManager": "androidx/fragment/app/FragmentManager",
    "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
    "android/support/v4/view/NestedScrollingChild": "androidx/core/view/NestedScrollingChild",
    "android/support/v4/view/NestedScrollingChildHelper": "androidx/core/view/NestedScrollingChildHelper",
    "android/support/v4/view/NestedScrollingParent": "androidx/core/view/NestedScrollingParent",
    "android/support/v4/view/NestedScrollingParentHelper": "androidx/core/view/NestedScrollingParentHelper",
    "android/support/v4/view/ScrollingView": "androidx/core/view/ScrollingView",
    "android/support/v4/view/ViewCompat": "androidx/core/view/ViewCompat",
    "android/support/v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
    "android/support/v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
    "android/support/v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
}

# A class name ends at the end of the string or at ';' (descriptor), '$' (inner class) or '<'
# (generic signature); a package prefix is followed by the rest of the name.
_PATTERN = re.compile(
    b"|".join(
        re.escape(k.encode()) + (b"" if k.endswith("/") else b"(?=[;$<]|$)")
        for k in sorted(MAPPING, key=len, reverse=True)
    )
)


def _replace(match):
    return MAPPING[match.group(0).decode()].encode()


def rewrite_class(data):
    """The class file with its mapped UTF-8 constants rewritten, or None when nothing changes."""
    if data[:4] != b"\xca\xfe\xba\xbe":
        return None
    count = struct.unpack(">H", data[8:10])[0]
    out = [data[:10]]
    pos = 10
    changed = False
    index = 1
    while index < count:
        tag = data[pos]
        if tag == 1:  # Utf8
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            value = data[pos + 3:pos + 3 + length]
            new_value = _PATTERN.sub(_replace, value)
            if new_value != value:
                changed = True
            out.append(bytes([1]) + struct.pack(">H", len(new_value)) + new_value)
            pos += 3 + length
        elif tag in (7, 8, 16, 19, 20):  # Class, String, MethodType, Module, Package
            out.append(data[pos:pos + 3])
            pos += 3
        elif tag == 15:  # MethodHandle
            out.append(data[pos:pos + 4])
            pos += 4
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):  # 4-byte entries
            out.append(data[pos:pos + 5])
            pos += 5
        elif tag in (5, 6):  # Long, Double take two slots
            out.append(data[pos:pos + 9])
            pos += 9
            index += 1
        else:
            raise ValueError("unknown constant pool tag %d" % tag)
        index += 1
    if not changed:
        return None
    out.append(data[pos:])
    return b"".join(out)


def jetify(path):
    with zipfile.ZipFile(path) as zin:
        entries = [(info, zin.read(info.filename)) for info in zin.infolist()]
    rewritten = {}
    for info, data in entries:
        if info.filename.endswith(".class"):
            new_data = rewrite_class(data)
            if new_data is not None:
                rewritten[info.filename] = new_data
    if not rewritten:
        return 0
    tmp = path + ".jetify"
    with zipfile.ZipFile(tmp, "w", zipfile.ZIP_DEFLATED) as zout:
        for info, data in entries:
            zout.writestr(info, rewritten.get(info.filename, data))
    os.replace(tmp, path)
    return len(rewritten)


if __name__ == "__main__":
    for jar in sys.argv[1:]:
        if not os.path.isfile(jar):  # an unmatched glob, or an AAR without classes.jar
            continue
        n = jetify(jar)
        if n:
            print("jetified %d classes in %s" % (n, jar))
