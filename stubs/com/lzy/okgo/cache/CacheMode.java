// Stand-in for OkGo 2.x cache mode (com.lzy.okgo.cache.CacheMode); only the mode the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
