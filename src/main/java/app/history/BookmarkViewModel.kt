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
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class BookmarkViewModel(
    context: Context,
    private val repository: DeviceRepository,
    private val localRepository: LocalRepository,
    private val historyTrackingManager: HistoryContext,
) : BaseViewModel() {

    var canLoadMore = false

    /**
     * Read once, on the first request.
     */
    private val deviceId by lazy { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }

    private val sortMode = MutableStateFlow(HistoryTab.HISTORY)

    private val bookmarks = MutableStateFlow(listOf<MathResult>())

    private val selectedCount = MutableStateFlow(0)

    private val page = MutableStateFlow(1)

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
        }.stateIn(viewModelScope, SharingStarted.Lazily, null)

        state = combine(
            bookmarks.asStateFlow(),
            sortMode.asStateFlow(),
        ) { items, sort -> sort to items }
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
                // The flag is read from the list held now, after the request returns; an unknown
                // id changes nothing.
                val isBookmark = bookmarks.value.find { it.id == id }?.hasBookmark
                isBookmark?.let {
                    val newValue = !it
                    setSelected(id, newValue)
                    // The callback runs only when the bookmark goes from set to unset.
                    if(!newValue) {
                        onBookmarkRemoved()
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun updateItems(result: List<MathResult>) {
        bookmarks.value = result
        // The count is worked out again from isSelected every time the list is replaced.
        selectedCount.value = result.filter { it.isSelected }.size
    }

    fun setSelected(id: String, z: Boolean) {
        // Only the item with a matching id gets hasBookmark set to z; the rest stay unchanged.
        updateItems(bookmarks.value.map {
            if(it.id == id) it.copy(hasBookmark = z) else it
        })
    }
}
