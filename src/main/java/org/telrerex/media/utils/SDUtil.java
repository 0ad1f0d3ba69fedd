/*
 * Static helpers report external storage state and size through Environment and StatFs. The two
 * path constants are computed once when the class loads, and both size methods measure the same
 * storage root in whole megabytes.
 */
package org.telrerex.media.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDUtil {
	/**
	 * 获取sdcard
	 */
	public static final String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	/** 应用程序Music专属目录，是在手机上显示的目录 */
	public static final String SD_PUBILC_MUSIC = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
			.getAbsolutePath()
			+ File.separator
			+ "AudioRecordButtonFiles"
			+ File.separator;

	/**
	 * 判断sd卡是否存在
	 * 
	 * @return
	 */
	public static boolean isExistSDCard() {
		// Only the MEDIA_MOUNTED state counts as present; a read-only mount returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * 获取sd卡的剩余空间大小
	 * 
	 * @return
	 */
	public static long getSDFreeSize() {
		// 取得sd卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// Available blocks times block size, divided by 1024 twice and truncated: 2,000,000 blocks
		// of 4096 bytes give 7812 MB.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB

	}

	/**
	 * 获取sd卡的空间大小
	 * 
	 * @return
	 */
	public static long getSDAllSize() {
		// 取得sd卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// Same arithmetic over the total block count, so a capacity under 1 MB reports 0.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 获取所有数据块数
		long allBlocks = sf.getBlockCount();
		// 返回SD卡大小
		return (allBlocks * blockSize) / 1024 / 1024; // 单位MB

	}

	/**
	 * 检查本地文件是否存在
	 * 
	 * @param path
	 * @param filename
	 * @return
	 */
	private boolean isLocalExistFile(String path, String filename) {
		File file = new File(path + File.separator + filename);
		if (file.exists()) {
			return true;
		}
		return false;
	}
}
