/*
 * Maps each file type to the drawable resource used as its icon.
 */
package app.util2

import androidx.annotation.DrawableRes
import com.oblezo.domain.entity.disk.FileItem
import ru.oblezo.skillcup.R

/**
 * The when has no else branch, so adding a Type value breaks compilation until it gets an icon
 * here.
 */
@DrawableRes
fun FileItem.Type.fileIconRes(): Int = when (this) {
    FileItem.Type.DOCUMENT -> R.drawable.ic_disk_file_doc
    FileItem.Type.IMAGE -> R.drawable.ic_disk_file_image
    FileItem.Type.SPREADSHEET -> R.drawable.ic_disk_file_spreadsheet
    FileItem.Type.VIDEO -> R.drawable.ic_disk_file_video
    FileItem.Type.AUDIO -> R.drawable.ic_disk_file_audio
    FileItem.Type.PRESENTATION -> R.drawable.ic_disk_file_presentation
    FileItem.Type.ARCHIVE -> R.drawable.ic_disk_file_archive
}
