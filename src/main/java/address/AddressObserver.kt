package address

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import listeners.ResponseListener
import listeners.ResponseObserver

class AddressObserver(listener: ResponseListener, error: ErrorMessage, context: Context) :
    ResponseObserver(listener, { error })
