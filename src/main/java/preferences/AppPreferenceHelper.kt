package preferences

import android.content.Context
import android.content.SharedPreferences
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The app's stored state: each value kept as JSON in one SharedPreferences file. */
class AppPreferenceHelper(context: Context) {
    @JvmField val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getUser(): User? = read(KEY_USER, User::class.java)

    fun saveUser(user: User?) = write(KEY_USER, user)

    fun getVehicles(): ArrayList<Vehicle>? = readList(KEY_VEHICLES, Vehicle::class.java)

    fun setVehicles(vehicles: ArrayList<Vehicle>?) = write(KEY_VEHICLES, vehicles)

    fun getTickets(): ArrayList<Ticket>? = readList(KEY_TICKETS, Ticket::class.java)

    fun setTickets(tickets: ArrayList<Ticket>?) = write(KEY_TICKETS, tickets)

    fun getScreenLanguages(): ArrayList<ScreenLanguages>? = readList(KEY_SCREEN_LANGUAGES, ScreenLanguages::class.java)

    private fun <T> read(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun <T> readList(key: String, type: Class<T>): ArrayList<T>? =
        preferences.getString(key, null)?.let { gson.fromJson(it, TypeToken.getParameterized(ArrayList::class.java, type).type) }

    private fun write(key: String, value: Any?) {
        preferences.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    companion object {
        const val PREFS_NAME = "app_preferences"
        const val KEY_USER = "user"
        const val KEY_VEHICLES = "vehicles"
        const val KEY_TICKETS = "tickets"
        const val KEY_SCREEN_LANGUAGES = "screen_languages"
        private val gson = Gson()
    }
}
