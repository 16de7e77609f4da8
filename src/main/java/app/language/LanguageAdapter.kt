package app.language

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.model.AppLanguage
import app.ui3.Holder
import app.ui3.ViewHolderBase
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.LanguageItemBinding

/**
 * One row per language, its name in that language; the row at [selected] is drawn selected.
 */
class LanguageAdapter(private val languages: List<AppLanguage>) : Holder() {

    /** Called with the tapped row's position; the sheet sets it. */
    var onItemClick: (Int) -> Unit = {}

    var selected = 0

    /** Rebinds one row, so a change of [selected] shows on the old and the new row. */
    fun refreshItem(position: Int) = notifyItemChanged(position)

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: RecyclerView): ViewHolderBase {
        val row = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_item, parent, false) as AppCompatTextView
        return LanguageViewHolder(this, LanguageItemBinding(row))
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        val row = (holder as LanguageViewHolder).binding.root
        row.setText(languages[position].languageRes)
        row.isSelected = position == selected
    }
}
