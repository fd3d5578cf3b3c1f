/*
 * Works out where the app keeps cached files and turns those files into Uris that other apps can
 * open. getFileCacheDirectory picks the base folder. It uses the external cache when storage is
 * mounted, then a path it builds under external storage, and finally the internal cacheDir. The
 * image, video and apk helpers all add their own subfolder to that base. getFileUri returns a
 * FileProvider content Uri on API 24 and above and a plain file Uri on older versions.
 */
package com.demo.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.v4.content.FileProvider

import java.io.File

class PathUtils {
    companion object {
        fun getFileCacheDirectory(context: Context) : File {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                var file : File? = null
                try {
                    // externalCacheDir can return null or throw. Either way file stays null, so
                    // the path built by hand below is used instead.
                    file = context.externalCacheDir
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (file == null) {
                    file = File(Environment.getExternalStorageDirectory().path + "/Android/data/" + context.packageName + "/cache/")
                }
                if (!file.exists()) {
                    // mkdir creates only the last path level, so it fails when a parent is
                    // missing. In that case the internal cacheDir is returned.
                    if (!file.mkdir()) {
                        return  context.cacheDir
                    }
                }
                return file
            } else {
                return  context.cacheDir
            }
        }


        fun getImageFile(context: Context, name: String): File {
            val cachePath = getFileCacheDirectory(context).toString() + "/image"

            val file = File(cachePath)
            if (!file.exists()) {
                // Only the subfolder is created here. The returned File is just a path inside it,
                // and no file is created on disk.
                file.mkdir()
            }

            return File(file, name)
        }

        fun getVideoFile(context: Context, fileName: String): File {
            val cachePath = getFileCacheDirectory(context).toString() + "/video"

            val file = File(cachePath)
            if (!file.exists()) {
                file.mkdir()
            }

            return File(file, fileName)
        }

        fun getVideoFile(context: Context): File {
            val cachePath = getFileCacheDirectory(context).toString() + "/video"

            val file = File(cachePath)
            if (!file.exists()) {
                file.mkdir()
            }

            return file
        }

        //得到文件的Uri
        fun getUri(context: Context, file: File): Uri {
            return getFileUri(context, file)
        }

        fun getApkUri(context: Context, apkName: String): Uri {
            // The apk subfolder is not created here. The Uri only names base/apk/apkName.
            return getFileUri(context,File(getFileCacheDirectory(context).toString() + "/apk/" + apkName))
        }

        fun getFileUri(context: Context, file: File): Uri {
            return if (Build.VERSION.SDK_INT >= 24) {
                FileProvider.getUriForFile(context, "com.lanretia.valnoto.mobile.fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
        }
    }
}
