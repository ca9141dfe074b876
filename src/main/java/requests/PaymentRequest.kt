package requests

import addressapi.AddressRequest

/** The irregularity's payment (ws43): the payer (auth token, CPF), what is paid, the card's token (none for a pix) and the card operation. */
class PaymentRequest(auth: String, cpf: String, description: String = "", cardHash: String = "", operation: String = "") :
    AddressRequest(mapOf("token" to auth, "cpf" to cpf, "description" to description, "cardHash" to cardHash, "operation" to operation))
