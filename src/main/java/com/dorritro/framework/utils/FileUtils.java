/*
 * File and path helpers for Android: creating files and directories, renaming, splitting names
 * from extensions, choosing a cache directory, and turning file or content URIs into filesystem
 * paths. Path strings become File objects through getFileByPath, and getMimeType joins
 * getFileExtension with the MimeTypeMap table. Most failures come back as false, null or an empty
 * string.
 */
package com.dorritro.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;


import java.io.File;
import java.io.IOException;

public class FileUtils {


    /**
     * Returns the same File whether or not mkdirs succeeds, so callers cannot tell that creation
     * failed.
     */
    public static File createDirIfNotExists(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 根据文件路径获取文件。
     *
     * @param filePath 文件路径
     * @return 该文件
     */
    public static File getFileByPath(String filePath) {
        // A null or empty path gives null, which the File overloads here treat as failure.
        return ObjectUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return 是否存在
     */
    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    /**
     * 判断文件是否存在。
     *
     * @param file 文件
     * @return 是否存在
     */
    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 重命名文件。
     *
     * @param filePath 文件路径
     * @param newName  新名
     * @return 是否重命名成功
     */
    public static boolean renameFile(String filePath, String newName) {
        return renameFile(getFileByPath(filePath), newName);
    }

    /**
     * 重命名文件。
     *
     * @param file    文件
     * @param newName 新名
     * @return 是否重命名成功
     */
    public static boolean renameFile(File file, String newName) {
        // 文件为空返回false
        if (file == null) return false;
        // 文件不存在返回false
        if (!file.exists()) return false;
        // 新的文件名为空返回false
        if (ObjectUtils.isEmpty(newName)) return false;
        // 如果文件名没有改变返回true
        if (newName.equals(file.getName())) return true;
        // The new file sits in the same parent directory, and an existing target makes the rename
        // fail rather than overwrite it.
        File newFile = new File(file.getParent() + File.separator + newName);
        // 如果重命名的文件已存在返回false
        return !newFile.exists() && file.renameTo(newFile);
    }

    public static boolean createOrExistsDir(File file) {
        // An existing path that is a plain file returns false; a missing one is created along with
        // all its parents.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createFileIfNotExists(File file) {
        // 文件为null返回false
        if (file == null) return false;
        // 当文件存在时，如果是文件返回true,如果不是文件返回false
        if (file.exists()) return file.isFile();
        // 当文件夹不存在或创建文件夹失败时返回false
        if (!createOrExistsDir(file.getParentFile())) return false;
        // Reached only when the file is missing and its parent exists or was just made; a bare
        // name with no parent was already rejected, because getParentFile returns null for it.
        try {
            // 创建该文件并返回是否创建成功
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Examples: b.txt gives b, /a/b.txt gives b, and /a.b/c gives c, because its last dot lies
     * before the last separator.
     */
    public static String getFileNameNoExtension(String filePath) {
        // 文件路径为空返回空
        if (ObjectUtils.isEmpty(filePath)) return filePath;
        // 获取到文件的拓展名的位置
        int extPos = filePath.lastIndexOf('.');
        // 获取到文件分隔符的位置
        int filePos = filePath.lastIndexOf(File.separator);
        // 如果没有分隔符，则返回拓展名之前的字符串,如果没有拓展名，则返回原字符串
        if (filePos == -1) {
            return (extPos == -1 ? filePath : filePath.substring(0, extPos));
        }
        // 有分隔符，有拓展名时返回拓展名和分隔符之间的字符串
        if (extPos != -1 && filePos <= extPos) {
            return filePath.substring(filePos + 1, extPos);
        }
        // 有分隔符，没拓展名则返回最后一个分隔符之后
        return filePath.substring(filePos + 1);
    }


    /**
     * 返回拓展名。
     *
     * @param file 文件
     * @return 拓展名
     */
    public static String getFileExtension(String file) {
        // Examples: /a/b.txt gives txt, while /a.b/c and any name without a dot give an empty
        // string, because the separator index is then not below the dot index.
        if (ObjectUtils.isEmpty(file)) return file;
        int extPos = file.lastIndexOf('.');
        int filePos = file.lastIndexOf(File.separator);
        if (filePos >= extPos) {
            return "";
        }
        return file.substring(extPos + 1);
    }


    /**
     * 获取缓存目录。
     *
     * @param context context
     * @return 缓存目录
     */
    public static File getDiskCacheDir(Context context) {
        File file;
        // Prefers the app's external cache while storage is mounted, falls back to a fixed sdcard
        // path if the system returns none, and uses the internal cache otherwise.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = context.getExternalCacheDir();
            if (file == null) {
                file = new File(getSdcardPath(context));
                createDirIfNotExists(file);
            }
        } else {
            file = context.getCacheDir();
        }

        return file;
    }


    public static String getSdcardPath(Context context) {
        // A fixed mount path joined with the package name; it does not ask the system where
        // storage is.
        return "/mnt/sdcard/" + context.getPackageName();
    }

    public static String getDataColumn(Uri uri, ContentResolver contentResolver) {
        if (uri == null || contentResolver == null) {
            return null;
        }

        String res = null;
        // Queries only the media DATA column, which holds the file path of a media row.
        final String[] projection = {MediaStore.Images.Media.DATA};
        try {
            Cursor cursor = contentResolver.query(uri, projection, null,
                    null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    res = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
        } catch (Throwable e) {

        }
        // Any Throwable from the query or the read is swallowed, so such failures return null.
        return res;
    }


    /**
     * An unknown or missing extension gives the wildcard type, any/any.
     */
    public static String getMimeType(String filePath) {
        String type;
        String extension = getFileExtension(filePath);
        MimeTypeMap mime = MimeTypeMap.getInstance();
        type = mime.getMimeType(extension);
        // For example, song.MP3 yields audio/mpeg, because the table lookup lowercases the
        // extension.
        if (type == null) type = "*/*";
        return type;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        // A URI whose path already names an existing file is used directly, whatever its scheme.
        File file = new File(uri.getPath());
        if (file.isFile()) {
            data = file.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            data = decodePath(uri.toString().substring(7));
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Throws if the provider has no data column; this method does not catch
                        // that, but the cursor is still closed.
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        data = cursor.getString(columnIndex);
                        data = decodePath(data);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Other schemes, or a content query that returns no rows, give null.
        return data;
    }

    public static String decodePath(String path) {
        String r = path;
        // Decoding runs only when a percent sign is present; null, blank and plain paths come back
        // unchanged.
        if (r != null && r.trim().length() > 0 && r.indexOf('%') != -1) {
            r = Uri.decode(r);
        }
        return r;
    }


}
