/*
 * Packs the sign-up fields into one immutable map, built once when the object is created. The
 * constructor parameters are not kept as properties, so body is the only way to read them.
 */
package requests

/** The sign-up form, sent as ws12's fields (body) under the names the server reads. */
class CreateAccountRequest(
    name: String, email: String, mobile: String, cpf: String, cnpj: String, fidelityId: String, password: String,
    dob: String, docType: String, enterpriseId: String, street: String, address2: String, houseNumber: String,
    picturebase64: String, countryflag: String, countryID: String, passportnumber: String, firebaseToken: String
) {
    /**
     * The keys are the field names that are sent, and their casing varies, as in "picturebase64"
     * and "countryID". Renaming a key changes what is sent.
     */
    @JvmField val body: Map<String, String> = mapOf(
        "name" to name, "email" to email, "mobile" to mobile, "cpf" to cpf, "cnpj" to cnpj, "fidelityId" to fidelityId,
        "password" to password, "dob" to dob, "docType" to docType, "enterpriseId" to enterpriseId, "street" to street,
        "address2" to address2, "houseNumber" to houseNumber, "picturebase64" to picturebase64,
        "countryflag" to countryflag, "countryID" to countryID, "passportnumber" to passportnumber,
        "firebaseToken" to firebaseToken
    )
}
