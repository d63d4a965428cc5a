// Stand-in for the COS SDK's COSXMLUploadTask (com.tencent.cos.xml.transfer): PUTs a local file as an object, whole.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class COSXMLUploadTask extends COSXMLTask {
    private final File file;
    private final String uploadId;

    /**
     * Unlike the SDK, this task never switches to a multipart upload for large files: every size
     * goes up as one PUT.
     */
    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath, String uploadId) {
        super(service, "PUT", bucket, cosPath);
        file = new File(srcPath);
        this.uploadId = uploadId;
    }

    /** Multipart uploads are not made here: this is the id the task was given (null for a new upload). */
    public String getUploadId() {
        return uploadId;
    }

    @Override
    protected CosXmlResult transfer(int run) throws Exception {
        long total = file.length();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws java.io.IOException {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        sink.write(buffer, 0, n);
                        done += n;
                        progress(run, done, total, done == total);
                    }
                }
            }
        };
        try (Response response = execute(run, new Request.Builder().url(url).put(body).build())) {
            // A failed PUT reports only the status and URL, whereas the SDK parses the COS XML
            // error body into an error code and request id.
            if (!response.isSuccessful()) throw new CosXmlServiceException("HTTP " + response.code() + " " + url);
        }
        return new CosXmlResult(url.toString());
    }
}
