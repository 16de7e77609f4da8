package app.ui3

import app.history.DiffCallback
import app.model.MathResult
import app.model.ResultSolved
import app.model.Theory

/**
 * Forwards list updates to an [ItemAdapter], or compares the items of a [DiffState]'s old and
 * new lists.
 */
class DiffItemCallback(val target: Any) : ListUpdateCallback {

  /**
   * The list-update methods cast target to ItemAdapter and the diff methods cast it to DiffState,
   * so each instance supports only one of the two roles.
   */
  constructor(target: DiffState) : this(target as Any)

  override fun onChanged(position: Int, payload: Any?, count: Int) {
    (target as ItemAdapter).observable.notifyRangeChanged(position, payload, count)
  }

  override fun onInserted(position: Int, count: Int) {
    (target as ItemAdapter).observable.notifyRangeInserted(position, count)
  }

  override fun onRemoved(position: Int, count: Int) {
    (target as ItemAdapter).observable.notifyRangeRemoved(position, count)
  }

  override fun onMoved(fromPosition: Int, toPosition: Int) {
    (target as ItemAdapter).observable.notifyMoved(fromPosition, toPosition)
  }

  /**
   * Whether the items at the given positions of the old and new lists represent the same item.
   *
   * @param oldItemPosition The position of the item in the old list
   * @param newItemPosition The position of the item in the new list
   * @return True if both items are the same item or both are absent.
   */
  fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val state = target as DiffState
    val oldItem = (state.oldList as List<*>)[oldItemPosition]
    val newItem = (state.newList as List<*>)[newItemPosition]
    if (oldItem != null && newItem != null) {
      // The callback's type picks the item kind: 0 is MathResult, 1 is Pair, 2 is ResultSolved and
      // any other value is Theory.
      return when (((state.differ as ListDiffer).config.diffCallback as DiffCallback).type) {
        0 -> (oldItem as MathResult).id == (newItem as MathResult).id
        // Uses reference identity on first, so equal but distinct objects count as different
        // items.
        1 -> (oldItem as Pair<*, *>).first === (newItem as Pair<*, *>).first
        2 -> (oldItem as ResultSolved).method == (newItem as ResultSolved).method
        else -> {
          val oldTheory = oldItem as Theory
          val newTheory = newItem as Theory
          oldTheory == newTheory
        }
      }
    }
    // True only when both are null; one null and one present gives false.
    return oldItem == null && newItem == null
  }

  /**
   * Checks that the items at the given positions are both present; no change payload is computed.
   */
  fun assertItemsNotNull(oldItemPosition: Int, newItemPosition: Int) {
    val state = target as DiffState
    val oldItem = (state.oldList as List<*>)[oldItemPosition]
    val newItem = (state.newList as List<*>)[newItemPosition]
    if (oldItem == null || newItem == null) {
      throw AssertionError()
    }
    (state.differ as ListDiffer).config.diffCallback as ItemDiffCallback
  }

  /**
   * Whether the items at the given positions of the old and new lists have the same contents.
   *
   * @param oldItemPosition The position of the item in the old list
   * @param newItemPosition The position of the item in the new list
   * @return True if the contents of the items are the same or both items are absent.
   * @throws AssertionError if only one of the items is present.
   */
  fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val state = target as DiffState
    val oldItem = (state.oldList as List<*>)[oldItemPosition]
    val newItem = (state.newList as List<*>)[newItemPosition]
    if (oldItem != null && newItem != null) {
      return when (((state.differ as ListDiffer).config.diffCallback as DiffCallback).type) {
        0 -> {
          val oldResult = oldItem as MathResult
          val newResult = newItem as MathResult
          // A change in bookmark or selection alone counts as changed contents.
          oldResult.id == newResult.id && oldResult.hasBookmark == newResult.hasBookmark &&
            oldResult.isSelected == newResult.isSelected
        }
        // Each second must be a non-null Boolean, or the cast throws.
        1 -> ((oldItem as Pair<*, *>).second as Boolean) == ((newItem as Pair<*, *>).second as Boolean)
        2 -> (oldItem as ResultSolved).solvedString == (newItem as ResultSolved).solvedString
        else -> (oldItem as Theory).definition == (newItem as Theory).definition
      }
    }
    // Unlike areItemsTheSame, a mismatch where exactly one item is null throws instead of
    // returning false.
    if (oldItem != null || newItem != null) {
      throw AssertionError()
    }
    return true
  }
}
