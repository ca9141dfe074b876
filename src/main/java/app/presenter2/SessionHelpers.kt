package app.presenter2

import android.content.Context
import common.Service

/** The helpers MainPresenter.getInstance keeps in its slots; each holds the app context and the service. */
class AppSessionHelper(val context: Context, val service: Service)

class BikeStationHelper(val context: Context, val service: Service)

class ViewStateHelper(val context: Context, val service: Service)

class TokenHelper(val context: Context, val service: Service)
