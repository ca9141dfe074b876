/*
 * Keeps the app's state in one private SharedPreferences file: models are stored as Gson JSON
 * through write and parsed back by read or readList, while tokens, the login and the base URL are
 * plain strings. Writing null removes a key, because SharedPreferences treats a null string as a
 * removal; readers then return null or, for config, settings and station data, a fresh default
 * object. Every write uses apply, which updates memory at once and saves to disk in the
 * background. Getters re-read and re-parse on every call.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import br.com.renvavex.plataformamobc.data.models.Config
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.EnterpriseSettings
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.ProjectData
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.RegistrationSettings
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginInfoResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The app's stored state: each value kept as JSON in one SharedPreferences file. */
class AppPreferenceHelper(context: Context) {
    /**
     * Public, so code outside this class can read or edit any key directly; values written there
     * must keep the formats used below.
     */
    @JvmField val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Null when no user is stored; parsed anew on each call, so edits to the result are lost
     * unless passed to saveUser.
     */
    fun getUser(): User? = read(KEY_USER, User::class.java)

    fun saveUser(user: User?) = write(KEY_USER, user)

    /**
     * Plain string under user_token, written by setUserToken; not JSON.
     */
    fun getToken(): String? = preferences.getString(KEY_USER_TOKEN, null)

    /** The session's token ("" when none is stored) and the app's, the signed-in user's own token. */
    fun getSessionToken(): String = getToken() ?: ""

    /**
     * Parses the stored user just to read its token; no user or a null token gives "".
     */
    fun getAppToken(): String = getUser()?.token ?: ""

    /** The last pix charge, which the pix screen shows. */
    fun savePixResponse(response: PixResponse?) = write(KEY_PIX, response)

    fun getPixResponse(): PixResponse? = read(KEY_PIX, PixResponse::class.java)

    fun getEmail(): String? = getUser()?.email

    fun getLogin(): String? = preferences.getString(KEY_LOGIN, null)

    fun saveHistory(history: HistoryResponse?) = write(KEY_HISTORY, history)

    /**
     * Null when the key is absent; elements come back as Vehicle objects because readList asks for
     * a parameterized list type.
     */
    fun getVehicles(): ArrayList<Vehicle>? = readList(KEY_VEHICLES, Vehicle::class.java)

    fun setVehicles(vehicles: ArrayList<Vehicle>?) = write(KEY_VEHICLES, vehicles)

    /** The bikes still available, as the last rental answer listed them. */
    fun saveAvailableVehicles(bikes: ArrayList<Vehicle>?) = write(KEY_AVAILABLE_VEHICLES, bikes)

    fun getDocument(): String? = getUser()?.document

    /**
     * Kept under tickets, a different key from saveTicketsResponse's PREF_KEY_TICKETS, so the two
     * never overwrite each other.
     */
    fun getTickets(): ArrayList<Ticket>? = readList(KEY_TICKETS, Ticket::class.java)

    fun setTickets(tickets: ArrayList<Ticket>?) = write(KEY_TICKETS, tickets)

    fun saveTicketsResponse(response: TicketsResponse?) = write(KEY_TICKETS_RESPONSE, response)

    fun saveStationResponse(response: StationResponse?) = write(KEY_STATION_RESPONSE, response)

    /** The last stations answer stored, else an empty one. */
    fun getStationResponse(): StationResponse = read(KEY_STATION_RESPONSE, StationResponse::class.java) ?: StationResponse()

    /** The points the map's layers draw, as the map's last list answer (ws14/ws15) gave them. */
    fun getMapPlot(): MapPlot? = read(KEY_MAP_PLOT, MapPlot::class.java)

    /**
     * Replaces the whole stored plot; null removes it, and getMapPlot then returns null.
     */
    fun setMapPlot(plot: MapPlot?) = write(KEY_MAP_PLOT, plot)

    /** Reads stored JSON back into a model. */
    @JvmField val jsonConverter = JsonConverter()

    /**
     * Parses JSON with the companion's shared Gson; the caller supplies the target class.
     */
    class JsonConverter {
        fun <T> fromJson(type: Class<T>, json: String?): T = gson.fromJson(json, type)
    }

    fun getScreenLanguages(): ArrayList<ScreenLanguages>? = readList(KEY_SCREEN_LANGUAGES, ScreenLanguages::class.java)

    fun saveInfo(info: InfoResponse?) = write(KEY_INFO, info)

    fun setBaseUrl(url: String?) = preferences.edit().putString(KEY_BASE_URL, url).apply()

    /** The problems the user can report; value is null when none are stored. */
    fun getProblemsHolder(): Lazy<ArrayList<Problem>?> = lazyOf(readList(KEY_PROBLEMS, Problem::class.java))

