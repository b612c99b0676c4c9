package cn.norvobex.mm.qiniu.http;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把待上传的 Uri（无 scheme 的路径、file:// 或 content://）解析成本地文件；
 * content:// 的内容先复制到缓存目录，close() 只删除这份副本，不动用户的原文件
 */
public class FileUriResolver {
	private final File file;
	private final boolean copied;

	private FileUriResolver(File file, boolean copied) {
		this.file = file;
		this.copied = copied;
	}

	public static FileUriResolver resolve(Context context, Uri uri) throws IOException {
		if ("content".equals(uri.getScheme())) {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in == null)
				throw new FileNotFoundException(uri.toString());
			File copy = File.createTempFile("upload", null, context.getCacheDir());
			OutputStream out = new FileOutputStream(copy);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;)
					out.write(buf, 0, n);
			} finally {
				in.close();
				out.close();
			}
			return new FileUriResolver(copy, true);
		}
		File f = new File(uri.getPath());
		if (!f.isFile())
			throw new FileNotFoundException(uri.toString());
		return new FileUriResolver(f, false);
	}

	public long getLength() {
		return file.length();
	}

	public String getFileName() {
		return file.getName();
	}

	public InputStream openStream() throws IOException {
		return new FileInputStream(file);
	}

	public void close() {
		if (copied)
			file.delete();
	}
}
