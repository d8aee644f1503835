/*
 * Loads subtitle text on a background thread, parses it into timed lines, and tells a listener
 * when the line at the playing time changes. setSubtitlePath reads through OkHttp for paths
 * starting with "http" and from a file otherwise, then posts the parsed list to the main thread. A
 * generation counter drops the results of loads that a newer setSubtitlePath or destroy has
 * superseded. notifyRefreshUI scans the list for the first span holding the time and fires the
 * listener only when that line differs from the last one reported, including a change to null.
 */
package com.example.asd.playerlib.subtitle.core;

import android.os.Handler;
import android.os.Looper;

import com.example.asd.playerlib.subtitle.model.Subtitle;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a subtitle file from a local path or an http(s) address on a background thread: ASS
 * "Dialogue:" lines or SRT blocks. notifyRefreshUI reports the line whose span holds the time.
 */
public class DefaultSubtitleEngine implements SubtitleEngine {
    /**
     * The pattern matches h:mm:ss followed by a dot or comma and 2 or 3 fraction digits. It
     * therefore reads both ASS times such as 0:01:02.50 and SRT times such as 00:01:02,500.
     */
    private static final Pattern ASS_TIME = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})[.,](\\d{2,3})");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile List<Subtitle> subtitles = new ArrayList<>();
    private OnSubtitleChangeListener listener;
    private Subtitle current;
    private int generation;

    @Override
    public void setSubtitlePath(String path, String encoding) {
        // Each load takes a new number. The posted task compares it on the main thread, so of
        // several overlapping loads only the one started last is kept.
        final int loading = ++generation;
        new Thread(() -> {
            List<Subtitle> parsed = new ArrayList<>();
            try {
                String text;
                if (path.startsWith("http")) {
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(path).build()).execute()) {
                        // A missing body gives empty text and therefore an empty list.
                        text = response.body() == null ? "" : new String(response.body().bytes(), encoding);
                    }
                } else {
                    try (InputStream in = new FileInputStream(new File(path)); Scanner scanner = new Scanner(in, encoding)) {
                        // The \A delimiter makes the scanner's single token the whole file; an
                        // empty file gives "".
                        text = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                    }
                }
                parsed = parse(text);
            } catch (Exception ignored) {
                // an unreadable file shows no subtitle
            }
            // A final copy is needed because the lambda cannot capture the reassigned parsed
            // variable.
            List<Subtitle> result = parsed;
            handler.post(() -> {
                if (loading == generation) subtitles = result;
            });
        }, "subtitle").start();
    }

    static List<Subtitle> parse(String text) {
        List<Subtitle> list = new ArrayList<>();
        // Stripping CR makes CRLF files split into the same lines as LF files.
        String[] lines = text.replace("\r", "").split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line.startsWith("Dialogue:")) {
                // A Dialogue line has ten fields, and the last one is text that may contain
                // commas; the limit of 10 keeps those commas in the text. For example, "Dialogue:
                // 0,0:00:01.00,0:00:03.50,Default,,0,0,0,,{\i1}Hi\Nthere" gives 1000 to 3500 ms
                // with the two-line text Hi and there.
                String[] parts = line.substring(9).split(",", 10);
                if (parts.length == 10) {
                    list.add(new Subtitle(time(parts[1]), time(parts[2]), parts[9].replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n")));
                }
            } else if (line.contains("-->")) {
                String[] span = line.split("-->");
                StringBuilder content = new StringBuilder();
                // SRT text runs from the line after the arrow up to the next blank line. i moves
                // past those lines so they are not scanned again. The index number line before the
                // arrow matches neither branch and is skipped.
                while (i + 1 < lines.length && !lines[i + 1].trim().isEmpty()) {
                    if (content.length() > 0) content.append('\n');
                    content.append(lines[++i]);
                }
                list.add(new Subtitle(time(span[0]), time(span[1]), content.toString()));
            }
        }
        return list;
    }

    private static long time(String value) {
        Matcher m = ASS_TIME.matcher(value.trim());
        // A time that cannot be read becomes 0.
        if (!m.find()) return 0;
        String fraction = m.group(4);
        // Two fraction digits are centiseconds, so ".50" becomes 500 ms; three digits are already
        // milliseconds. For example, 00:01:02,500 gives (0*60+1)*60+2 = 62 s, then 62000+500 =
        // 62500.
        long millis = fraction.length() == 2 ? Long.parseLong(fraction) * 10 : Long.parseLong(fraction);
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000 + millis;
    }

    @Override
    public void destroy() {
        // Bumping the counter makes any load still running fail the check in its posted task.
        generation++;
        subtitles = new ArrayList<>();
        current = null;
    }

    @Override
    public void setOnSubtitleChangeListener(OnSubtitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyRefreshUI(long time) {
        Subtitle found = null;
        // The list is volatile, so a caller on another thread sees the list swapped in on the main
        // thread. When spans overlap, the first match wins.
        for (Subtitle subtitle : subtitles) {
            if (time >= subtitle.start && time <= subtitle.end) {
                found = subtitle;
                break;
            }
        }
        // The comparison is by reference, so the same Subtitle object gives no callback. Leaving a
        // line with no next line reports null once.
        if (found != current) {
            current = found;
            if (listener != null) listener.onSubtitleChanged(found);
        }
    }
}
