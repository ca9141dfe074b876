package app.ui.helpers

import adapters.ClickListener
import bindings.ViewBindingHolder
import clicks.ConfirmClick
import clicks.DismissClick
import compat.ColorHelper
import dialogs.ErrorDialog
import enums.ButtonKey
import holders.BikeStationBinding
import holders.StationCompactViewHolder
import playservices.PlayServicesChecker
import playservices.PlayServicesVersion
import popups.PopupFragment
import preferences.AppPreferenceHelper
import app.telemetry.TelemetryHandler

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.a_2
import androidx.lifecycle.Z_2

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * These are stateless helpers. Functions that touch views or show dialogs must be called on the
 * main thread.
 */
object AppHelpers {

    /**
     * Creates and returns a customized yes/no error dialog.
     *
     * @param activity The context required for creating the dialog.
     * @param error The error message containing the dialog title and message.
     * @return An ErrorDialog instance configured as a yes/no dialog.
     * @throws IllegalArgumentException if the context is null.
     */
    fun createYesNoErrorDialog(activity: FragmentActivity, error: ErrorMessage): ErrorDialog {

        // This Fragment is created here, never attached, and only handed to the positive button
        // listener.
        val fragment = Fragment()

        if (activity == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        // Retrieve the error icon drawable
        val errorIcon = ColorHelper.getDrawable(activity, R.drawable.attention_icon)

        // Extract dialog title and message
        val title = error.detail().title()
        val dialogMessage = error.detail().message()

        // Get button labels from resources
        val positiveButtonText = activity.getString(R.string.adicionar_cartao_list_dialog_btn_ok)
        val negativeButtonText = activity.getString(R.string.adicionar_cartao_list_dialog_btn_back)

        // Create button listeners
        val positiveButtonListener =
            ErrorDialogListener(error, activity, fragment, 1)
        val negativeButtonListener = TelemetryHandler(17)

        // Build and configure the dialog
        val errorDialog = ErrorDialog(activity).apply {

            initialize()
            applyDefaults()

            icon = errorIcon
            this.title = title
            // The message is parsed as HTML, so tags in it render as formatting and a literal "<"
            // must be escaped as &lt;.
            message = Html.fromHtml(dialogMessage)

            positiveText = positiveButtonText
            negativeText = negativeButtonText

            setupLayout()
            setupButtons()


            positiveListener = positiveButtonListener
            negativeListener = negativeButtonListener

            // With both flags false, back presses and outside taps do not close the dialog; only
            // its buttons do.
            cancelable = false
            canceledOnTouchOutside = false
        }

        // The dialog is returned without being shown, so the caller decides when to show it.
        return errorDialog
    }

    /**
     * Calculates the distance in meters between two LatLng points using the Haversine formula.
     *
     * @param locationStart The starting point as LatLng.
     * @param locationEnd The ending point as LatLng.
     * @return The distance in meters.
     */
    fun distanceMeters(locationStart: LatLng?, locationEnd: LatLng?): Double {
        // Earth's diameter in kilometers
        val earthDiameter = 12742.0 // in kilometers

        if (locationStart != null && locationEnd != null) {

            // Convert degrees to radians
            val toRadians = PI / 180

            // This is the haversine formula: a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2),
            // and asin(√a) times the diameter equals 2R·asin(√a). For two points one degree of
            // latitude apart on the same meridian, a ≈ 7.615e-5 and √a ≈ 0.0087265. Then 0.0087265
            // × 12742 ≈ 111.19 km, returned as about 111195 m.
            val startLat = locationStart.latitude * toRadians
            val endLat = locationEnd.latitude * toRadians

            val deltaLat = (locationEnd.latitude - locationStart.latitude) * toRadians
            val deltaLon = (locationEnd.longitude - locationStart.longitude) * toRadians

            // Haversine formula, with sin²(x / 2) written as (1 - cos x) / 2
            val a = (1 - cos(deltaLon)) * (cos(endLat) * cos(startLat)) / 2 +
                    (0.5 - cos(deltaLat) / 2)

            // Distance in kilometers
            val distance = asin(sqrt(a)) * earthDiameter // distance in kilometers

            // Convert to meters
            return distance * 1000 // return distance in meters
        } else {
            // A null point returns 0.0, the same result as two identical points, so callers cannot
            // tell a missing location from zero distance.
            return 0.0
        }
    }

    /**
     * Decodes a Base64 encoded image string into a Bitmap.
     *
     * @param base64Str The Base64 string (optionally with data marker).
     * @return A Bitmap representing the image, or null when the bytes are not a supported image.
     */
    fun decodeBase64Image(base64Str: String):Bitmap?{
        var base64 = base64Str
        // Everything up to and including the first comma is dropped, so
        // "data:image/png;base64,iVBOR..." decodes from "iVBOR...". A string without a comma is
        // decoded whole.
        if(base64.contains(",")){ // Remove data marker if present
           base64 = base64.substring(base64.indexOf(",")+1)
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception
        // reaches the caller.
        val imageBytes = Base64.decode(base64, Base64.DEFAULT) // Decode Base64 to byte array
        // decodeByteArray returns null when the bytes are not a supported image format.
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) // Decode byte array to Bitmap
        return bitmap
    }

    /**
     * Sets a background with a stroke on a view.
     *
     * @param v The view to apply the background to.
     * @param fillColor The color to fill the background.
     * @param strokeColor The color of the stroke.
     * @param isSquare If true, no corner is rounded; otherwise, only the top-left corner is rounded.
     */
    fun setRoundedBackground(v: View, fillColor: Int, strokeColor: Int, isSquare: Boolean) {

        // Create a new GradientDrawable and set its shape
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            // Radius and stroke width are raw pixels, not dp, so their size on screen varies with
            // display density. When isSquare is true, no radii are set and all corners stay
            // square.
            if (!isSquare) {
                // Define the corner radii: only the top-left corner is rounded
                val radius = 20f  // desired radius in pixels
                // The array holds an x and a y radius for each corner, in the order top-left,
                // top-right, bottom-right, bottom-left.
                val radii = floatArrayOf(
                    radius, radius, // top-left corner
                    0f, 0f,         // top-right corner
                    0f, 0f,         // bottom-right corner
                    0f, 0f          // bottom-left corner
                )
                cornerRadii = radii
            }

            // Set the fill color
            setColor(fillColor)

            // Define the stroke: width in pixels and stroke color
            val strokeWidth = 4
            setStroke(strokeWidth, strokeColor)
        }

        v.background = gradientDrawable
    }


