/*
 * Builds file paths under one base directory, which the constructor chooses once. When external
 * storage is mounted, the base is a named folder at the storage root; otherwise it is the app's
 * cache directory. Each directory getter creates its folder with mkdirs before returning the path,
 * so callers can write straight to the result, and the file-path getters build on those getters.
 * Scan snapshots are listed recursively and sorted newest first. trimScanshots deletes all but the
 * newest cacheNums snapshots, together with the shared_prefs XML named after each deleted file's
 * stem. The external-or-cache choice is not revisited if storage is mounted or removed later.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** 
 * 存储设备访问器
 */
public class StoragePaths {

	private Context context;
	
	private boolean storageMounted = false;
	
	private String basePath;
	
	//外部存储的根路径
	private static final String externalRoot = Environment.getExternalStorageDirectory().getPath();
	
	//扫描快照文件夹
	private static final String scanshotsDir = "scanshots";
	
	//扫描日志文件夹
	private static final String scanlogDir = "scanlog";
	
	private static final String jpgSuffix = ".jpg";
	
	private static final String locSuffix = ".loc";
	
	private static final String appDir = "App";
	
	private static final String thumbsDir = "thumbs";
	
	private static final String circlesDir = "circles";
	
	private static final String userIconsDir = "userIcons";
	
	private static final String homeDir = "home";
	
	private static final String fileDir = "file";
	
	private static final String picDir = "pic";
	
	private static final String friendPicDir = "friendpic";
	
	/**
	 * 构造函数
	 * @param context
	 */
	public StoragePaths(Context context,String diskDirName){
		this.context = context;
		// MEDIA_MOUNTED means read-write access; a read-only mount falls through to the cache
		// directory.
		if (isExternalStorageMounted()){
			storageMounted = true;
		}
		if(storageMounted){
			
			this.basePath = getExternalSubDir(diskDirName);
			
		} else {
			
			this.basePath = getCacheDirPath();
			
		}
	}
	
