// Stand-in for AndroidVideoCache (com.danikula.videocache): HttpProxyCacheServer.
// A caching proxy on the loopback address. getProxyUrl(url, tag) hands back a
// http://127.0.0.1:<port>/... address; a player reading it gets the source's bytes while the
// proxy stores them in the cache folder under the FileNameGenerator's name for (url, tag)
// (as "<name>.download" until complete). Once complete, the file itself is served (and
// getCacheUrl / getProxyUrl hand back its file:// address). Listeners registered for (url, tag)
// are told the cached percentage, and 100 with the finished file. The cache keeps at most
// maxCacheFilesCount files, dropping the least recently used.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A loopback proxy that caches a source in a file while streaming it to the player. Unlike the
 * library, it has no shutdown, so the accept thread and the server socket last as long as the
 * process. It also never pings itself, so once the socket is bound its address is always handed
 * out.
 */
public class HttpProxyCacheServer {

    private static final String PROXY_HOST = "127.0.0.1";
    private static final String TEMP_SUFFIX = ".download";
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final int maxCacheFilesCount;

    private final ServerSocket serverSocket;
    private final ExecutorService socketProcessor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "VideoCache-Client");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Download> downloads = new HashMap<>();
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
        ServerSocket socket = null;
        try {
            socket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
            final ServerSocket server = socket;
            Thread waiter = new Thread(() -> waitForRequests(server), "VideoCache-Server");
            waiter.setDaemon(true);
            waiter.start();
        } catch (IOException e) {
            socket = null;
        }
        this.serverSocket = socket;
    }

    // ------------------------------------------------------------------------------ public API

    /**
     * The address to play url through the cache: the cached file's file:// address once it is
     * complete, else the proxy's address (or url itself if the proxy could not start).
     */
    public String getProxyUrl(String url, String tag) {
        File file = cacheFile(url, tag);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        // The library pings its own proxy and gives back the source url when that ping fails. Here
        // only a failed bind in the constructor leads to this fallback.
        if (serverSocket == null) {
            return url;
        }
        return "http://" + PROXY_HOST + ":" + serverSocket.getLocalPort() + "/" + encode(url)
                + "?tag=" + encode(tag);
    }

    /** The file:// address of the complete cache file for tag, or null when there is none. */
    public String getCacheUrl(String tag) {
        File file = cacheFile(null, tag);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        return null;
    }

    public void registerCacheListener(CacheListener cacheListener, String url, String tag) {
        String key = fileNameGenerator.generate(url, tag);
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(key);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(key, list);
            }
            list.add(cacheListener);
        }
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        synchronized (listeners) {
            for (List<CacheListener> list : listeners.values()) {
                list.remove(cacheListener);
            }
        }
    }

    // ------------------------------------------------------------------------------ cache files

    private File cacheFile(String url, String tag) {
        return new File(cacheRoot, fileNameGenerator.generate(url, tag));
    }

    private void notifyListeners(String key, File file, String url, int percents) {
        List<CacheListener> list;
        synchronized (listeners) {
            list = listeners.get(key);
        }
        if (list == null) {
            return;
        }
        for (CacheListener listener : list) {
            mainHandler.post(() -> listener.onCacheAvailable(file, url, percents));
        }
    }

    /** Deletes the least recently used complete files beyond maxCacheFilesCount. */
    private void trimCache() {
        File[] files = cacheRoot.listFiles(f -> f.isFile() && !f.getName().endsWith(TEMP_SUFFIX));
        if (files == null || files.length <= maxCacheFilesCount) {
            return;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        sorted.sort(Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < sorted.size() - maxCacheFilesCount; i++) {
            sorted.get(i).delete();
        }
    }

    // ------------------------------------------------------------------------------ proxy server

    private void waitForRequests(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                socketProcessor.submit(() -> processSocket(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void processSocket(Socket socket) {
        try {
            String request = readRequest(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String target = request.substring(request.indexOf(' ') + 1);
            target = target.substring(0, target.indexOf(' '));
            int query = target.indexOf("?tag=");
            if (!target.startsWith("/") || query < 0) {
                writeStatus(out, "404 Not Found");
                return;
            }
            String url = decode(target.substring(1, query));
            String tag = decode(target.substring(query + "?tag=".length()));
            long offset = 0;
            Matcher range = RANGE.matcher(request);
            if (range.find()) {
                offset = Long.parseLong(range.group(1));
            }

            String key = fileNameGenerator.generate(url, tag);
            File file = new File(cacheRoot, key);
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
                serveCompleteFile(file, offset, out);
                return;
            }
            Download download;
            synchronized (downloads) {
                download = downloads.get(key);
                if (download == null) {
                    download = new Download(key, url, file);
                    downloads.put(key, download);
                }
            }
            download.serve(offset, out);
        } catch (IOException | RuntimeException e) {
            // the player went away or the request was broken: nothing more to send
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readRequest(InputStream in) throws IOException {
        StringBuilder request = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            request.append((char) c);
            int n = request.length();
            if (n >= 4 && request.substring(n - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return request.toString();
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Status line and headers for bytes offset.. of a body of length (-1: unknown). */
    private static void writeHeaders(OutputStream out, long offset, long length, String mime) throws IOException {
        StringBuilder headers = new StringBuilder();
        boolean partial = offset > 0 && length >= 0;
        headers.append(partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        headers.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            headers.append("Content-Length: ").append(length - offset).append("\r\n");
        }
        if (partial) {
            headers.append("Content-Range: bytes ").append(offset).append('-').append(length - 1)
                    .append('/').append(length).append("\r\n");
        }
        if (mime != null) {
            headers.append("Content-Type: ").append(mime).append("\r\n");
        }
        headers.append("Connection: close\r\n\r\n");
        out.write(headers.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void serveCompleteFile(File file, long offset, OutputStream out) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            if (offset > 0 && offset >= length) {
                writeStatus(out, "416 Range Not Satisfiable");
                return;
            }
            writeHeaders(out, offset, length, mimeOf(file.getName()));
            raf.seek(offset);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = raf.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    private static String mimeOf(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (name.endsWith(".flac")) {
            return "audio/flac";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The fetch of one source into "<name>.download", shared by every request for it. It runs
     * while at least one request reads it, resumes where it stopped (with a Range request) when a
     * new request comes, and on completion becomes the cache file.
     */
    private final class Download implements Runnable {
        private final String key;
        private final String url;
        private final File file;
        private final File temp;

        // guarded by this
        private int clients;
        private boolean running;
        private boolean stopRequested;
        private boolean headersKnown;
        private long available;
        private long length = -1;
        private String mime;
        private boolean done;
        private IOException error;
        private int lastPercents = -1;

        Download(String key, String url, File file) {
            this.key = key;
            this.url = url;
            this.file = file;
            this.temp = new File(file.getPath() + TEMP_SUFFIX);
        }

        void serve(long offset, OutputStream out) throws IOException {
            synchronized (this) {
                clients++;
                if (!done && !running) {
                    running = true;
                    stopRequested = false;
                    error = null;
                    Thread thread = new Thread(this, "VideoCache-Source");
                    thread.setDaemon(true);
                    thread.start();
                } else {
                    stopRequested = false;
                }
            }
            RandomAccessFile raf = null;
            try {
                synchronized (this) {
                    while (!headersKnown && !done && error == null) {
                        waitHere();
                    }
                    if (!headersKnown && !done) {
                        writeStatus(out, "502 Bad Gateway");
                        return;
                    }
                    if (length < 0 || offset > length) {
                        offset = 0;
                    }
                    writeHeaders(out, offset, length, mime != null ? mime : mimeOf(file.getName()));
                    // opened under the lock, so a rename to the final name cannot slip in between
                    raf = new RandomAccessFile(done ? file : temp, "r");
                }
                byte[] buffer = new byte[8192];
                long position = offset;
                while (true) {
                    long readable;
                    synchronized (this) {
                        // A reader whose Range starts beyond the bytes fetched so far waits here
                        // until the shared download from its start point reaches that offset. The
                        // library instead streams a request that starts far past its cache
                        // straight from the source, without caching those bytes.
                        while (position >= available && !done && error == null) {
                            waitHere();
                        }
                        if (position >= available) {
                            if (done) {
                                break;
                            }
                            throw error;
                        }
                        readable = available - position;
                    }
                    raf.seek(position);
                    int read = raf.read(buffer, 0, (int) Math.min(buffer.length, readable));
                    if (read <= 0) {
                        throw new IOException("cache file shrank: " + temp);
                    }
                    out.write(buffer, 0, read);
                    position += read;
                }
                out.flush();
            } finally {
                if (raf != null) {
                    raf.close();
                }
                synchronized (this) {
                    clients--;
                    if (clients == 0 && running) {
                        stopRequested = true;
                    }
                    notifyAll();
                }
            }
        }

        private void waitHere() throws IOException {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted", e);
            }
        }

        @Override
        public void run() {
            try {
                fetch();
            } catch (IOException e) {
                synchronized (this) {
                    error = e;
                }
            } finally {
                synchronized (this) {
                    running = false;
                    notifyAll();
                }
            }
            synchronized (downloads) {
                if (isDone() && downloads.get(key) == this) {
                    downloads.remove(key);
                }
            }
        }

        private synchronized boolean isDone() {
            return done;
        }

        private void fetch() throws IOException {
            cacheRoot.mkdirs();
            long start = temp.exists() ? temp.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("source answered " + code + " for " + url);
                }
                boolean resumed = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                long contentLength = connection.getContentLengthLong();
                if (!resumed) {
                    start = 0;
                    synchronized (this) {
                        // readers must not read the old bytes while the file starts over
                        available = 0;
                    }
                }
                try (InputStream in = new BufferedInputStream(connection.getInputStream());
                     FileOutputStream out = new FileOutputStream(temp, resumed)) {
                    synchronized (this) {
                        available = start;
                        length = contentLength < 0 ? -1 : start + contentLength;
                        if (connection.getContentType() != null) {
                            mime = connection.getContentType();
                        }
                        // the temp file exists from here on, so readers can open it
                        headersKnown = true;
                        notifyAll();
                    }
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        int percents;
                        synchronized (this) {
                            available += read;
                            notifyAll();
                            percents = length > 0 ? (int) (available * 100 / length) : 0;
                            if (stopRequested) {
                                return;
                            }
                        }
                        if (percents != lastPercents && percents < 100) {
                            lastPercents = percents;
                            notifyListeners(key, temp, url, percents);
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            synchronized (this) {
                if (length >= 0 && available < length) {
                    throw new IOException("source ended early: " + available + " of " + length);
                }
                if (!temp.renameTo(file)) {
                    throw new IOException("can't rename " + temp + " to " + file);
                }
                length = available;
                done = true;
                notifyAll();
            }
            notifyListeners(key, file, url, 100);
            trimCache();
        }
    }

    // ------------------------------------------------------------------------------ builder

    public static final class Builder {

        private File cacheRoot;
        private FileNameGenerator fileNameGenerator;
        /**
         * The library's builder defaults to a 512 MB total-size limit. This stub has no size limit
         * at all and, by default, no count limit either, so complete files pile up unless
         * maxCacheFilesCount is called.
         */
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheRoot = new File(base, "video-cache");
            // default names: the MD5 of the tag (or of the url when there is no tag)
            this.fileNameGenerator = (url, tag) -> md5(tag != null ? tag : url);
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            if (count <= 0) {
                throw new IllegalArgumentException("Max count must be positive number!");
            }
            this.maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheRoot.mkdirs();
            return new HttpProxyCacheServer(this);
        }

        private static String md5(String value) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(
                        String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
