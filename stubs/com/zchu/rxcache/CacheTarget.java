// Stand-in for the RxCache library enum com.zchu.rxcache.CacheTarget: where a remote result is
// stored. The app only stores to memory and disk.
package com.zchu.rxcache;

public enum CacheTarget {
    MemoryAndDisk
}
