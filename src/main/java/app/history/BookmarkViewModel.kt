package app.history

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.devicerepo.DeviceRepository
import app.devicerepo.LocalRepository
import app.flow.handleErrors
import app.flow.withLoading
import app.history2.HistoryContext
import app.model.MathResult
import app.ui2.SuccessResult
import app.ui.sheet.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class BookmarkViewModel(
    context: Context,
    private val repository: DeviceRepository,
    val localRepository: LocalRepository,
    val historyTrackingManager: HistoryContext,
) : BaseViewModel() {

    var canLoadMore = false

    /**
     * Read once, on the first request.
     */
    private val deviceId by lazy { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }

    val sortMode = MutableStateFlow(HistoryTab.HISTORY)

    val bookmarks = MutableStateFlow(listOf<MathResult>())

    val selectedCount = MutableStateFlow(0)

    /** The history page to load; the list's scroll listener raises it. */
    val page = MutableStateFlow(1)

    val state: StateFlow<Pair<HistoryTab, List<MathResult>?>>

    init {
        // Each new page number cancels the previous request and loads that page
        val pageRequest: StateFlow<List<MathResult>?> = page.flatMapLatest { page ->
            val response = repository.getHistory(deviceId, page)
                .flowOn(Dispatchers.IO)
                .handleErrors(this)
            // Page results go downstream, and the view model is passed so canLoadMore is updated
            // as each page arrives.
            flow<List<MathResult>> { response.collect(PagingCollector2(this, this@BookmarkViewModel)) }
                // Later pages add to the list loaded so far; page 1 replaces it.
                .map { items -> if (page == 1) items else bookmarks.value + items }
        }.stateIn(viewModelScope, SharingStarted.Lazily, null)

        state = combine(
            bookmarks.asStateFlow(),
            sortMode.asStateFlow(),
        ) { items, sort ->
            // The bookmark tab shows only the bookmarked items of the loaded list.
            sort to if (sort == HistoryTab.BOOKMARK) items.filter { it.hasBookmark == true } else items
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), HistoryTab.HISTORY to null)

        pageRequest
            .onEach { items ->
                if (items != null) {
                    updateItems(items)
                }
            }
            .launchIn(viewModelScope)
    }

    fun removeBookmark(id: String, onBookmarkRemoved: () -> Unit) {
        repository.toggleBookmark(deviceId, id)
            .flowOn(Dispatchers.IO)
            .withLoading(this)
            .handleErrors(this)
            .mapLatest {
                if (it !is SuccessResult<*>) return@mapLatest
                // The flag is read from the list held now, after the request returns; an unknown
                // id changes nothing.
                val isBookmark = bookmarks.value.find { it.id == id }?.hasBookmark
                isBookmark?.let {
                    val newValue = !it
                    setBookmarked(id, newValue)
                    // The callback runs only when the bookmark goes from set to unset.
                    if(!newValue) {
                        onBookmarkRemoved()
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun selectTab(tab: HistoryTab) {
        sortMode.value = tab
    }

    fun toggleSelection(id: String) {
        updateItems(bookmarks.value.map {
            if (it.id == id) it.copy(isSelected = !it.isSelected) else it
        })
    }

    /** Throws NoSuchElementException when no loaded item has this id. */
    fun findSolution(id: String): MathResult = bookmarks.value.first { it.id == id }

    /** Deletes the whole history of this device; the list empties once the server agrees. */
    fun clearHistory() {
        repository.deleteAllHistories(deviceId)
            .flowOn(Dispatchers.IO)
            .withLoading(this)
            .handleErrors(this)
            .onEach { if (it is SuccessResult<*>) updateItems(emptyList()) }
            .launchIn(viewModelScope)
    }

    /** Deletes the selected items; they leave the list once the server agrees. */
    fun deleteSelected() {
        val ids = bookmarks.value.filter { it.isSelected }.mapNotNull { it.id }
        repository.deleteHistories(deviceId, ids)
            .flowOn(Dispatchers.IO)
            .withLoading(this)
            .handleErrors(this)
            .onEach { result ->
                if (result is SuccessResult<*>) updateItems(bookmarks.value.filter { it.id !in ids })
            }
            .launchIn(viewModelScope)
    }

    /** Puts back the bookmark just removed from resultId (the popup shown after a removal). */
    fun redo(resultId: String) {
        repository.toggleBookmark(deviceId, resultId)
            .flowOn(Dispatchers.IO)
            .withLoading(this)
            .handleErrors(this)
            .onEach { if (it is SuccessResult<*>) setBookmarked(resultId, true) }
            .launchIn(viewModelScope)
    }

    /** Loads the first page again. */
    fun refresh() {
        // A new page number makes the page request above load page 1.
        if (page.value != 1) {
            page.value = 1
            return
        }
        val response = repository.getHistory(deviceId, 1)
            .flowOn(Dispatchers.IO)
            .withLoading(this)
            .handleErrors(this)
        flow<List<MathResult>> { response.collect(PagingCollector2(this, this@BookmarkViewModel)) }
            .onEach { updateItems(it) }
            .launchIn(viewModelScope)
    }

    fun updateItems(result: List<MathResult>) {
        bookmarks.value = result
        // The count is worked out again from isSelected every time the list is replaced.
        selectedCount.value = result.filter { it.isSelected }.size
    }

    fun setBookmarked(id: String, hasBookmark: Boolean) {
        // Only the item with a matching id gets hasBookmark set to the given value; the rest stay unchanged.
        updateItems(bookmarks.value.map {
            if(it.id == id) it.copy(hasBookmark = hasBookmark) else it
        })
    }
}
