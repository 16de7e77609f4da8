package app.ui3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's name for RecyclerView.ViewHolder: the base of the row holders of its own adapters.
 */
abstract class ViewHolderBase(itemView: View) : RecyclerView.ViewHolder(itemView)
