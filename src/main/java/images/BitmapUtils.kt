package images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore

object BitmapUtils {
    /** The file path of a picked image (the media store's DATA column), or null. */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri?): String? = uri?.let {
        context.contentResolver.query(it, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
    }

    @JvmStatic
    fun loadBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
