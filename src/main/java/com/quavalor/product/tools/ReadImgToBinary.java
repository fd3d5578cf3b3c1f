/*
 * Converts images between Bitmap and Base64 text: imgToBase64 encodes a file or bitmap as
 * full-quality JPEG Base64, and base64ToBitmap decodes Base64 and writes a JPEG under /sdcard/.
 */
package com.quavalor.product.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReadImgToBinary {
	
	public static String imgToBase64(String imgPath, Bitmap bitmap,String fileName) {
		// A non-empty path overrides the bitmap argument; fileName is not used.
		if (imgPath != null && imgPath.length() > 0) {
			bitmap = readBitmap(imgPath);
		}
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); 
			out.flush();
			out.close();

			byte[] imgBytes = out.toByteArray();
			return Base64.encodeToString(imgBytes, Base64.DEFAULT);

		} catch (Exception e) {
			// Any failure, including a null bitmap from an unreadable path, returns null instead
			// of throwing.
			return null;
		} finally {
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static Bitmap readBitmap(String imgPath) {
		try {
			return BitmapFactory.decodeFile(imgPath);
		} catch (Exception e) {
			return null;
		}
	}
	
	public static void base64ToBitmap(String base64Data,String filename,String dataFileName) {
		byte[] bitmapArray = Base64.decode(base64Data,
				Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		// Data that does not decode to an image yields a null bitmap, so nothing is written.
		if (bitmap == null) {
			return;
		}
		// Writes to filename directly under /sdcard/, replacing any existing file; dataFileName is
		// not used.
		File imgPathDir = new File("/sdcard/",filename);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imgPathDir);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			return;
		}
		if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
            try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        } else {
            try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	}
}
