/*
 * Reads a whole asset file into a UTF-8 string.
 */
package com.selbetor.luckymom.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetJsonDataUtil {

    /** 读出 assets 下的文件内容（UTF-8）；读不到返回空串 */
    public String getJson(Context context, String fileName) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1, so files larger than the buffer are
            // read in full.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers that parse the result must expect "" when the asset cannot be read.
            return "";
        }
    }
}
