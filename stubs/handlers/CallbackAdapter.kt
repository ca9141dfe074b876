// Stand-in for the CAF SDK's Retrofit callback class that selects its role by an int.
package handlers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallbackAdapter(@JvmField val kind: Int) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {}

    override fun onFailure(call: Call<Void>, t: Throwable) {}
}