	/**
	 * 是否有可用的外存
	 * @return
	 */
	private boolean isExternalStorageMounted(){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 确保指定的目录存在，如果不存在，则创建该目录
	 * @param path
	 */
	private final void ensureDirectory(String path){
		File dir = new File(path);
		if (!dir.exists()){
			// mkdirs also creates any missing parent folders; callers get the path back whether or
			// not creation succeeded.
			dir.mkdirs();
		}
	}
	
	/**
	 * 获取存储扫描快照文件的目录
	 * @return
	 */
	public final String getScanshotsDir(){
		ensureDirectory(this.basePath + "/" + scanshotsDir + "/");
		return this.basePath + "/" + scanshotsDir + "/";
	}
	
	/**
	 * 获取存储缩略图文件的目录
	 * @return
	 */
	public final String getThumbsDir(){
		ensureDirectory(this.basePath + "/" + thumbsDir + "/");
		return this.basePath + "/" + thumbsDir + "/";
	}
	
	/**
	 * 获取存储circles缩略图文件的目录
	 * @return
	 */
	public final String getCirclesDir(){
		// Nested inside the thumbs folder: basePath/thumbs/circles/.
		ensureDirectory(this.basePath + "/" + thumbsDir + "/" + circlesDir + "/");
		return this.basePath + "/" + thumbsDir + "/" + circlesDir + "/";
	}
	
	/**
	 * 获取circles缩略图全文件路径
	 * @param fileName
	 * @return
	 */
	public final String getCirclePath(String fileName){
		// Always appends .jpg, so fileName should be given without an extension.
		return this.getCirclesDir() + fileName + jpgSuffix;
	}
	
	
	/**
	 * 获取缩略图全文件路径
	 * @param md5UpDateTime
	 * @return
	 */
	public final String getThumbPath(String md5UpDateTime){
		return this.getThumbsDir() + md5UpDateTime + jpgSuffix;
	}
	
	/**
	 * 获取文件目录路径
	 * @return
	 */
	public final String getFileDir(){
		// Checks the folder without a trailing slash but returns it with one, matching the other
		// getters.
		ensureDirectory(this.basePath + "/" + fileDir);
		return this.basePath + "/" + fileDir + "/";
	}
	
	/**
	 * 返回外部存储下指定目录的路径
	 * @param dirname
	 * @return
	 */
	private final String getExternalSubDir(String dirname){
		// Used only by the constructor, so the named folder is created once per instance.
		ensureDirectory(externalRoot + "/" + dirname);
		return externalRoot + "/" + dirname;
	}
	
	/**
	 * 获取缓存存储器路径
	 * @return
	 */
	private final String getCacheDirPath(){
		// The app's own cache directory from the Context, used when external storage is
		// unavailable.
		String path = context.getCacheDir().toString();
		this.ensureDirectory(path);
		return path;
	}
	
	/**
	 * 获取扫描图片全路径
	 * @param fileName
	 * @return
	 */
	public final String getScanshotPath(String fileName){
		return this.getScanshotsDir() + fileName + jpgSuffix;
	}
	
	/**
	 * 获取扫描位置文件的路径
	 * @param fileName
	 * @return
	 */
	public final String getLocPath(String fileName){
		// Lives in the same folder as the .jpg snapshots, so getScanshotFiles also lists .loc
		// files, and they are sorted and trimmed along with the images.
		return this.getScanshotsDir() + fileName + locSuffix;
	}
	
	/**
	 * 获取shared_prefs目录下目标文件的路径
	 * @return
	 */
	public final String getSharedPrefsPath(String fileName){
		// Builds the usual SharedPreferences location,
		// /data/data/<package>/shared_prefs/<name>.xml, from the package name alone; fileName is
		// given without .xml.
		return "/data/data/" + this.context.getPackageName() + File.separator + "shared_prefs" + File.separator + fileName + ".xml";
	}
	
	/**
	 * 删除文件
	 * @return
	 */
	public final boolean deleteFile(String path){
		File file = new File(path);
		if (file.exists()){
			// Returns false both when the file is missing and when the delete fails.
			return file.delete();
		}
		return false;
	}
	
	/**
	 * 获取文件目录下的文件列表
	 * @param filePath
	 * @param fileList
	 * @return
	 */
	private List<File> listFilesRecursive(String filePath,List<File> fileList){
		File file = new File(filePath);
		if(file.isDirectory()){
			File[] lists = file.listFiles();
			File temp;
			// Recurses into subfolders and adds only plain files to the shared list, so the caller
			// gets a flat list of every file beneath filePath.
			for(int i = 0; i < lists.length; ++i){
				temp = lists[i];
				if(temp.isDirectory()){
					listFilesRecursive(temp.getAbsolutePath(),fileList);
				} else {
					fileList.add(temp);
				}
			}
			return fileList;
		} else {
			// A path that is not a directory adds nothing and returns the list unchanged.
			return fileList;
		}
	}
	
	/**
	 * 清空扫描图片
	 */
	public void clearScanshots(){
		String filePath = this.getScanshotsDir();
		File file = new File(filePath);
		File fileList[];
		if(file.isDirectory()){
			fileList = file.listFiles();
			for(int i = 0; i < fileList.length; ++i){
				// Deletes only direct children; File.delete fails on a non-empty subfolder, so
				// nested files stay.
				fileList[i].delete();
			}
		}
	}
	
	/**
	 * 获得扫描的快照
	 * @return
	 */
	public final List<File> getScanshotFiles(){
		List<File> fileList = new ArrayList<File>();
		fileList = listFilesRecursive(this.getScanshotsDir(),fileList);
		if(fileList != null && fileList.size() > 0){
			// Newest first, which trimScanshots relies on to keep the most recent files.
			Collections.sort(fileList,new FileTimeComparator(this));
		}
		return fileList;
	}
	
	/**
	 * 获取扫描日志目录
	 * @return
	 */
	public final String getScanlogDir(){
		ensureDirectory(this.basePath + "/" + scanlogDir + "/");
		return this.basePath + "/" + scanlogDir + "/";
	}
	
	/**
	 * 获取应用目录下文件的路径
	 * @return
	 */
	public final String getAppFilePath(String fileName){
		ensureDirectory(this.basePath + "/" + appDir + "/");
		return this.basePath + "/" + appDir + "/" + fileName;
	}
	
	/**
	 * 获取用户头像文件路径
	 * @return
	 */
	public final String getUserIconPath(String fileName){
		ensureDirectory(this.basePath + "/" + userIconsDir + "/");
		return this.basePath + "/" + userIconsDir + "/" + fileName;
	}
	
	/**
	 * 获取用户头像目录路径
	 * @return
	 */
	public final String getUserIconsDir(){
		ensureDirectory(this.basePath + "/" + userIconsDir + "/");
		return this.basePath + "/" + userIconsDir + "/";
	}
	/**
	 * 获取home目录
	 * @return
	 */
	public final String getHomeDir(){
		ensureDirectory(this.basePath + "/" + homeDir + "/");
		return this.basePath + "/" + homeDir + "/";
	}
	
	/**
	 * 获取Pic的目录
	 * 
	 * @return
	 */
	public final String getPicDir(){
		ensureDirectory(this.basePath + "/" + picDir + "/");
		return this.basePath + "/" + picDir + "/";
	}
	
	/**
	 * 获取Pic文件的全路径
	 * 
	 * @param fileName
	 * @return
	 */
	public final String getPicPath(String fileName) {
		return this.getPicDir() + fileName;
	}
	
	/** Cache file of a server picture path in the pic directory, e.g. "up/a.jpg" gives pic/upa.jpg. */
	public final String getCachePath(String url) {
		// Removing every "/" flattens the path into one file name, so two paths differing only in
		// slashes map to the same cache file.
		return getPicPath(url.replaceAll("/", ""));
	}

	/**
	 * 获取朋友头像路径
	 * @param fileName
	 * @return
	 */
	public final String getFriendPicPath(String fileName){
		ensureDirectory(this.basePath + "/" + friendPicDir + "/");
		return this.basePath + "/" + friendPicDir + "/" + fileName;
	}
	
	/**
	 * 只保留最新的若干个扫描文件，删除其余文件及对应的shared_prefs文件
	 * @param cacheNums
	 */
	public void trimScanshots(int cacheNums){
		List<File> fileList = this.getScanshotFiles();
		File file;
		String fileName;
		int ithFile = 1;
		for(Iterator it = fileList.iterator();it.hasNext();){
			file = (File)it.next();
			// ithFile counts from 1. With cacheNums 3 and five files, files 1 to 3 are kept and
			// files 4 and 5 are deleted; a cacheNums of 0 or less deletes every file.
			if(ithFile <= cacheNums){
				ithFile++;
			} else {
				file.delete();
				fileName = file.getName();
				// Strips the extension: "a.jpg" gives "a", and a.xml is then removed from
				// shared_prefs.
				deletePrefsFile(fileName.substring(0, fileName.lastIndexOf(".")));
				ithFile++;
			}
		}
	}
	
	private void deletePrefsFile(String uuid){
		File file = new File(this.getSharedPrefsPath(uuid));
		Log.d("prefs","file Path : " + file);
		if(file.exists()){
			file.delete();
		}
	}
}
