/*
 * Opens raw Android resources either as streams or as asset file descriptors, chosen by the
 * integer type given at construction, and supplies model resolvers for a loading registry.
 * getDataClass, openResource and close branch on the same type, so type 1 pairs with
 * AssetFileDescriptor and every other type with InputStream. It also derives a screen-size bucket
 * from the current configuration and a menu width from a styled attribute.
 */
package app.loader2

import com.google.android.gms.internal.measurement.V1_2

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources

import app.R

import loading.ModelFactory
import loading.ModelRegistry
import loading.ModelResolver
import loading.ResourceModelLoader
import loading.ResourceOpener
import loading.StreamResourceLoader

import java.io.IOException
import java.io.InputStream

/** A wrapper around [Resources] for getting primitive app resources. */
class ResourceLoader(
  private val context: Context,
  private val type: Int,
  marker: Int
) :
  ResourceOpener, ModelFactory {

  constructor(context: Context, type: Int) : this(context, type, 0) {
    if (type != 6) {
      V1_2.B(context)
    }
  }

  override fun getDataClass(): Class<Any> {
    return when (type) {
        1 -> AssetFileDescriptor::class.java
        else -> InputStream::class.java
      }
      as Class<Any>
  }

  /**
   * The cast must match what openResource returned for this type, or close throws
   * ClassCastException.
   */
  @Throws(IOException::class)
  override fun close(data: Any) {
    when (type) {
      1 -> (data as AssetFileDescriptor).close()
      else -> (data as InputStream).close()
    }
  }

  override fun openResource(resources: Resources, id: Int, theme: Resources.Theme?): Any? {
    return when (type) {
      1 -> resources.openRawResourceFd(id)
      else -> resources.openRawResource(id)
    }
  }

  fun getScreenSizeBucket(): Int {
    val config = context.resources.configuration
    val screenWidth = config.screenWidthDp
    val screenHeight = config.screenHeightDp
    val smallestScreenWidth = config.smallestScreenWidthDp
    // Buckets run from 5 down to 2; a 540 by 900 dp screen with smallest width 540 fails every
    // first-branch test and gets 4 because its width is at least 500.
    return if (smallestScreenWidth > 600 || screenWidth > 600 ||
      (screenWidth > 960 && screenHeight > 720) || (screenWidth > 720 && screenHeight > 960)) {
      5
    } else if (screenWidth >= 500 || (screenWidth > 640 && screenHeight > 480) ||
      (screenWidth > 480 && screenHeight > 640)) {
      4
    } else if (screenWidth >= 360) {
      3
    } else {
      2
    }
  }

  fun getLayoutWidth(): Int {
    val menuAppsPhone =
      context.obtainStyledAttributes(
        null, R.styleable.MenuGroup, R.attr.actionOverflowMenuStyle, 0
      )
    var width = menuAppsPhone.getLayoutDimension(13, 0)
    // Unless the boolean resource is true, the attribute width is capped at the menu_apps_width
    // dimension.
    if (!context.resources.getBoolean(R.bool.cts_force_alert_dialog_menu_list)) {
      width =
        width.coerceAtMost(
          context.resources.getDimensionPixelSize(R.dimen.menu_apps_width)
        )
    }
    // The width is read before recycling, since the TypedArray may not be used afterwards.
    menuAppsPhone.recycle()
    return width
  }

  override fun build(registry: ModelRegistry): ModelResolver? {
    return when (type) {
      1 -> StreamResourceLoader(context, this)
      2 -> StreamResourceLoader(context, this)
      3 -> {
          StreamResourceLoader(
          context,
          registry.build(Int::class.javaObjectType, InputStream::class.java)
        )
      }
      else -> ResourceModelLoader(context, 1)
    }
  }

  companion object {
    @JvmStatic
    fun create(context: Context): ResourceLoader {
      return ResourceLoader(context, 0, 0)
    }
  }
}
