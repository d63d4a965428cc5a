// Stand-in for the COS SDK's COSXMLDownloadTask (com.tencent.cos.xml.transfer): GETs an object into a file, going on from a partial file by HTTP Range.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class COSXMLDownloadTask extends COSXMLTask {
    private final File file;

    COSXMLDownloadTask(CosXmlService service, String bucket, String cosPath, String saveDir, String saveName) {
        super(service, "GET", bucket, cosPath);
        file = new File(saveDir, saveName);
    }

    @Override
    protected CosXmlResult transfer(int run) throws Exception {
        file.getParentFile().mkdirs();
        // The resume point is simply the partial file's length, with no check that the object is
        // unchanged, unlike the COS SDK, which checks the object before going on with a saved
        // download.
        long offset = file.length();
        Request.Builder builder = new Request.Builder().url(url);
        if (offset > 0) builder.header("Range", "bytes=" + offset + "-");
        try (Response response = execute(run, builder.build())) {
            if (!response.isSuccessful()) throw new CosXmlServiceException("HTTP " + response.code() + " " + url);
            boolean append = response.code() == 206;
            long done = append ? offset : 0;
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : done + length;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress(run, done, total, false);
                }
            }
            progress(run, done, total, true);
        }
        return new CosXmlResult(url.toString());
    }
}
