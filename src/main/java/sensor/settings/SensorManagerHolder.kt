package sensor.settings

import android.hardware.SensorManager

import app.presenter.SensorRegistry

class SensorManagerHolder(val sensorManager: SensorManager, mode: Int) {

    init {
        // Only a mode of 1 touches the registry; every other value leaves it as it is.
        if (mode == 1) {
            // Touching the registry makes sure it is initialised before the holder is used.
            SensorRegistry.defaultEntry
        }
    }

}
