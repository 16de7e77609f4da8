/*
 * Adapter over a list of Instruction items. Creating a row inflates its layout, finds the
 * thumbnail and two text views, and wraps them in an ItemInstructionBinding inside an
 * InstructionViewHolder. Binding a row fills the title and subtitle and loads the thumbnail with
 * Glide. onItemClick starts as a no-op until the owner assigns a handler that takes the clicked
 * position.
 */
package app.instructions

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.databinding.ItemInstructionBinding
import app.model.Instruction
import app.ui3.Holder
import app.ui3.ViewHolderBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.makeramen.roundedimageview.RoundedImageView
import np.NPFog

class InstructionAdapter(val instructions: List<Instruction>) : Holder() {
    var onItemClick: Function1<Int, Unit> = {}

    override fun getItemCount(): Int {
        return instructions.size
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an InstructionViewHolder.
        val vh = holder as InstructionViewHolder
        val instruction = instructions[position]
        val binding = vh.binding

        (binding.tvTitle as AppCompatTextView).text = instruction.title
        binding.tvSubTitle.text = instruction.subTitle
        val context = vh.itemView.context
        // DiskCacheStrategy.ALL keeps the fetched image on disk, so a row scrolled back into view
        // can reuse the cached thumbnail.
        Glide.with(context).load(instruction.thumbnail).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imgThumbnail as RoundedImageView)
    }

    override fun onCreateViewHolder(parent: RecyclerView): ViewHolderBase {
        val view = LayoutInflater.from(parent.context).inflate(NPFog.d(2135187675), parent, false)
        // id always holds the view looked up last, so when a lookup returns null the thrown
        // exception names that exact resource.
        var id = 2131362163
        val imgThumbnail = ViewBindings.findChildViewById<RoundedImageView>(view, id)
        if (imgThumbnail != null) {
            id = 2131362486
            val tvSubTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (tvSubTitle != null) {
                id = 2131362577
                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvTitle != null) {
                    val binding = ItemInstructionBinding(view as ConstraintLayout, imgThumbnail, tvSubTitle, tvTitle, 2)
                    return InstructionViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
