// Stand-in for the maker's closed SDK (commonkit httprequester): uploads files and text fields as one
// multipart/form-data POST.
package com.baidu.commonkit.httprequester.pub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileUploader extends ObjRequester {

    private final String boundary = "----upload" + System.nanoTime();
    private final List<Object[]> files = new ArrayList<>();
    private final Map<String, String> fields = new LinkedHashMap<>();

    public FileUploader(String url) {
        super(url);
        method = Method.POST;
    }

    public void addFile(String name, String fileName, String mimeType, File file) {
        files.add(new Object[]{name, fileName, mimeType, file});
    }

    public void addParam(String key, String value) {
        fields.put(key, value);
    }

    public void upload() {
        request();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Read when the request goes out, on Volley's network thread. A file that can't be read fails
     * the upload.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n");
            }
            for (Object[] file : files) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file[0]
                        + "\"; filename=\"" + file[1] + "\"\r\nContent-Type: " + file[2] + "\r\n\r\n");
                out.write(Files.readAllBytes(((File) file[3]).toPath()));
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            throw new IllegalStateException("upload file unreadable", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
