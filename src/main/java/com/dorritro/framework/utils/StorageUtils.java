/*
 * Finds storage volume paths and the free space on them. Volume paths come from StorageManager
 * methods reached by reflection. getWritableStoragePaths keeps the writable entries from
 * getVolumePaths, and getStoragePaths takes every entry from getVolumePathList; both add the
 * external storage root when it is absent and fall back to the root alone on an exception.
 * getTotalAvailableSize sums free space over the writable stack, and getDiskCachePath chooses
 * between the external root and the app cache directory.
 */
package com.dorritro.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.dorritro.framework.log.Logger;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class StorageUtils {
	private final static String TAG = StorageUtils.class.getSimpleName();

	private StorageUtils() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 
	 * @return KB
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static long getTotalAvailableSize() {
		String path = null;
		File pathFile = null;
		StatFs statfs = null;
		long blockSize = 0;
		long blocks = 0;
		long totalSize = 0;
		long totalAvailableStroageSize = 0;
		// Paths are popped from the stack, so they are measured in reverse order of pushing; an
		// empty or null stack yields 0.
		Stack<String> stroagePaths = getWritableStoragePaths();

		while (null != stroagePaths && !stroagePaths.isEmpty()) {
			path = stroagePaths.pop();
			pathFile = new File(path);
			if (null == pathFile) {
				continue;
			}

			try {
				// StatFs throws IllegalArgumentException for a path it cannot stat; that path is
				// skipped and adds nothing.
				statfs = new StatFs(pathFile.getPath());
				blockSize = statfs.getBlockSize();
				blocks = statfs.getAvailableBlocks();
				// Both factors are long, so the product does not wrap at int range; for example,
				// 4096-byte blocks times 1000 free blocks gives 4096000 bytes, added as 4000 KB.
				// Each path is truncated to whole KB before it is summed.
				totalSize = blockSize * blocks;
				totalAvailableStroageSize += totalSize / 1024; // KB
				Logger.info(TAG, "path=" + pathFile.getAbsolutePath() + " size=" + totalSize / 1024 + "KB");
			} catch (IllegalArgumentException err) {
			}
		}
		Logger.info(TAG, "totalAvailableStroageSize=" + totalAvailableStroageSize);
		return totalAvailableStroageSize; // KB
	}

	/**
	 * 获取磁盘缓存文件路径
	 *
	 * @param context
	 * @return
	 */
	public static String getDiskCachePath(Context context) {
		File file = null;
		String cachePath = null;
		// The external root is used whenever storage is mounted or is not removable; only a
		// removable, unmounted volume falls back to the app's internal cache directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable()) {
			file = getExternalStorageRoot(context);
			cachePath = file.getPath();
		} else {
			file = context.getCacheDir();
			cachePath = file.getPath();
		}
		return cachePath;
	}

	/**
	 * Check if external storage is built-in or removable.
	 *
	 * @return True if external storage is removable (like an SD card), false
	 * otherwise.
	 */
	private static boolean isExternalStorageRemovable() {
		// Before Gingerbread the storage is treated as removable, so getDiskCachePath then decides
		// by the mounted state alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	private static File getExternalStorageRoot(Context context) {
		String path = Environment.getExternalStorageDirectory().getPath();
		return new File(path);
	}

	/**
	 * Writable volume paths; the external storage root is added when it is not among them.
	 *
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Stack<String> getWritableStoragePaths() {
		Stack<String> storagePaths = new Stack<String>();
		boolean found = false;
		boolean exist = false;
		String rootPath = null;
		File pathFile = null;

		rootPath = Environment.getExternalStorageDirectory().getPath();

		try {
			String[] pathsList = getVolumePaths();
			if (null != pathsList && pathsList.length > 0) {
				for (int i = 0; i < pathsList.length; ++i) {
					pathFile = new File(pathsList[i]);
					if (null == pathFile || !pathFile.canWrite()) {
						continue;
					}

					// Only an exact string match with the external root counts. The root is pushed
					// after the volumes only when at least one writable volume was found and none
					// of them matched.
					if (!exist && rootPath.contentEquals(pathsList[i])) {
						exist = true;
					}
					storagePaths.push(pathsList[i]);
					Logger.info(TAG, "pathsList[" + i + "]=" + pathsList[i]);
					found = true;
				}

				if (found && !exist) {
					storagePaths.push(rootPath);
				}
			}

			// A null or empty volume array, or one with no writable entry, leaves the external
			// root as the only path.
			if (!found) {
				storagePaths.push(rootPath);
			}
		} catch (Exception e) {
			// Any exception discards what was pushed so far and leaves just the root path.
			if (null != storagePaths) {
				storagePaths.clear();
				storagePaths.push(rootPath);
			}
		}
		return storagePaths;
	}

	/**
	 * 获取存储卡路径
	 */

	@SuppressLint("NewApi")
	public static String[] getVolumePaths() {
		String[] paths = null;
		StorageManager storageManager = (StorageManager) AppContextHolder.getContext().getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths is looked up by name at runtime; when it is absent or the call fails,
			// null is returned and getWritableStoragePaths falls back to the root path.
			Method getPathsMethod = storageManager.getClass().getMethod("getVolumePaths");
			paths = (String[]) getPathsMethod.invoke(storageManager);
		} catch (NoSuchMethodException e) {
			Logger.debug(TAG, "getVolumePaths fail.." + e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return paths;
	}

	public static String getMimeType(String filePath) {
		return FileUtils.getMimeType(filePath);
	}

	/**
	 * Volume paths; the external storage root is added when it is not among them.
	 *
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Stack<String> getStoragePaths(Context context) {
		Stack<String> storagePaths = new Stack<String>();
		boolean exist = false;
		String rootPath = null;

		rootPath = Environment.getExternalStorageDirectory().getPath();
		Logger.info(TAG, "rootPath:" + rootPath);

		try {
			List<String> pathsList = getVolumePathList(context);
			if (SizeUtils.sizeOf(pathsList) > 0) {
				for (int i = 0; i < pathsList.size(); ++i) {
					// Entries are pushed without a writability check, unlike in
					// getWritableStoragePaths; the size check runs before contentEquals.
					if (!exist && SizeUtils.sizeOf(pathsList.get(i)) > 0 && pathsList.get(i).contentEquals(rootPath)) {
						exist = true;
					}
					storagePaths.push(pathsList.get(i));
					Logger.info(TAG, "pathsList[" + i + "]=" + pathsList.get(i));
				}

			}
			// The root is pushed last when no entry equals it, including when the list is empty,
			// so the first pop returns it.
			if (!exist) {
				storagePaths.push(rootPath);
			}
		} catch (Exception e) {
			if (null != storagePaths) {
				storagePaths.clear();
				storagePaths.push(rootPath);
			}
		}
		return storagePaths;
	}

	/**
	 * 获取存储卡路径
	 */

	@SuppressLint("NewApi")
	public static List<String> getVolumePathList(Context context) {
		List<String> pathList = new ArrayList<String>();
		try {
			if (context != null) {
				StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
				// Each hidden member is resolved by reflection. Every failure is logged and the
				// list built so far is returned, so it may be partial or empty; a null context
				// gives an empty list.
				Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");

				Class<?> storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
				Method getPath = storageVolumeClass.getMethod("getPath");

				Object result = getVolumeList.invoke(storageManager);

				final int length = Array.getLength(result);
				for (int i = 0; i < length; i++) {
					Object storageVolumeElement = Array.get(result, i);
					String path = (String) getPath.invoke(storageVolumeElement);
					Logger.debug(TAG, "path=" + path);
					pathList.add(path);
				}
			}
		} catch (ClassNotFoundException e) {
			Logger.error(TAG, e);
		} catch (NoSuchMethodException e) {
			Logger.error(TAG, e);
		} catch (InvocationTargetException e) {
			Logger.error(TAG, e);
		} catch (IllegalAccessException e) {
			Logger.error(TAG, e);
		} catch (Exception e) {
			Logger.error(TAG, e);
		} catch (Throwable e) {
			Logger.error(TAG, e);
		}
		return pathList;
	}
}
