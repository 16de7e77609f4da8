package app.ui3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's name for RecyclerView.Adapter over [ViewHolderBase] rows. Subclasses build a row
 * from the list it goes into; they have one view type.
 */
abstract class Holder : RecyclerView.Adapter<ViewHolderBase>() {

    abstract fun onCreateViewHolder(parent: RecyclerView): ViewHolderBase

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        onCreateViewHolder(parent as RecyclerView)
}
