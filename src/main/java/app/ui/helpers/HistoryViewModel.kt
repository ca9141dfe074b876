package app.ui.helpers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse

/** State the history and home screens share through their activity. */
class HistoryViewModel : ViewModel() {
    /** Observed by the home menu. */
    val liveData = MutableLiveData<Any?>()

    /** A period for the purchase history screens to reload ("0" = all). */
    val historyLiveData = MutableLiveData<String>()
    val historyEvent = MutableLiveData<String>()

    /** The last usage history loaded. */
    val history = MutableLiveData<HistoryResponse>()

    /** The tab page to show. */
    val currentPage = MutableLiveData<Int>()
}
