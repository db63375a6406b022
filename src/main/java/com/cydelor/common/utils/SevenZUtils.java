package com.cydelor.common.utils;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SevenZUtils {

    /**
     * Extracts the 7z archive src into dstDir. Returns 0 on success, 1 on failure; the archive
     * is deleted afterwards when deleteSource is set.
     */
    public static int extract7z(String src, String dstDir, boolean deleteSource) {
        File dst = new File(dstDir);
        try (SevenZFile archive = new SevenZFile(new File(src))) {
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = archive.getNextEntry()) != null) {
                File out = new File(dst, entry.getName());
                String dstPath = dst.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(dstPath) && !outPath.startsWith(dstPath + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = archive.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
        if (deleteSource) {
            new File(src).delete();
        }
        return 0;
    }
}
