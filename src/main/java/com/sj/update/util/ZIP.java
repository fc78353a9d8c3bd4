package com.sj.update.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip into a folder.
 */
public class ZIP {

	/** Unpacks every entry of zipFile under outDir; a file with no entries is not a zip. */
	public static void UnZipFolder(String zipFile, String outDir) throws Exception {
		File root = new File(outDir);
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry entry;
			boolean any = false;
			// One 8 KB buffer is reused for every entry.
			byte[] buf = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				any = true;
				File out = new File(root, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent folders are made here too, for files whose folder entries come later or
				// not at all.
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				try {
					int n;
					// read stops at the end of the current entry, so this loop copies exactly one
					// entry.
					while ((n = in.read(buf)) > 0) {
						os.write(buf, 0, n);
					}
				} finally {
					os.close();
				}
			}
			// A file with no entries, or one not read as a zip, throws here.
			if (!any) {
				throw new IOException("empty or broken zip: " + zipFile);
			}
		} finally {
			in.close();
		}
	}
}
