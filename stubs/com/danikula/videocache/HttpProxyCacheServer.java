// Stand-in for AndroidVideoCache (com.danikula.videocache, a fork with onPreLoad; not served by Maven Central): the caching proxy.
package com.danikula.videocache;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A caching proxy on 127.0.0.1 that downloads each origin URL once into the cache directory and serves it from there. */
public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";
    private static final String PARTIAL = ".download";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final File cacheDirectory;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;
    /**
     * No shutdown() is offered, so this socket and the accept loop stay open for the life of the
     * process, while the real server can be stopped with shutdown().
     */
    private final ServerSocket serverSocket;
    private final Map<String, Object> locks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private HttpProxyCacheServer(Builder builder) {
        cacheDirectory = builder.cacheDirectory;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
        cacheDirectory.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the video cache proxy", e);
        }
        executor.execute(this::acceptLoop);
    }

    /** The address the player should open instead of url. */
    public String getProxyUrl(String url) {
        // Always returns the proxy address, even for a fully cached file, whereas the real
        // library's getProxyUrl returns a file URI once the cache file is complete.
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Caches the first percent (1-100) of url in the background, so playing it starts from the cache. */
    public void onPreLoad(final String url, final float percent) {
        executor.execute(() -> {
            try {
                fetch(url, percent);
            } catch (IOException e) {
                Log.w(TAG, "preload failed: " + url, e);
            }
        });
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                Log.w(TAG, "accept failed", e);
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            String range = null;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            if (requestLine == null) {
                return;
            }
            String path = requestLine.split(" ")[1];
            String url = URLDecoder.decode(path.substring(1), "UTF-8");
            File file;
            try {
                // The whole origin file is downloaded, or found complete, before any header is
                // sent, so playing an uncached video waits for the full download; the real library
                // streams bytes to the player while it is still caching.
                file = fetch(url, 100);
            } catch (IOException e) {
                Log.w(TAG, "origin failed: " + url, e);
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            long total = file.length();
            long start = 0;
            long end = total - 1;
            Matcher matcher = range == null ? null : RANGE.matcher(range);
            boolean partial = matcher != null && matcher.matches();
            if (partial) {
                if (!matcher.group(1).isEmpty()) {
                    start = Long.parseLong(matcher.group(1));
                    if (!matcher.group(2).isEmpty()) {
                        end = Math.min(end, Long.parseLong(matcher.group(2)));
                    }
                } else if (!matcher.group(2).isEmpty()) {
                    start = Math.max(0, total - Long.parseLong(matcher.group(2)));
                }
            }
            String type = URLConnection.guessContentTypeFromName(new URL(url).getPath());
            StringBuilder head = new StringBuilder(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n")
                    .append("Accept-Ranges: bytes\r\n")
                    .append("Content-Type: ").append(type != null ? type : "video/mp4").append("\r\n")
                    .append("Content-Length: ").append(Math.max(0, end - start + 1)).append("\r\n");
            if (partial) {
                head.append("Content-Range: bytes ").append(start).append('-').append(end).append('/').append(total).append("\r\n");
            }
            out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.seek(start);
                byte[] buffer = new byte[8192];
                long left = end - start + 1;
                int n;
                while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "serving failed", e);
        }
    }

    /**
     * Downloads url into the cache, resuming a partial file, until percent of it is there;
     * returns the complete file, or the partial one when percent stopped the download early.
     */
    private File fetch(String url, float percent) throws IOException {
        String name = md5(url);
        File done = new File(cacheDirectory, name);
        File part = new File(cacheDirectory, name + PARTIAL);
        synchronized (locks.computeIfAbsent(name, k -> new Object())) {
            if (done.exists()) {
                done.setLastModified(System.currentTimeMillis());
                return done;
            }
            long have = part.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                long length = connection.getContentLengthLong();
                long total = length < 0 ? -1 : (append ? have : 0) + length;
                long limit = percent >= 100 || total < 0 ? Long.MAX_VALUE : (long) (total * percent / 100);
                long written = append ? have : 0;
                boolean complete = false;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, append)) {
                    byte[] buffer = new byte[8192];
                    while (written < limit) {
                        int n = in.read(buffer);
                        if (n == -1) {
                            complete = true;
                            break;
                        }
                        out.write(buffer, 0, n);
                        written += n;
                    }
                }
                if (complete || written == total) {
                    if (!part.renameTo(done)) {
                        throw new IOException("Cannot move " + part + " to " + done);
                    }
                    trim(done);
                    return done;
                }
                return part;
            } finally {
                connection.disconnect();
            }
        }
    }

    /** Drops the least recently used complete files while the cache is over its size or count limit. */
    private void trim(File keep) {
        File[] files = cacheDirectory.listFiles((dir, name) -> !name.endsWith(PARTIAL));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        int count = files.length;
        for (File file : files) {
            if (size <= maxCacheSize && count <= maxCacheFilesCount) {
                break;
            }
            long length = file.length();
            if (!file.equals(keep) && file.delete()) {
                size -= length;
                count--;
            }
        }
    }

    /**
     * Cache files are named by the bare hex digest, while the real default file name generator
     * also appends the URL's extension.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private File cacheDirectory;
        private long maxCacheSize = 512 * 1024 * 1024;
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheDirectory = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