    /** A login or sign-up answer: its user (and the user's e-mail as the login) and session data are stored; null clears them. */
    fun setLoginResponse(response: LoginResponse?) {
        // With a null response, data is null and every write below removes its key: user, login,
        // languages, config, inbox, problems and project data. The user_token and temp_token keys
        // are untouched.
        val data = response?.data
        saveUser(data?.user)
        // The e-mail is stored as a plain string, so getLogin returns it without parsing.
        preferences.edit().putString(KEY_LOGIN, data?.user?.email).apply()
        write(KEY_SCREEN_LANGUAGES, data?.screenLanguages)
        write(KEY_CONFIG, data?.config)
        write(KEY_INBOX_MESSAGES, data?.inboxMessages)
        write(KEY_PROBLEMS, data?.problems)
        write(KEY_PROJECT_DATA, data?.projectData)
    }

    /** The login screen's info: what sign-up reads before any session. */
    fun setLoginInfo(info: LoginInfoResponse?) {
        // A null info removes countries and both settings; getRegistrationSettings and
        // getEnterpriseSettings then return fresh default objects.
        write(KEY_COUNTRIES, info?.data?.countries)
        write(KEY_REGISTRATION, info?.data?.registrationSettings)
        write(KEY_ENTERPRISES, info?.data?.enterpriseSettings)
    }

    /**
     * The key that getToken and getSessionToken read; null removes it, so getSessionToken then
     * returns "".
     */
    fun setUserToken(token: String?) = preferences.edit().putString(KEY_USER_TOKEN, token).apply()

    fun setTempToken(token: String?) = preferences.edit().putString(KEY_TEMP_TOKEN, token).apply()

    fun setRates(rates: ArrayList<Rate>?) = write(KEY_RATES, rates)

    /**
     * With ArrayList<Any>, Gson writes each element by its runtime type.
     */
    fun setStoredList(list: ArrayList<Any>?) = write(KEY_STORED_LIST, list)

    fun setStoredEntries(entries: ArrayList<Any>?) = write(KEY_STORED_ENTRIES, entries)

    fun getCountries(): ArrayList<Country>? = readList(KEY_COUNTRIES, Country::class.java)

    fun getRegistrationSettings(): RegistrationSettings = read(KEY_REGISTRATION, RegistrationSettings::class.java) ?: RegistrationSettings()

    fun getEnterpriseSettings(): EnterpriseSettings = read(KEY_ENTERPRISES, EnterpriseSettings::class.java) ?: EnterpriseSettings()

    /** The app settings (empty when none are stored). */
    val config: Config get() = read(KEY_CONFIG, Config::class.java) ?: Config()

    /**
     * Like config, re-read and parsed on each access; changing the returned object changes nothing
     * stored.
     */
    val projectData: ProjectData get() = read(KEY_PROJECT_DATA, ProjectData::class.java) ?: ProjectData()

    val inboxMessages: ArrayList<InboxMessage>? get() = readList(KEY_INBOX_MESSAGES, InboxMessage::class.java)

    /**
     * A missing key gives null; a stored string that is not valid JSON for type makes Gson throw.
     */
    private fun <T> read(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    /**
     * Asks Gson for ArrayList<type> so the elements become real model objects; a raw list would
     * give maps instead. Example: Vehicle::class.java yields ArrayList<Vehicle>.
     */
    private fun <T> readList(key: String, type: Class<T>): ArrayList<T>? =
        preferences.getString(key, null)?.let { gson.fromJson(it, TypeToken.getParameterized(ArrayList::class.java, type).type) }

    /**
     * A null value writes a null string, which removes the key; anything else is stored as its
     * Gson JSON.
     */
    private fun write(key: String, value: Any?) {
        preferences.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    /**
     * Every key string differs, so no two methods share storage; renaming a key leaves values
     * saved under the old name unread.
     */
    companion object {
        const val PREFS_NAME = "app_preferences"
        const val KEY_USER = "user"
        const val KEY_LOGIN = "login"
        const val KEY_HISTORY = "history"
        const val KEY_VEHICLES = "vehicles"
        const val KEY_AVAILABLE_VEHICLES = "available_vehicles"
        const val KEY_TICKETS = "tickets"
        const val KEY_TICKETS_RESPONSE = "PREF_KEY_TICKETS"
        const val KEY_STATION_RESPONSE = "station_response"
        const val KEY_MAP_PLOT = "map_plot"
        const val KEY_SCREEN_LANGUAGES = "screen_languages"
        const val KEY_INFO = "info"
        const val KEY_BASE_URL = "base_url"
        const val KEY_PROBLEMS = "problems"
        const val KEY_USER_TOKEN = "user_token"
        const val KEY_TEMP_TOKEN = "temp_token"
        const val KEY_RATES = "rates"
        const val KEY_STORED_LIST = "stored_list"
        const val KEY_STORED_ENTRIES = "stored_entries"
        const val KEY_COUNTRIES = "countries"
        const val KEY_REGISTRATION = "registration_settings"
        const val KEY_ENTERPRISES = "enterprise_settings"
        const val KEY_CONFIG = "config"
        const val KEY_PROJECT_DATA = "project_data"
        const val KEY_INBOX_MESSAGES = "inbox_messages"
        const val KEY_PIX = "pix_response"
        /**
         * One Gson for read, readList, write and JsonConverter; Gson instances are thread-safe.
         */
        private val gson = Gson()
    }
}
