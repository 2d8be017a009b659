// Stands in for the app's own backend: the files side - the tus resumable upload server at
// R.string.upload_file_url (/files/: creation, PATCH or POST with X-HTTP-Method-Override, HEAD, and
// the PUT <upload>/complete_upload that uploadvideo.UploadService makes), uploaded files
// (/uploads/), generated PNG images (/img/<name>.png), small web pages (/pages/<name>.html) and
// the games' playable page and zip package (/games/<id>/index.html, /games/<id>/package.zip).
package backendstub;

import backendstub.BackendServer.Req;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Files {
    private static final Pattern GAME_FILE = Pattern.compile("^/games/(\\d+)/(index\\.html|package\\.zip)$");
    private final Store st;

    Files(Store st) {
        this.st = st;
    }

    /** Answers the request when it is a file or tus request; false leaves it to the API router. */
    boolean serve(Req r) throws IOException {
        String p = r.path;
        if (p.equals("/files") || p.startsWith("/files/")) {
            synchronized (st) {
                tus(r);
            }
            return true;
        }
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return false;
        if (p.startsWith("/img/") && p.endsWith(".png")) {
            BackendServer.send(r.ex, 200, "image/png", png(p.substring(5, p.length() - 4)));
            return true;
        }
        if (p.startsWith("/pages/")) {
            String title = p.substring(7, p.endsWith(".html") ? p.length() - 5 : p.length()).replace('-', ' ').replace('_', ' ');
            BackendServer.send(r.ex, 200, "text/html; charset=utf-8", html(title,
                    "<p>A made-up page served by the backend stand-in.</p>").getBytes(StandardCharsets.UTF_8));
            return true;
        }
        Matcher m = GAME_FILE.matcher(p);
        if (m.matches()) {
            JsonObject game;
            synchronized (st) {
                game = st.item("games", Integer.parseInt(m.group(1)));
            }
            if (game == null) {
                BackendServer.send(r.ex, 404, "text/plain", "no such game".getBytes(StandardCharsets.UTF_8));
            } else if (m.group(2).equals("index.html")) {
                BackendServer.send(r.ex, 200, "text/html; charset=utf-8", gamePage(Store.str(game, "name")));
            } else {
                BackendServer.send(r.ex, 200, "application/zip", zip("index.html", gamePage(Store.str(game, "name"))));
            }
            return true;
        }
        if (p.startsWith("/uploads/")) {
            Object[] file;
            synchronized (st) {
                file = st.uploads.get(p.substring(9));
            }
            if (file == null) BackendServer.send(r.ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            else BackendServer.send(r.ex, 200, (String) file[0], (byte[]) file[1]);
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ tus 1.0.0

    /** One upload in progress: its announced length, the bytes so far, the file name from Upload-Metadata, and its URL once completed. */
    static final class TusUpload {
        long length;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        String filename;
        String storedUrl;
    }

    private void tus(Req r) throws IOException {
        r.ex.getResponseHeaders().set("Tus-Resumable", "1.0.0");
        String method = r.method;
        // The request's own Tus-Resumable header is never read in this stub, so a request with any
        // version or with none is served; a tus 1.0.0 server answers 412 Precondition Failed, with
        // a Tus-Version header, when the client's version is not one it supports.
        String override = r.header("X-HTTP-Method-Override");
        if ("POST".equals(method) && override != null) method = override.toUpperCase();
        String[] parts = r.path.replaceAll("/+$", "").split("/");
        String id = parts.length > 2 ? parts[2] : null;
        TusUpload upload = id == null ? null : st.tus.get(id);

        if ("OPTIONS".equals(method)) {
            r.ex.getResponseHeaders().set("Tus-Version", "1.0.0");
            r.ex.getResponseHeaders().set("Tus-Extension", "creation");
            BackendServer.send(r.ex, 204, null, null);
        } else if ("POST".equals(method) && id == null) {
            long length = Store.parseLong(r.header("Upload-Length"), -1);
            if (length < 0) {
                text(r, 400, "Upload-Length is required");
                return;
            }
            TusUpload created = new TusUpload();
            created.length = length;
            created.filename = metadata(r.header("Upload-Metadata"), "filename");
            String newId = UUID.randomUUID().toString().replace("-", "");
            st.tus.put(newId, created);
            r.ex.getResponseHeaders().set("Location", BackendServer.BASE + "/files/" + newId);
            BackendServer.send(r.ex, 201, null, null);
        } else if (upload == null) {
            text(r, 404, "no such upload");
        } else if ("HEAD".equals(method) && parts.length == 3) {
            r.ex.getResponseHeaders().set("Upload-Offset", String.valueOf(upload.data.size()));
            r.ex.getResponseHeaders().set("Upload-Length", String.valueOf(upload.length));
            r.ex.getResponseHeaders().set("Cache-Control", "no-store");
            BackendServer.send(r.ex, 200, null, null);
        } else if ("PATCH".equals(method) && parts.length == 3) {
            // This stub appends the PATCH body whatever its Content-Type; tus 1.0.0 requires
            // application/offset+octet-stream on a PATCH and has the server answer 415 Unsupported
            // Media Type otherwise.
            long offset = Store.parseLong(r.header("Upload-Offset"), -1);
            if (offset != upload.data.size()) {
                text(r, 409, "Upload-Offset " + offset + " does not match " + upload.data.size());
            } else if (offset + r.body.length > upload.length) {
                text(r, 413, "more bytes than Upload-Length");
            } else {
                upload.data.write(r.body);
                r.ex.getResponseHeaders().set("Upload-Offset", String.valueOf(upload.data.size()));
                BackendServer.send(r.ex, 204, null, null);
            }
        } else if ("PUT".equals(method) && parts.length == 4 && "complete_upload".equals(parts[3])) {
            if (upload.data.size() < upload.length) {
                text(r, 409, "the upload is not complete");
                return;
            }
            if (upload.storedUrl == null) {
                upload.storedUrl = st.saveUpload(upload.filename != null ? upload.filename : "video.mp4", "video/mp4", upload.data.toByteArray());
            }
            text(r, 200, upload.storedUrl);
        } else {
            text(r, 405, "method not allowed");
        }
    }

    private static void text(Req r, int code, String body) throws IOException {
        BackendServer.send(r.ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A value of the tus Upload-Metadata header ("key base64value,key2 base64value2"). */
    private static String metadata(String header, String key) {
        if (header == null) return null;
        for (String pair : header.split(",")) {
            String[] kv = pair.trim().split(" ");
            if (kv.length == 2 && kv[0].equals(key)) {
                try {
                    return new String(Base64.getDecoder().decode(kv[1]), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ generated content

    private static String html(String title, String body) {
        return "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body style=\"font-family:sans-serif\"><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /** A tiny playable game: tap to count, then save the score through the app's mofiin://save_score hook. */
    private static byte[] gamePage(String name) {
        return html(name, "<p>Score: <b id=\"s\">0</b></p>"
                + "<button id=\"tap\" onclick=\"score++;document.getElementById('s').textContent=score\">Tap</button> "
                + "<button id=\"save\" onclick=\"location.href='mofiin://save_score?score='+score\">Save score</button>"
                + "<script>var score=0;</script>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(String name, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A 64x64 PNG in a colour taken from the name, with a lighter band, so different images look different. */
    static byte[] png(String name) throws IOException {
        int size = 64;
        int hash = name.hashCode();
        int red = 64 + (hash & 0x7f), green = 64 + ((hash >> 8) & 0x7f), blue = 64 + ((hash >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean band = Math.abs(x - y) < 8;
                raw.write(band ? Math.min(255, red + 80) : red);
                raw.write(band ? Math.min(255, green + 80) : green);
                raw.write(band ? Math.min(255, blue + 80) : blue);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
