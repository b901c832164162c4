// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.server.StandInServer.Request;

/** Reads the parts of a multipart/form-data body (an upload): its text fields and its files. */
final class Multipart {

    static final class Part {
        final String contentType;
        final byte[] body;

        Part(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        /** Whether the file is a picture (PNG, JPEG, GIF or WebP, by its first bytes); else a video. */
        boolean isPicture() {
            String head = new String(body, 0, Math.min(12, body.length), StandardCharsets.ISO_8859_1);
            return head.startsWith("\u0089PNG") || head.startsWith("\u00ff\u00d8") || head.startsWith("GIF")
                    || head.startsWith("RIFF") && head.endsWith("WEBP");
        }
    }

    private Multipart() {
    }

    /** The first part that carries a file name, or else the first part; null without parts. */
    static Part firstFile(Request request) {
        return scan(request, null);
    }

    /** Every part that carries a file name, in their order. */
    static java.util.List<Part> files(Request request) {
        java.util.List<Part> files = new java.util.ArrayList<>();
        scan(request, files);
        return files;
    }

    /**
     * Without a list, the first part that carries a file name, or else the first part; with one,
     * every part that carries a file name goes into it.
     */
    private static Part scan(Request request, java.util.List<Part> all) {
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        Part first = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            Part part = new Part(partType, content);
            if (headers.contains("filename=")) {
                if (all == null) {
                    return part;
                }
                all.add(part);
            }
            if (first == null) {
                first = part;
            }
            start = next;
        }
        return first;
    }

    /** The text parts of a multipart/form-data body, by field name; empty without parts. */
    static java.util.Map<String, String> fields(Request request) {
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int name = headers.indexOf("name=\"");
            if (name >= 0 && !headers.contains("filename=")) {
                String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
                fields.put(field, new String(body, headersEnd + 4, Math.max(0, next - 2 - headersEnd - 4), StandardCharsets.UTF_8));
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
