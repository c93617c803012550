/*
 * Converts image files to Base64 strings for sending and writes received Base64 data back to files
 * under the app's save directory. The sending side either re-encodes the picture as low-quality
 * JPEG or copies the file bytes unchanged. Both Base64 saving methods pass the file name through
 * fileInSaveDir, which rejects names that resolve outside that directory, before the file is
 * written.
 */
package com.velnoria.health.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.velnoria.health.common.AppConstants;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageFileUtils {
	
	public static String encodeImage(String filename, int transmissionImageMode) {
		 // 模式为3时压缩图片进行传输,否则直接转成base64进行传输
		String encodeString ;
	    // Mode 3 trades quality for size with JPEG quality 30; any other mode sends the file bytes
	    // as they are.
	    if (transmissionImageMode == 3 ){
	    	encodeString = compressToBase64(filename);
	    } else { 
	    	encodeString = fileToBase64(filename);	    	
	    }
	    return encodeString;
	}

	/** 
	* compressToBase64 : 
	* 图片路径转成base64
	* @param imgPath 图片路径
	* @return 返回base64
	*/ 
	public static String compressToBase64(String imgPath) { 
		Bitmap bitmap = null; 
		if (imgPath != null && imgPath.length() > 0) {
			bitmap = decodeBitmap(imgPath); 
		}
		// A null or empty path and an undecodable file both give an empty string, while a failure
		// during compression gives null.
		if (bitmap == null) {
			return "";
		}
		String encodeImg = null; 
		ByteArrayOutputStream bos = null; 
		try { 
			bos = new ByteArrayOutputStream(); 
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos); 
			bos.flush(); 
			bos.close(); 
			encodeImg = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT); 
		} catch (Exception e) { 
		} finally{ 
			try { 
				bos.flush(); 
				bos.close(); 
			} catch (IOException e) { 
				e.printStackTrace(); 
			} 
		} 
		return encodeImg; 
	} 
	 /** 
	  * fileToBase64 : 
	  * 文件转换成base64
	  */ 
	public static String fileToBase64(String imgPath){ 
		String base64 = null; 
		InputStream in = null; 
		ByteArrayOutputStream bos = null;
		File file = new File(imgPath); 
		// Any failure, such as a missing file, is swallowed and yields null.
		try { 
			in = new FileInputStream(file); 
			byte[] bytes = new byte[1024]; 
			bos = new ByteArrayOutputStream();
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((len = in.read(bytes)) != -1) {
				bos.write(bytes, 0, len);
			}
			bos.close();
			in.close();
			base64 = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT); 
		} catch (Exception e) { 
		} finally{
			try { 
				bos.close();
				in.close(); 
			} catch (Exception e) { 
			} 
		}
		return base64; 
	} 

	/**
     * 解码图片文件，失败时返回null
     *
     * @param filename  文件地址
     * @return 解码得到的图片
     */
    private static Bitmap decodeBitmap(String filename){
    	Bitmap outBitmap = null;
    	try{
	    	outBitmap = BitmapFactory.decodeFile(filename);
    	}catch(Exception e){
    	}
    	
        return outBitmap;
    }

	/**
	 * Base64 转成Image
	 * @param base64String 图片的base64数据
	 * @param filename 保存的文件名
	 * @return 保存后的文件路径，数据不是图片或文件打不开时返回null
	 */
	  public static String saveBase64AsJpeg(String base64String, String filename) {
	        // Base64.decode throws IllegalArgumentException for malformed input, and it is not
	        // caught here.
	        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
	        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

			// The name is checked before the image test, so a name that escapes the save directory
			// throws even when the data is not a picture.
			File file = fileInSaveDir(filename);
			if (bitmap == null) {
				return null;
			}
        	FileOutputStream fileOutputStream = null;
			try {
				if(!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				if (!file.exists()) {
					// 在指定的文件夹中创建文件
					file.createNewFile();
				}
				fileOutputStream = new FileOutputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			//写入文件
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)){
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		return file.getAbsolutePath();
	    }

	/**
	 * 保存文件的base64文件,
	 * @param base64String 文件的base64数据
	 * @param filename 保存的文件名
	 * @return 保存后的文件路径
     */
	public static String saveBase64File(String base64String, String filename) {
		byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
		File dir = new File(AppConstants.fileSaveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = fileInSaveDir(filename);

		// The name is validated, then the bytes are written verbatim with no check that they form
		// an image.
		return writeBytesToFile(bytes, file.getAbsolutePath()).getAbsolutePath();
	}

	/**
	 * 在保存目录下解析文件名，文件必须位于保存目录之内
	 * @param filename 文件名
	 * @return 保存目录下的文件
	 */
	private static File fileInSaveDir(String filename) {
		File file = new File(AppConstants.fileSaveDir, filename);
		try {
			// Canonicalising both sides resolves ".." and symbolic links before the prefix test.
			String basePath = new File(AppConstants.fileSaveDir, ".").getCanonicalPath();
			// The trailing separator stops a sibling such as /data/save2/x from passing as inside
			// /data/save; for the name "../x" the canonical path leaves the base and
			// IllegalArgumentException is thrown.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (!file.getCanonicalPath().startsWith(basePath)) {
				throw new IllegalArgumentException("Invalid file name: " + filename);
			}
		} catch (IOException e) {
			// Failure to canonicalise is reported as an invalid name as well.
			throw new IllegalArgumentException("Invalid file name: " + filename, e);
		}
		return file;
	}

	/**
	 * 保存文件
	 * @param bytes 文件内容
	 * @param fileName 文件路径
	 */
	public static File writeBytesToFile(byte[] bytes, String fileName) {
		BufferedOutputStream outputStream = null;
		FileOutputStream fileOutputStream = null;
		File file = null;
		try {
			file = new File(fileName);
			// Missing parent directories are created; any exception is printed and the File is
			// still returned, so a returned File does not prove the bytes were written.
			if(!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				// 在指定的文件夹中创建文件
				file.createNewFile();
			}
			fileOutputStream = new FileOutputStream(file);
			outputStream = new BufferedOutputStream(fileOutputStream);
			outputStream.write(bytes);
			if (outputStream != null) {
				outputStream.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
}
