package app.ui3

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.history.DiffCallback

/**
 * The app's name for RecyclerView's ListAdapter over [ViewHolderBase] rows; the list is diffed by
 * a [DiffCallback] of the item kind. Subclasses build a row from the list it goes into.
 */
abstract class ExplanationAdapter(diffCallback: DiffCallback) :
    ListAdapter<Any, ViewHolderBase>(diffCallback) {

    abstract fun onCreateViewHolder(recyclerView: RecyclerView): ViewHolderBase

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        onCreateViewHolder(parent as RecyclerView)

    public override fun getItem(position: Int): Any = super.getItem(position)
}
