/*
 * Retrofit GET calls that all hit the base URL itself, with every params entry sent as a query
 * parameter; the methods differ only in the response type Gson parses.
 */
package historyapi

import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface HistoryService {
    /**
     * Parsed as HistoryResponse, the same type historyPage yields.
     */
    @GET(".")
    fun history(@QueryMap params: HashMap<String, String>): Observable<HistoryResponse>

    /** ws35 as loadPurchaseHistory reads it: the purchases, for the screens' showPurchaseHistory. */
    @GET(".")
    fun purchaseHistory(@QueryMap params: HashMap<String, String>): Observable<StationPurchaseHistoryResponse>

    /**
     * The only call here parsed as StationHistoryResponse.
     */
    @GET(".")
    fun historyByDate(@QueryMap params: HashMap<String, String>): Observable<StationHistoryResponse>

    /**
     * Shares StationPurchaseHistoryResponse with purchaseHistory.
     */
    @GET(".")
    fun historyRange(@QueryMap params: HashMap<String, String>): Observable<StationPurchaseHistoryResponse>

    @GET(".")
    fun historyPage(@QueryMap params: HashMap<String, String>): Observable<HistoryResponse>
}