    /**
     * Binds a bike station to a station list item view.
     */
    fun bindStationItem(context: Context,itemView: ViewBindingHolder, station: BikeStation) {

        // Default stroke color as a hex string, used when the station has none
        val strokeColorNormal  = String.format("#%08X", ColorHelper.getColor(context, R.color.white_500))

        // The two type checks are independent ifs. A holder that matches neither type is left
        // untouched.
        if(itemView is BikeStationBinding){

            itemView.nameText.text = station.name()
            itemView.bikesText.text = station.availableBikes().toString()
            val color = station.color()
            itemView.colorText.text = color?.label() ?: ""
            itemView.freeSlotsText.text = station.freeSlots().toString()
            itemView.totalSlotsText.text = station.totalSlots().toString()
            itemView.capacityText.text = station.capacity().toString()
            itemView.addressText.text = station.address()
            itemView.idText.text = station.id()

            // A null favorite flag leaves the checkbox in whatever state it already had.
            station.isFavorite()?.let { itemView.favoriteCheck.isChecked = it }

            var visible = station.isVisible()
            // isVisible() must be non-null here. A null throws NullPointerException before the
            // color and status steps run.
            itemView.statusIcon.visibility = if (visible!!) View.VISIBLE else View.GONE

            if (color != null) {
                // getting the stroke color
                var strokeColorRes = color.strokeColor()
                // strokeColorNormal is the resource color written as "#AARRGGBB", so 0xFF336699
                // becomes "#FF336699". Both branches therefore go through the same toColorInt
                // parse. %08X prints negative ints unsigned, so opaque colors keep their alpha
                // byte.
                val strokeColor = if (strokeColorRes != "") strokeColorRes else strokeColorNormal

                val fillColorRes = color.fillColor()
                // getting the fill color for rounded background
                if (fillColorRes != "") {
                    // An empty string skips the call. A non-empty value that toColorInt cannot
                    // parse throws IllegalArgumentException, and nothing in this method catches
                    // it.
                    setRoundedBackground(
                        itemView.viewStation,
                        fillColorRes.toColorInt(),
                        strokeColor.toColorInt(),
                        false
                    )
                }

                // getting the fill color for the square background
                val miniFillColorRes = color.miniFillColor()
                if (miniFillColorRes != "") {
                    val miniFillColor = color.miniFillColor()
                    setRoundedBackground(itemView.viewStationMini, miniFillColor.toColorInt(), strokeColor.toColorInt(), true)
                }

                // getting the text color
                val textColorRes = color.textColor()
                if (textColorRes != "") {
                    val textColor = color.textColor()
                    itemView.bikesText.setTextColor(textColor.toColorInt())
                    itemView.colorText.setTextColor(textColor.toColorInt())
                }
            }

            // Only exceptions from the status mapping are caught and logged; failures in the steps
            // above propagate. A status not in the list leaves statusText and its color unchanged.
            try {
                val status = station.status()
                if (status == "NORMAL") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_normal)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.green_500))
                } else if (status == "OFFLINE") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_offline)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.red_500))
                } else if (status == "FULL") {
                    // FULL, EMPTY and AVAILABLE_BIKE show the same label and green color as
                    // NORMAL. Only OFFLINE gets its own label and red.
                    itemView.statusText.text = context.getString(R.string.label_station_status_normal)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.green_500))
                } else if (status == "EMPTY") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_normal)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.green_500))
                } else if (status == "AVAILABLE_BIKE") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_normal)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.green_500))
                    // Only the full binding tints bikeIcon, and only for AVAILABLE_BIKE.
                    itemView.bikeIcon.setColorFilter(ColorHelper.getColor(context, R.color.green_500), PorterDuff.Mode.MULTIPLY)
                }
            } catch (e: Exception) {
                Log.d("Error", "Error: ", e)
            }

        }

        if(itemView is StationCompactViewHolder){
            itemView.nameText.text = station.name()
            itemView.bikesText.text = station.availableBikes().toString()
            val color = station.color()
            itemView.colorText.text = color?.label() ?: ""
            itemView.freeSlotsText.text = station.freeSlots().toString()
            itemView.capacityText.text = station.capacity().toString()
            itemView.addressText.text = station.address()
            itemView.idText.text = station.id()

            // A null or non-positive count hides the badge. The count text is written only when
            // the badge is shown.
            station.bikesCount()?.let { bikesCount ->
                if (bikesCount > 0) {
                    itemView.bikesCountText.text = bikesCount.toString()
                    itemView.bikesCountBadge.visibility = View.VISIBLE
                } else {
                    itemView.bikesCountBadge.visibility = View.GONE
                }
            } ?: run {
                itemView.bikesCountBadge.visibility = View.GONE
            }

            itemView.maxSlotsText.text = station.maxSlots().toString()
            itemView.idText.text = station.id()

            station.isFavorite()?.let { itemView.favoriteCheck.isChecked = it }

            var visible = station.isVisible()
            itemView.statusIcon.visibility = if (visible!!) View.VISIBLE else View.GONE

            if(color != null){
                // getting the stroke color
                var strokeColorRes = color.strokeColor()
                val strokeColor = if (strokeColorRes != "") strokeColorRes else strokeColorNormal

                val fillColorRes = color.fillColor()
                // getting the fill color for rounded background
                if (fillColorRes != "") {
                    setRoundedBackground(
                        itemView.viewStation,
                        fillColorRes.toColorInt(),
                        strokeColor.toColorInt(),
                        false
                    )
                }

                // getting the fill color for the square background
                val miniFillColorRes = color.miniFillColor()
                if (miniFillColorRes != "") {
                    val miniFillColor = color.miniFillColor()
                    setRoundedBackground(itemView.viewStationMini, miniFillColor.toColorInt(), strokeColor.toColorInt(), true)
                }

                // getting the text color
                val textColorRes = color.textColor()
                if (textColorRes != "") {
                    val textColor = color.textColor()
                    itemView.bikesText.setTextColor(textColor.toColorInt())
                    itemView.colorText.setTextColor(textColor.toColorInt())
                }
            }

            // This is the same status mapping as the full binding, without the bikeIcon tint.
            try {
                val status = station.status()
                if (status == "NORMAL") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_normal)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.green_500))
                } else if (status == "OFFLINE") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_offline)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.red_500))
                } else if (status == "FULL") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_normal)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.green_500))
                } else if (status == "EMPTY") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_normal)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.green_500))
                } else if (status == "AVAILABLE_BIKE") {
                    itemView.statusText.text = context.getString(R.string.label_station_status_normal)
                    itemView.statusText.setTextColor(ColorHelper.getColor(context, R.color.green_500))
                }
            } catch (e: Exception) {
                Log.d("Error", "Error: ", e)
            }
        }
    }

    /**
     * Creates and returns a customized error dialog.
     *
     * @param activity The context required for creating the dialog.
     * @param error The error message containing the dialog title and message.
     * @param fragment The fragment passed to the positive button listener.
     * @return An ErrorDialog instance configured as an error dialog.
     * @throws IllegalArgumentException if the context is null.
     */
    fun createOkErrorDialog(activity: Activity, error: ErrorMessage, fragment: Fragment): ErrorDialog {

        if (activity == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        // Retrieve the error icon drawable
        val errorIcon = ColorHelper.getDrawable(activity, R.drawable.attention_icon)

        // Extract dialog title and message
        val title = error.detail().title()
        val dialogMessage = error.detail().message()

        // Get button label from resources
        val positiveButtonText = activity.getString(R.string.adicionar_cartao_list_dialog_btn_ok)

        // Create button listener
        val positiveButtonListener = ErrorDialogListener(error, activity, fragment, 0)

        // Build and configure the dialog
        val errorDialog = ErrorDialog(activity).apply {

            initialize()
            applyDefaults()

            icon = errorIcon
            this.title = title
            message = Html.fromHtml(dialogMessage)

            positiveText = positiveButtonText

            setupLayout()
            setupButtons()

            positiveListener = positiveButtonListener

            cancelable = false
            canceledOnTouchOutside = false
        }

        return errorDialog
    }

    fun createOkErrorDialogWithCallback(
        activity: Activity,
        error: ErrorMessage,
        onClose: () -> Unit
    ): ErrorDialog {
        if (activity == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        // Retrieve the error icon drawable
        val errorIcon = ColorHelper.getDrawable(activity, R.drawable.attention_icon)

        // Extract dialog title and message
        val title = error.detail().title()
        val dialogMessage = error.detail().message()

        // Get button label from resources
        val positiveButtonText = activity.getString(R.string.adicionar_cartao_list_dialog_btn_ok)

        // Create button listener with the provided callback
        val positiveButtonListener = ClickListener(onClose, 23)

        // Build and configure the dialog
        val errorDialog = ErrorDialog(activity).apply {
            initialize()
            applyDefaults()

            icon = errorIcon
            this.title = title
            message = Html.fromHtml(dialogMessage)

            positiveText = positiveButtonText
            setupLayout()
            setupButtons()

            positiveListener = positiveButtonListener
            cancelable = false
            canceledOnTouchOutside = false
        }

        return errorDialog
    }

    fun createErrorDialog(activity: Activity, message: ErrorMessage): ErrorDialog {
        // The Fragment passed on is new and never attached to an activity.
        val fragment = Fragment()
        return createOkErrorDialog(activity,message,fragment)
    }

    fun handleInboxMessageClick(context: Activity, element: InboxMessage, fragment: Fragment) {
        // Only an explicit true acts; false or null does nothing. Types are compared
        // case-sensitively, and an unknown type is ignored.
        if (element.enabled() == true) {

            if (element.type() == "WEB") {
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", element.url())
                context.startActivity(intent)
            } else if (element.type() == "POPUP") {
                // Handle the popup
                val popupFragment = PopupFragment()

                val manager = fragment.getFragmentManager()
                // The popup is shown only while the fragment has a fragment manager, which it
                // lacks when not attached. Otherwise the click does nothing.
                if (manager != null) {
                    popupFragment.show(a_2(manager), "dialog")
                }
            } else if (element.type() == "URI") {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(element.url())
                context.startActivity(intent)
            } else if (element.type() == "ADD_CARD") {
                val intent = Intent(context, RegisterCardActivity::class.java)
                context.startActivity(intent)
            } else if (element.type() == "REPORT_PROBLEM") {
                val intent =
                    Intent(context, ProblemsActivity::class.java)
                context.startActivity(intent)
            } else if (element.type() == "VIDEO") {
                var intent: Intent
                intent = Intent(context, VideoActivity::class.java)
                // The url field is sent as the "name_video" extra.
                intent.putExtra("name_video", element.url())
                context.startActivity(intent)
            } else if (element.type() == "TEXT") {
                if (context == null) {
                    throw IllegalArgumentException("The context cannot be null.")
                }

                // Extract dialog title and message
                val title = element.title()
                val dialogMessage = element.message()

                // Build and configure the dialog
                val errorDialog = ErrorDialog(context).apply {
                    initialize()
                    applyDefaults()

                    this.title = title
                    // Unlike the error dialogs, this message is set as plain text and not parsed
                    // as HTML.
                    message = dialogMessage

                    setupTextOnly()
                    setupLayout()

                    cancelable = false
                    canceledOnTouchOutside = false
                }
                // This dialog is shown here, while the create functions return theirs unshown.
                errorDialog.show()
            }
        }
    }

    /**
     * Stores the device's IMEI (or unique device identifier when privileged read is unavailable)
     * in the application and into shared preferences for later use.
     *
     * @param context The application context.
     * @param appPreferenceHelper The helper that provides access to the shared preferences.
     */
    @SuppressLint("MissingPermission")
    fun storeDeviceImei(context: Context,appPreferenceHelper: AppPreferenceHelper) {

        // The generated id is the default. It is replaced only when READ_PHONE_STATE is granted,
        // the device runs below API 26 and deviceId is non-null, so on API 26 and above the
        // generated id is always kept.
        var imei: String = DeviceIdentifier.uniqueId(context)

        // Any exception while reading telephony state, such as a SecurityException, is swallowed
        // and the generated id kept.
        try {
            if (ColorHelper.checkPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                    if (telephonyManager.deviceId != null) {
                        imei = telephonyManager.deviceId
                    }
                }

            }
        } catch (e: Exception) {
            // Keep the generated unique id
        }

        // The value is held in the application object for the running process and in preferences
        // under PREF_KEY_IMEI for later launches.
        PlataformaMobcApplication.imei = imei

        val editor = appPreferenceHelper.preferences.edit()

        editor.putString("PREF_KEY_IMEI", imei)
        // apply writes to disk asynchronously, but reads from these preferences see the new value
        // at once.
        editor.apply()
    }

    /**
     * Creates and returns an ErrorDialog prompting the user to update Google Play Services.
     *
     * This dialog informs the user that the Google Play Services version is outdated
     * and provides guidance to update it via the Play Store.
     *
     * @param context The activity context used to build and display the dialog.
     * @return An ErrorDialog instance configured for the Google Play Services update prompt.
     * @throws IllegalArgumentException if the provided context is null.
     */
    fun createRequirementDialog(context: Activity): ErrorDialog  {
        if (context == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }

        // Retrieve the error icon drawable
        val errorIcon = ColorHelper.getDrawable(context, R.drawable.attention_icon)

        // Extract dialog title and message
        var title = "Error Google Play Services"
        // Title and message are fixed strings rather than resources, so they do not follow the
        // device language.
        val dialogMessage = "Atualize o seu google play service na play store"

        var positiveButtonText = context.getString(R.string.adicionar_cartao_list_dialog_btn_ok)

        var positiveButtonListener = ClickListener(context, 22)

        // Build and configure the dialog
        val errorDialog = ErrorDialog(context).apply {
            initialize()
            applyDefaults()

            icon = errorIcon
            this.title = title
            message = Html.fromHtml(dialogMessage)

            positiveText = positiveButtonText

            setupLayout()
            setupButtons()

            positiveListener = positiveButtonListener

            cancelable = false
            canceledOnTouchOutside = false

        }

        return errorDialog
    }

    /**
     * Finds the ScreenLanguages entry whose key matches the given screen language key.
     *
     * @param appPreferenceHelper The application's shared preference manager.
     * @param screenLanguagesEnum The enum representing the screen language to look for.
     * @return The first ScreenLanguages object that matches the provided enum key, or null if not found.
     */
    fun findScreenLanguage(
        appPreferenceHelper: AppPreferenceHelper,
        screenLanguagesEnum: ButtonKey
    ): ScreenLanguages? {
        var screenLanguage: ScreenLanguages? = null

        val languages = Z_2.q(appPreferenceHelper, "appPreferenceHelper", screenLanguagesEnum, "screenLanguagesEnum")

        // A null list or no matching key returns null. Null entries are skipped by the safe call,
        // and the first match wins.
        if (languages != null) {
            for (language in languages) {
                if (language?.key() == screenLanguagesEnum.value) {
                    screenLanguage = language
                    break
                }
            }
        }
        return screenLanguage
    }

    /**
     * Checks if Google Play Services is available on the device.
     *
     * If the services are unavailable and the problem can be resolved by the user,
     * it shows the resolution dialog.
     *
     * @param activity The activity used for displaying the resolution dialog.
     * @return `true` if Google Play Services is available, `false` otherwise.
     */
    fun checkRequirements(activity: Activity): Boolean {
        val googleAPI = PlayServicesChecker.instance
        val result = googleAPI.availabilityStatus(activity, PlayServicesVersion.code)
        // Any non-success status returns false, whether or not a resolution dialog appeared. The
        // dialog is offered only for user-resolvable errors.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvable(result)) {
                // errorDialog may return null, in which case nothing is shown.
                googleAPI.errorDialog(
                    activity,
                    result,
                    2404,
                    null
                )?.show()
            }
            return false
        }

        return true
    }

    /**
     * This animates from Color.WHITE, opaque white (0xFFFFFFFF), to green_500 and
     * back to white over 1500 ms. The view is left with a white background when the animation
     * ends.
     */
    fun animateBackgroundBlink(context: Context, view: ConstraintLayout) {
        val colorTo = ColorHelper.getColor(context, R.color.green_500)

        // Criamos um Animator para animar a cor de fundo
        val colorAnimator = ObjectAnimator.ofInt(
            view,
            "backgroundColor",
            Color.WHITE,
            colorTo,
            Color.WHITE
        ).apply {
            duration = 1500 // Tempo de animação em milissegundos
            // Without this evaluator, ofInt would interpolate the packed ARGB integer as a plain
            // number and pass through unrelated colors. ArgbEvaluator interpolates each channel on
            // its own.
            setEvaluator(ArgbEvaluator()) // Usamos ArgbEvaluator para transição suave entre cores
            repeatMode = ValueAnimator.REVERSE // Modo de repetição reverso
            start() // Inicia a animação
        }
    }

    /**
     * Sets the enabled style for a button.
     *
     * **Parameters**:
     * - `context`: The application context.
     * - `view`: The button to style.
     * - `isEnabled`: When true, the button gets the normal style and is disabled; otherwise it gets the green style and is enabled.
     * */

    fun setButtonEnabledStyle(context: Context, view: MaterialButton, isEnabled: Boolean) {

        var actionEnabled: Boolean
        if (isEnabled) {
            // Set background color to normal_500
            view.setBackgroundColor(ColorHelper.getColor(context, R.color.normal_500))

            // Set text color to white
            view.setTextColor(ColorHelper.getColor(context, R.color.white_500))

            actionEnabled = false
        } else {
            // Set background color to green
            view.setBackgroundColor(ColorHelper.getColor(context, R.color.green_600))

            // Set text color to black_500
            view.setTextColor(ColorHelper.getColor(context, R.color.black_500))

            actionEnabled = true
        }

        view.isClickable = actionEnabled
        view.cornerRadius = 80
        view.isEnabled = actionEnabled
    }

    /**
     * Saves an image to a shared cache directory for sharing.
     *
     * This function writes the given bitmap to a file, generates a content URI using a FileProvider,
     * and returns that URI. The file is saved in the app's cache directory so it can be shared
     * with other applications without requiring the WRITE_EXTERNAL_STORAGE permission.
     *
     * @param context the Android [Context] used to access application resources and services.
     * @param image the [Bitmap] of the image to be saved and shared.
     * @return the [Uri] pointing to the saved image if successful; null if an error occurs.
     */
    fun saveImageForSharing(context: Context, image: Bitmap):Uri?{

        // Create a directory 'images' inside the cache directory for shared files
        val cacheDir = File(context.cacheDir, "images")
        // Every call writes the same file name, so a new share overwrites the previous image. The
        // system may clear the cache directory, so the returned URI should be used promptly.
        try {
            // Create the directory if it does not already exist
            cacheDir.mkdirs()

            // Create the image file inside the cache directory
            val imageFile = File(cacheDir, "shared_image.png")

            // Write the bitmap into the file; the stream is closed even when writing fails
            FileOutputStream(imageFile).use { outputStream ->
                // PNG is lossless, so the quality value 90 is ignored.
                image.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
                outputStream.flush()
            }

            // Get a content URI for the file using a FileProvider so that other apps can access it.
            // The authority must match the one declared in the AndroidManifest.
            return FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), imageFile)
        } catch (e: IOException) {
            Log.d("Plataforma", "IOException while trying to write file for sharing: ${e.message}")
            // Only IOException is handled; it is logged and null is returned.
            return null
        }
    }

    /**
     * Displays an AlertDialog to confirm an action.
     *
     * <p>This function creates and shows an AlertDialog with a title, message, and buttons.
     * If a button label is empty, that button won't be displayed.
     * If the positive button label is not empty, the lambda function (action) will execute
     * when that button is pressed.</p>
     *
     * @param activity The FragmentActivity where the dialog will appear.
     * @param title The dialog title.
     * @param message The dialog message.
     * @param negativeButtonLabel The label for the negative button. If empty, this button won't show.
     * @param positiveButtonLabel The label for the positive button. If empty, this button won't show.
     * @param onConfirm The function to run when the positive button is clicked.
     */
    fun showConfirmDialog(
        activity: FragmentActivity,
        title: String,
        message: String,
        negativeButtonLabel: String,
        positiveButtonLabel: String,
        onConfirm: () -> Unit) {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setIcon(null)

        // Set the negative button if its label is not empty
        if (negativeButtonLabel != "") {
            // An empty label omits its button. If both labels are empty, the dialog has no
            // buttons.
            dialogBuilder.setNegativeButton(negativeButtonLabel, DismissClick(12))
        }

        // Set the positive button if its label is not empty
        if (positiveButtonLabel != "") {
            dialogBuilder.setPositiveButton(positiveButtonLabel, ConfirmClick(onConfirm, 1))
        }

        // Show the dialog if the activity is in foreground
        if (activity.hasWindowFocus()) {
            // This line is reached only when the activity window has focus. Otherwise nothing is
            // displayed and onConfirm never runs.
            dialogBuilder.show()
        }
    }
}
