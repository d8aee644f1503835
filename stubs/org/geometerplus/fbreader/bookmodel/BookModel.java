// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the plain work the reader screen needs.
package org.geometerplus.fbreader.bookmodel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A book's text: an epub's (x)html chapters in file order with tags stripped, or a plain text file. */
public class BookModel {
    private final String text;

    private BookModel(String text) {
        this.text = text;
    }

    public static BookModel createModel(File file) throws IOException {
        if (!file.getName().toLowerCase().endsWith(".epub")) {
            try (InputStream in = new FileInputStream(file)) {
                return new BookModel(read(in));
            }
        }
        StringBuilder text = new StringBuilder();
        try (ZipFile zip = new ZipFile(file)) {
            List<String> names = new ArrayList<>();
            for (ZipEntry entry : Collections.list(zip.entries())) {
                if (entry.getName().matches("(?i).*\\.x?html?")) names.add(entry.getName());
            }
            Collections.sort(names);
            for (String name : names) {
                String html = read(zip.getInputStream(zip.getEntry(name)));
                html = html.replaceAll("(?is)<head.*?</head>", "").replaceAll("(?i)</(p|h\\d|div)>|<br\\s*/?>", "\n");
                text.append(html.replaceAll("<[^>]+>", "").replace("&nbsp;", " ").trim()).append('\n');
            }
        }
        return new BookModel(text.toString().trim());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public String getText() {
        return text;
    }
}
