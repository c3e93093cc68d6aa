/*
 * Converts one kind of image source into another form, with the branch chosen by the constructor's
 * kind. A byte array becomes a ByteBuffer, a Uri becomes a File, a resource id or resource-name
 * Uri becomes an id-based android.resource Uri, and a String becomes a Uri. Each branch casts data
 * without a check, so a mismatched type throws ClassCastException.
 */
package app.imaging

import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import app.ui.image.m_2
import java.io.File
import java.nio.ByteBuffer
import k9.f_2
import rh.z_2
import ug.l_2
import app.tv.lists.o_2

// kind selects which input type this instance converts.
internal class ResourceMapper(val kind: Int) {

    fun map(data: Any?, options: m_2): Any? = when (kind) {
        0 -> ByteBuffer.wrap(data as ByteArray)
        1 -> {
            val uri = data as Uri
            when {
                f_2.c(uri) -> null

                uri.scheme != null && uri.scheme != "file" -> null

                !l_2.f1(uri.path ?: "", '/') -> null

                o_2.R(uri.pathSegments) == null -> null

                // A file Uri gives its path, while a Uri with no scheme is used whole as the file
                // name.
                uri.scheme == "file" -> uri.path?.let(::File)

                else -> File(uri.toString())
            }
        }

        3 -> {
            val context = options.a
            val resId = (data as Number).toInt()

            try {
                // An unknown id throws NotFoundException, which is turned into null.
                context.resources.getResourceEntryName(resId) ?: return null
            } catch (e: Resources.NotFoundException) {
                return null
            }

            "android.resource://${context.packageName}/$resId".toUri()
        }

        4 -> {
            val uri = data as Uri

            if (uri.scheme == "android.resource" &&
                !uri.authority.isNullOrBlank() &&
                uri.pathSegments.size == 2
            ) {

                val packageName = uri.authority.orEmpty()
                val resources = options.a.packageManager.getResourcesForApplication(packageName)
                val type = uri.pathSegments[0]
                val name = uri.pathSegments[1]

                val id = resources.getIdentifier(name, type, packageName).takeIf { it != 0 }
                    ?: error("Invalid android.resource URI: $uri")

                "android.resource://$packageName/$id".toUri()

            } else {
                null
            }
        }

        2 -> (data as z_2).i

        else -> (data as String).toUri()
    }
}
