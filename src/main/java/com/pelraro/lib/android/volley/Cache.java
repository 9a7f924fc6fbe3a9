package com.pelraro.lib.android.volley;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {
    /**
     * Retrieves an entry from the cache.
     *
     * @param key Cache key
     *            功能:根据key从缓存中获取entry。
     * @return An {@link Entry} or null in the event of a cache miss
     */
    public Entry get(String key);

    /**
     * Adds or replaces an entry to the cache.
     *
     * @param key   Cache key
     * @param entry 要加到缓存中的实体
     */
    public void put(String key, Entry entry);

    /**
     * Performs any potentially long-running actions needed to initialize the cache;
     * will be called from a worker thread.
     * 功能:执行一些可能耗时的操作来初始化缓存,将被启动在work线程。
     */
    public void initialize();

    /**
     * Invalidates an entry in the cache.
     *
     * @param key        Cache key
     * @param fullExpire True to fully expire the entry, false to soft expire
     */
    public void invalidate(String key, boolean fullExpire);

    /**
     * Removes an entry from the cache.
     *
     * @param key Cache key
     */
    public void remove(String key);

    /**
     * Empties the cache.
     */
    public void clear();

    /**
     * Data and metadata for an entry returned by the cache.
     * 下面是Cache里面封装的一个类：Entry里面包含了需要缓存的内容data和缓存的时间等信息。
     */
    public static class Entry {
        /**
         * The data returned from cache.
         */
        //第一个属性是返回的数据，简单数据类型
        public byte[] data;

        /**
         * ETag for cache coherence.
         */
        //第二个属性是缓存中的ETag信息，这个ETag是用来表示一致性的
        public String etag;

        /**
         * Date of this response as reported by the server.
         */
        //第三个属性是服务器响应的时间
        public long serverDate;

        /**
         * TTL for this record.
         * 缓存过期时间
         */
        public long ttl;

        /**
         * Soft TTL for this record.
         * 缓存新鲜时间
         */
        public long softTtl;

        /**
         * Immutable response headers as received from server; must be non-null.
         */
        //第四个属性是服务器针对缓存responseHeader
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * True if the entry is expired.
         */
        //功能:判断缓存是否过期
        public boolean isExpired() {
            // ttl is an absolute epoch time in milliseconds, not a duration. For example, a ttl of
            // 0 always counts as expired.
            return this.ttl < System.currentTimeMillis();
        }
        //功能:判断缓存是否新鲜
        /**
         * True if a refresh is needed from the original data source.
         */
        public boolean refreshNeeded() {
            // softTtl is also an absolute epoch time in milliseconds. Once it passes, the entry
            // can still be used, but it should be refreshed.
            return this.softTtl < System.currentTimeMillis();
        }
    }

}
