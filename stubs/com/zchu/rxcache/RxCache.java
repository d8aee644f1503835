// Stand-in for the RxCache library class com.zchu.rxcache.RxCache: a small two-level cache.
// Values are kept in memory (least recently used first out) and on disk, one file per key under
// the directory given to the Builder, as JSON written with fastjson and read back with the Type
// the caller gives. When the appVersion differs from the one the directory was written with, the
// disk cache is cleared.
package com.zchu.rxcache;

import com.alibaba.fastjson.JSON;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.IObservableStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

public class RxCache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int MEMORY_MAX_ENTRIES = 128;
    private static final String VERSION_FILE = ".version";

    private static volatile RxCache sDefault;

    private final int appVersion;
    private final File diskDir;
    private final Map<String, Object> memory = new LinkedHashMap<String, Object>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
            return size() > MEMORY_MAX_ENTRIES;
        }
    };
    private boolean diskChecked;

    private RxCache(Builder builder) {
        this.appVersion = builder.appVersion;
        this.diskDir = builder.diskDir;
    }

    public static void initializeDefault(RxCache rxCache) {
        sDefault = rxCache;
    }

    public static RxCache getDefault() {
        if (sDefault == null) {
            throw new IllegalStateException("RxCache.initializeDefault(...) has not been called");
        }
        return sDefault;
    }

    /**
     * Runs the upstream through the strategy under key.
     */
    public <T> ObservableTransformer<T, CacheResult<T>> transformObservable(final String key, final Type type,
                                                                            final IObservableStrategy strategy) {
        return new ObservableTransformer<T, CacheResult<T>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(Observable<T> upstream) {
                return strategy.execute(RxCache.this, key, upstream, type);
            }
        };
    }

    /**
     * Emits the stored value for key, or fails with NoSuchElementException when there is none.
     */
    public <T> Observable<CacheResult<T>> load(String key, Class<T> clazz) {
        return load(key, (Type) clazz);
    }

    <T> Observable<CacheResult<T>> load(final String key, final Type type) {
        return Observable.create(new ObservableOnSubscribe<CacheResult<T>>() {
            @Override
            public void subscribe(ObservableEmitter<CacheResult<T>> emitter) throws Exception {
                T data = RxCache.this.<T>read(key, type);
                if (emitter.isDisposed()) {
                    return;
                }
                if (data == null) {
                    emitter.onError(new NoSuchElementException("No cache for key " + key));
                    return;
                }
                CacheResult<T> result = new CacheResult<>();
                result.setData(data);
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * Stores value under key in memory and on disk; emits whether the disk write succeeded (true
     * when no disk directory is set).
     */
    public <T> Observable<Boolean> save(final String key, final T value) {
        return save(key, value, CacheTarget.MemoryAndDisk);
    }

    <T> Observable<Boolean> save(final String key, final T value, final CacheTarget target) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return write(key, value);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T read(String key, Type type) {
        synchronized (memory) {
            Object cached = memory.get(key);
            if (cached != null) {
                return (T) cached;
            }
        }
        File file = diskFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        T data;
        try {
            String json = readFile(file);
            data = JSON.parseObject(json, type);
        } catch (Exception e) {
            file.delete();
            return null;
        }
        if (data != null) {
            synchronized (memory) {
                memory.put(key, data);
            }
        }
        return data;
    }

    private boolean write(String key, Object value) {
        synchronized (memory) {
            if (value == null) {
                memory.remove(key);
            } else {
                memory.put(key, value);
            }
        }
        File file = diskFile(key);
        if (file == null) {
            return true;
        }
        if (value == null) {
            return !file.exists() || file.delete();
        }
        try {
            writeFile(file, JSON.toJSONString(value));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized File diskFile(String key) {
        if (diskDir == null) {
            return null;
        }
        if (!diskChecked) {
            diskChecked = true;
            checkVersion();
        }
        return new File(diskDir, md5(key));
    }

    private void checkVersion() {
        if (!diskDir.isDirectory() && !diskDir.mkdirs()) {
            return;
        }
        File versionFile = new File(diskDir, VERSION_FILE);
        String stored = null;
        try {
            if (versionFile.isFile()) {
                stored = readFile(versionFile).trim();
            }
        } catch (IOException ignored) {
        }
        if (!String.valueOf(appVersion).equals(stored)) {
            File[] files = diskDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            }
            try {
                writeFile(versionFile, String.valueOf(appVersion));
            } catch (IOException ignored) {
            }
        }
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int n;
            while (offset < buffer.length && (n = in.read(buffer, offset, buffer.length - offset)) > 0) {
                offset += n;
            }
            return new String(buffer, 0, offset, UTF_8);
        } finally {
            in.close();
        }
    }

    private static void writeFile(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            out.write(text.getBytes(UTF_8));
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        }
    }

    private static String md5(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    public static class Builder {
        private int appVersion = 1;
        private File diskDir;

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder diskDir(File diskDir) {
            this.diskDir = diskDir;
            return this;
        }

        public RxCache build() {
            return new RxCache(this);
        }
    }
}
